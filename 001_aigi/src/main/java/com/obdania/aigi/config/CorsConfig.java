/*
 * Allows cross-origin browser calls to every path from a fixed list of origins, with the listed
 * methods and request headers, credentials enabled, and preflight responses cached for 3600
 * seconds.
 */
package com.obdania.aigi.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.CorsRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class CorsConfig implements WebMvcConfigurer {
    /**
     * Origins must be listed explicitly because Spring rejects a "*" origin when
     * allowCredentials(true) is set.
     */
    private String[] origins ={"http://127.0.0.1:9566", "http://172.19.205.21:9566", "http://172.19.75.212:9566"};
    public void addCorsMappings(CorsRegistry registry) {
        registry.addMapping("/**")
                .allowedOrigins(origins)
                .allowedMethods("GET", "POST", "OPTIONS", "PUT", "DELETE", "HEAD")
                .allowedHeaders("Content-Type", "X-Requested-With", "accept", "Origin", "Access-Control-Request-Method", "Access-Control-Request-Headers")
                .exposedHeaders("Access-Control-Allow-Origin", "Access-Control-Allow-Credentials")
                .allowCredentials(true).maxAge(3600);
    }
}
