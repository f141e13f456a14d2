/*
 * Base class that gives its subclasses a helper turning a MongoDB connection URI into a database
 * factory for a MongoTemplate.
 */
package com.obdania.aigi.config;

import org.springframework.data.mongodb.MongoDatabaseFactory;
import org.springframework.data.mongodb.core.SimpleMongoClientDatabaseFactory;

/**
 * @Description MongoDbConfig Model
 */

public abstract class MongoDbConfig {

    public MongoDatabaseFactory mongoDatabaseFactory(String uri) {
        return new SimpleMongoClientDatabaseFactory(uri);
    }
}
