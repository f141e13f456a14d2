/*
 * Starts every stand-in for the outside services AIGI talks to, on this machine: MongoDB
 * (mongo-java-server, 27017), an SMTP sink (2525), the FastAPI interpretation service (8001), the
 * literature services Europe PMC / NCBI / Crossref (8002). Ports come from system properties.
 */
package com.obdania.aigi.stubs;

public class StandIns {

    public static void main(String[] args) throws Exception {
        MongoStandIn.start("127.0.0.1", Integer.getInteger("mongo.port", 27017));
        SmtpSink.start(Integer.getInteger("smtp.port", 2525), System.out::println);
        FastApiStandIn.start(Integer.getInteger("fastapi.port", 8001));
        LiteratureStandIn.start(Integer.getInteger("literature.port", 8002));
        System.out.println("AIGI stand-ins are running.");
        Thread.currentThread().join();
    }
}
