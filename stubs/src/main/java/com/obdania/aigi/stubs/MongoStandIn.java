/*
 * Stand-in for MongoDB: the served package de.bwaldvogel:mongo-java-server with its in-memory
 * backend. AIGI reaches it through spring.data.mongodb.*.uri; nothing is kept on disk.
 */
package com.obdania.aigi.stubs;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class MongoStandIn {

    public static MongoServer start(String host, int port) {
        MongoServer server = new MongoServer(new MemoryBackend());
        server.bind(host, port);
        return server;
    }
}
