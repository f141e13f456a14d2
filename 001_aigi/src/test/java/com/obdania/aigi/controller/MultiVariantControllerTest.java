/*
 * Checks the two aggregate endpoints under /multi against rows written straight into the database.
 * The gene page joins gene facts with consequence counts grouped by classification. The paper page
 * joins text-mined mentions with the variants a paper cites. Each test builds its keys with
 * unique() or nanoTime so its rows do not meet other data, then reads the JSON body of the
 * response.
 */
package com.obdania.aigi.controller;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.obdania.aigi.AigiTestBase;

import org.junit.jupiter.api.Test;

class MultiVariantControllerTest extends AigiTestBase {

    @Test
    void answersTheGenePageWithConsequenceCountsPerClassification() throws Exception {
        String gene = "G" + unique();
        jdbc.update("INSERT INTO gene_info (approved_symbol, approved_name, chromosome_location) VALUES (?, 'sodium channel', '2q24.3')", gene);
        jdbc.update("INSERT INTO gene_summary (gene, summary) VALUES (?, 'A sodium channel gene.')", gene);
        jdbc.update("INSERT INTO gene_phenotype (omim_id, symbol, phenotype_omim_id, inheritance, phenotype) VALUES ('182389', ?, '607208', 'AD', 'Dravet syndrome')", gene);
        String insert = "INSERT INTO user_collect (user_id, variant_id, gene, consequence, auto_interpretation) VALUES (?, ?, ?, ?, ?)";
        // Users 21 and 22 store the same variant. The expected missense count of 2 shows the count
        // is per row, not per distinct variant. The second row's comma-separated consequence adds
        // 1 to missense and 1 to splice.
        jdbc.update(insert, 21, gene + "-1", gene, "missense_variant", "Pathogenic");
        jdbc.update(insert, 22, gene + "-1", gene, "missense_variant,splice_region_variant", "Pathogenic");
        jdbc.update(insert, 21, gene + "-2", gene, "stop_gained", "Likely Pathogenic");
        jdbc.update(insert, 21, gene + "-3", gene, "5_prime_UTR_variant", "Benign");

        // Classification text answers under lowercased keys without spaces, as Likely Pathogenic
        // under likelypathogenic. Consequence terms answer under short names, as stop_gained under
        // nonsense and 5_prime_UTR_variant under utr. Counts come back as strings, and with no VUS
        // rows vus.missense is empty.
        mvc.perform(post("/multi/gene").param("g", gene))
                .andExpect(jsonPath("$.data.geneSummary").value("A sodium channel gene."))
                .andExpect(jsonPath("$.data.name").value("sodium channel"))
                .andExpect(jsonPath("$.data.cytoband").value("2q24.3"))
                .andExpect(jsonPath("$.data.phenotypes[0].phenotype").value("Dravet syndrome"))
                .andExpect(jsonPath("$.data.phenotypes[0].phenotypeId").value("607208"))
                .andExpect(jsonPath("$.data.pathogenic.missense").value("2"))
                .andExpect(jsonPath("$.data.pathogenic.splice").value("1"))
                .andExpect(jsonPath("$.data.likelypathogenic.nonsense").value("1"))
                .andExpect(jsonPath("$.data.benign.utr").value("1"))
                .andExpect(jsonPath("$.data.vus.missense").isEmpty());
    }

    @Test
    void answersThePaperPageWithMentionsAndTheCitedVariants() throws Exception {
        String pmid = "7" + (System.nanoTime() % 100000000), v1 = "chr4-" + unique(), v2 = "chr5-" + unique();
        // variant_id and relevance are parallel comma-separated lists, so v1 scores 0.9 and v2
        // scores 0.4.
        jdbc.update("INSERT INTO pmid_relevance (pmid, variant_id, relevance) VALUES (?, ?, '0.9,0.4')", pmid, v1 + "," + v2);
        String mention = "INSERT INTO pubtator (pmid, type, concept_id, mentions) VALUES (?, ?, ?, ?)";
        jdbc.update(mention, pmid, "Gene", "6323", "SCN1A");
        jdbc.update(mention, pmid, "Disease", "MESH:D004831", "Dravet syndrome");
        jdbc.update(mention, pmid, "Mutation", "c.5536A>G", "R1852G");
        // v1 gets two table rows and v2 gets none, which tests how a cited variant without rows is
        // answered.
        jdbc.update("INSERT INTO pmid_table_info (variant_id, evidence, submitter) VALUES (?, 'PS3', 'lab A'), (?, 'PM2', 'lab B')", v1, v1);

        // tableInfo gives one entry per table row of each cited variant, in list order. A variant
        // with no rows still gives one entry with null evidence. Each entry takes its variant's
        // relevance, so the result is v1, v1, v2 with 0.9, 0.9, 0.4. Disease mentions answer under
        // dieaseList.
        mvc.perform(post("/multi/pmid").param("p", pmid))
                .andExpect(jsonPath("$.data.pmid").value(pmid))
                .andExpect(jsonPath("$.data.geneList[*].mentions", contains("SCN1A")))
                .andExpect(jsonPath("$.data.dieaseList[*].mentions", contains("Dravet syndrome")))
                .andExpect(jsonPath("$.data.variantList[*].mentions", contains("R1852G")))
                .andExpect(jsonPath("$.data.tableInfo[*].variantId", contains(v1, v1, v2)))
                .andExpect(jsonPath("$.data.tableInfo[*].evidence", contains("PS3", "PM2", null)))
                .andExpect(jsonPath("$.data.tableInfo[*].relevance", contains("0.9", "0.9", "0.4")));
    }
}
