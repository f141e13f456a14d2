/*
 * Calls the three Redis probe endpoints, then checks both their answers and what they left in
 * Redis, read through the RedisTemplate from BeanConfig.
 */
package com.obdania.aigi.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.obdania.aigi.AigiTestBase;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;

class CacheInfoControllerTest extends AigiTestBase {

    @Autowired
    RedisTemplate<String, Object> redis;

    @Test
    void eachStructureAnswersTheProbeItStoredInRedis() throws Exception {
        // The string and hash keys are removed first, so a success left by an earlier run cannot
        // satisfy the checks. The list instead gets a stale entry, and the expected length of 1
        // shows the endpoint leaves only its own value there.
        redis.delete(List.of("test:redis", "test:hash"));
        redis.opsForList().rightPush("test:list", "stale");

        mvc.perform(get("/cache/redis")).andExpect(jsonPath("$.data").value("success"));
        mvc.perform(get("/cache/hash")).andExpect(jsonPath("$.data").value("success"));
        mvc.perform(get("/cache/list")).andExpect(jsonPath("$.data[0]").value("success")).andExpect(jsonPath("$.data.length()").value(1));

        assertThat(redis.opsForValue().get("test:redis")).isEqualTo("success");
        assertThat(redis.opsForHash().get("test:hash", "test")).isEqualTo("success");
        assertThat(redis.opsForList().range("test:list", 0, -1)).containsExactly("success");
    }
}
