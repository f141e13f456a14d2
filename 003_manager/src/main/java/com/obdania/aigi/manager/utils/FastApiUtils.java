package com.obdania.aigi.manager.utils;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

/**
 * @Description Request entity for the POST calls to the FastAPI service
 */
public class FastApiUtils {

    private FastApiUtils() {
    }

    /**
     * A JSON content-type header and an empty JSON object as body. A new entity is built on every
     * call.
     */
    public static HttpEntity<?> buildEntity() {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return new HttpEntity<>("{}", headers);
    }
}
