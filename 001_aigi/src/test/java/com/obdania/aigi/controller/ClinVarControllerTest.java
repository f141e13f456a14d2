/*
 * Seeds one ClinVar variant with two submissions and two citations in SQL, then checks the card
 * that /clinvar/list builds from them and the empty card it gives for an unknown variant.
 */
package com.obdania.aigi.controller;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.obdania.aigi.AigiTestBase;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class ClinVarControllerTest extends AigiTestBase {

    @Test
    void answersTheClinVarCardOfAVariantAndAnEmptyCardOtherwise() throws Exception {
        // Random suffixes keep these rows apart from the rows of earlier runs in the shared
        // database.
        String variant = "chr3-" + UUID.randomUUID().toString().substring(0, 8);
        String clinvarId = "cv" + UUID.randomUUID().toString().substring(0, 8);
        jdbc.update("INSERT INTO clinvar_info (variant_id, clinvar_id, pathogenicity, review_status, review_status_star) "
                + "VALUES (?, ?, 'Pathogenic', 'criteria provided, multiple submitters, no conflicts', '2')", variant, clinvarId);
        // The row inserted second is expected first in the answer, RCV2 before RCV1.
        // lastEvalulated is expected to take the later of the two last_evaluated values.
        jdbc.update("INSERT INTO clinvar_submission (clinvar_id, rcv, `condition`, pathogenicity, review_status, submission_num, last_evaluated) "
                + "VALUES (?, 'RCV1', 'Dravet syndrome', 'Pathogenic', 'criteria provided', 2, '2021-06-01'), "
                + "(?, 'RCV2', 'Epilepsy', 'Likely pathogenic', 'criteria provided', 1, '2019-01-15')", clinvarId, clinvarId);
        jdbc.update("INSERT INTO clinvar_citation (clinvar_id, pmid) VALUES (?, '31000001'), (?, '22000001')", clinvarId, clinvarId);

        // submitterNum is the sum of submission_num, 2 + 1 = 3. The citation pmids come back
        // comma-joined in ascending order, the reverse of the order they were inserted in.
        mvc.perform(get("/clinvar/list").param("vd", variant))
                .andExpect(jsonPath("$.data.variantId").value(variant))
                .andExpect(jsonPath("$.data.pathogenicity").value("Pathogenic"))
                .andExpect(jsonPath("$.data.reviewStatus").value("criteria provided, multiple submitters, no conflicts"))
                .andExpect(jsonPath("$.data.reviewStatusStar").value("2"))
                .andExpect(jsonPath("$.data.submissions[*].condition", contains("Epilepsy", "Dravet syndrome")))
                .andExpect(jsonPath("$.data.submissions[*].rcv", contains("RCV2", "RCV1")))
                .andExpect(jsonPath("$.data.lastEvalulated").value("2021-06-01"))
                .andExpect(jsonPath("$.data.submitterNum").value(3))
                .andExpect(jsonPath("$.data.pmids").value("22000001,31000001"));
        // A variant with no row still answers code 1000, with an empty variantId and a submitter
        // count of 0 rather than an error.
        mvc.perform(get("/clinvar/list").param("vd", variant + "-unknown"))
                .andExpect(jsonPath("$.code").value(1000))
                .andExpect(jsonPath("$.data.variantId").isEmpty())
                .andExpect(jsonPath("$.data.submitterNum").value(0));
    }
}
