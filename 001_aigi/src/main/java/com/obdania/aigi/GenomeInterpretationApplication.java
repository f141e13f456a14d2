/*
 * Boots the Spring application: it scans com.obdania.aigi for components, registers MyBatis
 * mappers from the mbg.mapper package, and enables transactions, configuration properties, servlet
 * component scanning and OpenAPI documentation. Spring Boot's automatic Mongo setup is excluded,
 * so the only MongoTemplate beans are the ones built explicitly by the config classes.
 */
package com.obdania.aigi;

import org.mybatis.spring.annotation.MapperScan;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.mongo.MongoAutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.boot.web.servlet.ServletComponentScan;
import org.springframework.transaction.annotation.EnableTransactionManagement;

import springfox.documentation.oas.annotations.EnableOpenApi;

/**
 * @Description init application
 */

@EnableOpenApi
@ServletComponentScan
@MapperScan("com.obdania.aigi.mbg.mapper")
@EnableTransactionManagement
@EnableConfigurationProperties
@SpringBootApplication(scanBasePackages = {"com.obdania.aigi"}, exclude = {MongoAutoConfiguration.class})
public class GenomeInterpretationApplication {
    private static final Logger log = LoggerFactory.getLogger(GenomeInterpretationApplication.class);

    public static void main(String[] args) {
        try{
            log.info("start");
            // The console banner prints only after run returns normally. A startup exception is
            // logged and rethrown wrapped in a RuntimeException, so the process stops instead of
            // continuing half-started.
            SpringApplication.run(GenomeInterpretationApplication.class, args);
            System.out.println("Artificial Intellegent Genome Interpretation is activated.");
        }catch(Exception e){
            log.error("启动异常", e);
            throw new RuntimeException(e);
        }
    }

}
