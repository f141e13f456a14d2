/*
 * Builds a MongoTemplate bean named secondMongoTemplate from the URI in
 * spring.data.mongodb.paper.uri.
 */
package com.obdania.aigi.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.SimpleMongoClientDatabaseFactory;

/**
 * @Description SecondMongoDbConfig (article related mongo database)
 */
@Configuration
public class SecondMongoDbConfig extends MongoDbConfig {

    @Value("${spring.data.mongodb.paper.uri}")
    private String secondaryUri;

    @Bean(value = "secondMongoTemplate")
    public MongoTemplate secondaryMongoTemplate() {
        // Builds the factory directly rather than through the inherited helper, with the same
        // result. Because this bean is not primary, callers must select it by name, for example
        // with a qualifier of secondMongoTemplate.
        return new MongoTemplate(new SimpleMongoClientDatabaseFactory(secondaryUri));
    }
}
