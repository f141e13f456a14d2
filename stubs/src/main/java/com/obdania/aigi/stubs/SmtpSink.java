/*
 * Stand-in for the mail server: an SMTP sink (the served package subethasmtp) that accepts every
 * message and prints it, so a user reads registration codes and reset links on the console.
 */
package com.obdania.aigi.stubs;

import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import org.subethamail.smtp.server.SMTPServer;

public class SmtpSink {

    public static SMTPServer start(int port, Consumer<String> out) {
        SMTPServer server = SMTPServer.port(port)
                .messageHandler((context, from, to, data) ->
                        out.accept("MAIL from " + from + " to " + to + "\n" + new String(data, StandardCharsets.UTF_8)))
                .build();
        server.start();
        return server;
    }
}
