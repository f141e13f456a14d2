/*
 * Builds a third MongoTemplate from the URI in spring.data.mongodb.user.uri. With no explicit
 * name, the bean is registered as userMongoTemplate, after its method.
 */
package com.obdania.aigi.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.SimpleMongoClientDatabaseFactory;

/**
 * @Description User mongo database
 */

@Configuration
public class UserMongoDbConfig {

    @Value("${spring.data.mongodb.user.uri}")
    private String userUri;

    /**
     * Not primary, so this template is injected only when requested by that bean name or a
     * matching qualifier.
     */
    @Bean
    public MongoTemplate userMongoTemplate() {
        return new MongoTemplate(new SimpleMongoClientDatabaseFactory(userUri));
    }
}
