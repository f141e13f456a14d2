package com.obdania.aigi;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.MockMvc;

class ApplicationTest extends AigiTestBase {

    @Autowired
    MockMvc mvc;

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
