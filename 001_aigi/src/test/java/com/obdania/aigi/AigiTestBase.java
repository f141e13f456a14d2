/*
 * Starts every outside server the application talks to before Spring builds its context, then
 * hands their addresses to that context. The static fields and the initializer run when the class
 * loads, and standIns is read while the context is being created, so each URL it registers already
 * has a listening server behind it. The MongoDB port is known only after the server binds, which
 * is why its URI reads getLocalAddress rather than a chosen number.
 */
package com.obdania.aigi;

import com.obdania.aigi.stubs.FastApiStandIn;
import com.obdania.aigi.stubs.LiteratureStandIn;
import com.obdania.aigi.stubs.MongoStandIn;
import com.obdania.aigi.stubs.SmtpSink;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import de.bwaldvogel.mongo.MongoServer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * The whole application against this machine's MariaDB (database aigi_test) and Redis, with an
 * in-process MongoDB stand-in, FastAPI stand-in and literature stand-in on free ports and an SMTP sink. Subclasses share one context.
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class AigiTestBase {

    /**
     * Port 0 lets the operating system pick the port, and standIns reads the bound port back.
     */
    static final MongoServer MONGO = MongoStandIn.start("127.0.0.1", 0);
    /**
     * Both HTTP ports are chosen once per JVM, so the initializer and standIns agree on them.
     */
    static final int FASTAPI_PORT = freePort();
    static final int LITERATURE_PORT = freePort();
    /** Every mail the program sent, as the SMTP sink (port in test resources config/mail.setting) got it. */
    protected static final List<String> MAILS = new CopyOnWriteArrayList<>();

    static {
        // This port is fixed rather than free because the program takes it from its mail settings.
        // Each received mail is appended to MAILS from the receiver's thread while tests read the
        // list, hence the copy-on-write list.
        SmtpSink.start(25250, MAILS::add);
        try {
            FastApiStandIn.start(FASTAPI_PORT);
            LiteratureStandIn.start(LITERATURE_PORT);
        } catch (IOException e) {
            // A static initializer cannot throw a checked exception, so the IOException is
            // wrapped.
            throw new UncheckedIOException(e);
        }
    }

    @Autowired
    protected MockMvc mvc;

    @Autowired
    protected JdbcTemplate jdbc;

    /** POSTs a JSON body. */
    protected ResultActions call(String url, String json) throws Exception {
        return mvc.perform(MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON).content(json));
    }

    /**
     * Returns eight hex characters of a random UUID, for example 3f9a0c1e. The MariaDB tables and
     * Redis keep their data between runs, so tests put this into ids and keys to stay clear of
     * earlier rows.
     */
    protected static String unique() {
        return UUID.randomUUID().toString().substring(0, 8);
    }

    @DynamicPropertySource
    static void standIns(DynamicPropertyRegistry registry) {
        String mongo = "mongodb://127.0.0.1:" + MONGO.getLocalAddress().getPort() + "/";
        registry.add("spring.data.mongodb.primary.uri", () -> mongo + "aigi");
        registry.add("spring.data.mongodb.paper.uri", () -> mongo + "paper");
        registry.add("spring.data.mongodb.user.uri", () -> mongo + "user");
        String fastapi = "http://127.0.0.1:" + FASTAPI_PORT + "/";
        registry.add("fastapi.variant", () -> fastapi + "variant");
        registry.add("fastapi.pmid", () -> fastapi + "pmid");
        registry.add("fastapi.pmcid", () -> fastapi + "pmcid");
        String literature = "http://127.0.0.1:" + LITERATURE_PORT;
        registry.add("literature.europepmc", () -> literature + "/europepmc/webservices/rest");
        registry.add("literature.idconv", () -> literature + "/pmc/utils/idconv/v1.0");
        registry.add("literature.eutils", () -> literature + "/entrez/eutils");
        registry.add("literature.crossref", () -> literature);
        // createDatabaseIfNotExist lets the first run create aigi_test. The master, aleph and
        // userinfo datasources all point at it, so every SQL table a test touches lives in one
        // database.
        String db = "jdbc:mariadb://127.0.0.1:3306/aigi_test?createDatabaseIfNotExist=true";
        for (String ds : new String[]{"master", "aleph", "userinfo"}) {
            registry.add("spring.datasource.dynamic.datasource." + ds + ".url", () -> db);
        }
    }

    static int freePort() {
        // Opening a ServerSocket on port 0 and closing it at once yields a port number the
        // operating system has just handed out, which the initializer then gives to a server to
        // bind.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
