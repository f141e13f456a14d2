/*
 * Builds the MongoTemplate for the URI in spring.data.mongodb.primary.uri, using the inherited
 * factory helper.
 */
package com.obdania.aigi.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.data.mongodb.core.MongoTemplate;

/**
 * @Description PrimaryMongoDbConfig (AIGI mongo database)
 */
@Configuration
public class PrimaryMongoDbConfig extends MongoDbConfig{

    @Value("${spring.data.mongodb.primary.uri}")
    private String primaryUri;

    /**
     * Marked primary, so any injection of a MongoTemplate without a qualifier gets this bean
     * instead of failing on the three candidates.
     */
    @Primary
    @Bean(value = "primaryMongoTemplate")
    public MongoTemplate primaryMongoTemplate() {
        return new MongoTemplate(mongoDatabaseFactory(primaryUri));
    }
}
