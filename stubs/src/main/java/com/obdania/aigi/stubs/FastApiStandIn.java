/*
 * Stand-in for the FastAPI interpretation service (an outside AI server that can't be had here).
 * It answers POST /variant, /pmid and /pmcid with {"data": ...}, the data object read from
 * fastapi/<path>.json on the classpath. Nothing is computed: it only lets AIGI's client run.
 */
package com.obdania.aigi.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class FastApiStandIn {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        for (String path : new String[]{"variant", "pmid", "pmcid"}) {
            server.createContext("/" + path, exchange -> {
                byte[] body;
                int status = 200;
                if (!"POST".equals(exchange.getRequestMethod())) {
                    status = 405;
                    body = "{\"detail\":\"Method Not Allowed\"}".getBytes(StandardCharsets.UTF_8);
                } else {
                    body = ("{\"data\":" + read("fastapi/" + path + ".json") + "}").getBytes(StandardCharsets.UTF_8);
                }
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(status, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
        }
        server.start();
        return server;
    }

    static String read(String resource) throws IOException {
        try (InputStream in = FastApiStandIn.class.getClassLoader().getResourceAsStream(resource)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
