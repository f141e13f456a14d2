/*
 * Checks that the shared context starts and answers: /ws/id returns code 1000 with a non-empty
 * session id, and the two interpretation GET endpoints return fixed PMID and PMCID values.
 */
package com.obdania.aigi;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;

class ApplicationTest extends AigiTestBase {

    @Test
    void startsAndAnswersASessionId() throws Exception {
        mvc.perform(post("/ws/id").param("u", "1"))
                .andExpect(jsonPath("$.code").value(1000))
                .andExpect(jsonPath("$.data").isNotEmpty());
    }

    @Test
    void answersTheInterpretationServiceData() throws Exception {
        mvc.perform(get("/interpretation/pmid")).andExpect(jsonPath("$.data.pmid").value("2475911"));
        mvc.perform(get("/interpretation/pmcid")).andExpect(jsonPath("$.data.pmcid").value("PMC1234567"));
    }
}
