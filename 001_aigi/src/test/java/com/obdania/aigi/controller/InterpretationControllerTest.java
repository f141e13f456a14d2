package com.obdania.aigi.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.fastjson.JSONObject;
import com.obdania.aigi.AigiTestBase;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

class InterpretationControllerTest extends AigiTestBase {

    @Autowired
    MockMvc mvc;

    @Autowired
    JdbcTemplate jdbc;

    @Autowired
    @Qualifier("primaryMongoTemplate")
    MongoTemplate mongo;

    static final String[][] AUTO = {
            {"BA1", "None", "Allele frequency <b>0.0001</b> is below the BA1 threshold"},
            {"BS1", "None", "Allele frequency <b>0.0001</b> is below the BS1 threshold"},
            {"BS2", "None", "Homozygotes <b>0</b> in gnomAD"},
            {"PM2", "PM2_Supporting", "Absent from controls, popmax <b>0.00001</b>"},
            {"PVS1", "None", "<b>missense</b> variant, PVS1 not applicable here"},
            {"PM1", "None", "Not in a mutational hot spot"},
            {"PP3", "PP3", "REVEL score is 0.91, above 0.7, predicted deleterious"},
            {"BP4", "None", "REVEL score is 0.91, not below 0.15 here"},
            {"PM4", "None", "PM4 not applicable here"},
            {"BP3", "None", "BP3 not applicable here"},
            {"BP7", "None", "Not synonymous"},
            {"PS1", "None", "No known pathogenic variant at this codon"},
            {"PM5", "None", "No other missense change at this residue"}};

    /** Puts a variant, its gene, ClinVar row, automatic evidence and user 21's collect row into SQL. */
    String seedVariant() {
        String id = UUID.randomUUID().toString().substring(0, 8);
        String vid = "NM_0" + id + ".1:c.100A>G";
        String gene = "G" + id;
        jdbc.update("INSERT INTO variant_info (variant_id, gene, transcript, consequence, hgvs_c, hgvs_p, hgvs_g, rs_id, exon, "
                        + "auto_classification, auto_criteria) VALUES (?,?,?,?,?,?,?,?,?,?,?)",
                vid, gene, "NM_0" + id + ".1", "missense_variant", vid, "NP_0" + id + ".1:p.Lys34Glu", "chr1:g.100A>G", "rs" + id, "2/10",
                "Uncertain significance", "PM2_Supporting,PP3");
        jdbc.update("INSERT INTO gene_info (approved_symbol, approved_name, chromosome_location, hgnc_id) VALUES (?,?,?,?)",
                gene, "test gene " + id, "1p36.33", "HGNC:" + id);
        jdbc.update("INSERT INTO clinvar_info (variant_id, gene, clinvar_id, var_type, pathogenicity, review_status, review_status_star) "
                + "VALUES (?,?,?,?,?,?,?)", vid, gene, "CV" + id, "single nucleotide variant", "Likely pathogenic", "criteria provided", "2");
        for (String[] row : AUTO) {
            jdbc.update("INSERT INTO sys_evidence (variant_id, acmg_name, acmg_value, acmg_description) VALUES (?,?,?,?)", vid, row[0], row[1], row[2]);
            jdbc.update("INSERT INTO user_evidence (user_id, variant_id, acmg_name, acmg_value, acmg_description) VALUES (21,?,?,?,?)", vid, row[0], row[1], row[2]);
        }
        jdbc.update("INSERT INTO sys_ps3bs3 (variant_id, acmg_name, publication_type, publication, strength, experiment, evidence_sentence) "
                + "VALUES (?,'PS3','PMID','2475911','Strong','knock-in assay','Loss of function in vitro')", vid);
        jdbc.update("INSERT INTO user_collect (user_id, variant_id, gene, hgvs_c, hgvs_p, consequence, auto_interpretation, criteria_provided, is_manual) "
                + "VALUES (21,?,?,?,?,?,?,?,'1')", vid, gene, vid, "NP_0" + id + ".1:p.Lys34Glu", "missense_variant", "Likely pathogenic", "PM2_Supporting,PP3,PS3");
        return vid;
    }

    ResultActions call(String url, Object json) throws Exception {
        return mvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content(JSONObject.toJSONString(json)));
    }

    JSONObject decoding(String vid) {
        return mongo.findOne(Query.query(Criteria.where("variant_id").is(vid)), JSONObject.class, "decoding");
    }

    @Test
    void importBuildsTheDecodingDocumentsFromSql() throws Exception {
        // the import builds every variant in the store: keep only this test's
        jdbc.update("DELETE FROM user_collect");
        jdbc.update("DELETE FROM variant_info");
        String vid = seedVariant();
        mvc.perform(post("/manager/import")).andExpect(jsonPath("$.code").value(1000));

        JSONObject doc = decoding(vid);
        assertThat(doc.getString("gene")).startsWith("G");
        assertThat(doc.getString("c_hgvs")).isEqualTo("c.100A>G");
        JSONObject acmg = doc.getJSONObject("acmg_classification");
        assertThat(acmg.getJSONObject("auto").getJSONObject("auto").getJSONObject("pp3").getString("revel_score")).isEqualTo("0.91");
        assertThat(acmg.getJSONObject("auto").getJSONObject("auto").getJSONObject("ps3").getJSONArray("evidences")).hasSize(1);
        assertThat(acmg.getJSONObject("userId_21").getString("met_acmg")).isEqualTo("PM2_Supporting,PP3,PS3");

        mvc.perform(post("/manager/import"));
        assertThat(mongo.count(Query.query(Criteria.where("variant_id").is(vid)), "decoding")).isEqualTo(1);
    }
}
