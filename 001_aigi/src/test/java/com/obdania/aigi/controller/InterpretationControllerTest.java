/*
 * Seeds a variant across the MariaDB tables (variant, gene, ClinVar, system and user evidence, and
 * user 21's collect row) and runs /manager/import to build its Mongo decoding document. It then
 * checks the variant card, the classification table, evidence editing, submission, the manager
 * lists and the search endpoints. Some answers must come from Mongo and others from SQL, so
 * several tests plant different values in the two stores, such as two different cytobands, to tell
 * from the answer which store was read.
 */
package com.obdania.aigi.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsString;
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
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.test.web.servlet.ResultActions;

class InterpretationControllerTest extends AigiTestBase {

    @Autowired
    @Qualifier("primaryMongoTemplate")
    MongoTemplate mongo;

    @Autowired
    ConfigurableEnvironment env;

    /**
     * Each row gives a criterion name, value and description, inserted both as system evidence and
     * as user 21's evidence. The descriptions carry numbers the import extracts: PP3's REVEL 0.91
     * becomes revel_score "0.91", and the GERP_RS values of PM4 and BP3 become gerp_rs "5.12" and
     * "1.2".
     */
    static final String[][] AUTO = {
            {"BA1", "None", "Allele frequency <b>0.0001</b> is below the BA1 threshold"},
            {"BS1", "None", "Allele frequency <b>0.0001</b> is below the BS1 threshold"},
            {"BS2", "None", "Homozygotes <b>0</b> in gnomAD"},
            {"PM2", "Supporting", "Allele frequency <b>0.00001</b> in <b>East Asian</b> population"},
            {"PVS1", "None", "<b>missense</b> variant, PVS1 not applicable here"},
            {"PM1", "None", "Not in a mutational hot spot"},
            {"PP3", "Supporting", "REVEL score is 0.91, above 0.7, predicted deleterious"},
            {"BP4", "None", "REVEL score is 0.91, not below 0.15 here"},
            {"PM4", "None", "Region with <b>GERP_RS:5.12</b> is well conserved but in repetitive region (LCR)"},
            {"BP3", "None", "In-frame change with <b>GERP_RS:1.2</b>, not conserved"},
            {"BP7", "None", "Not synonymous"},
            {"PS1", "None", "No known pathogenic variant at this codon"},
            {"PM5", "None", "No other missense change at this residue"}};

    /** Puts a variant, its gene, ClinVar row, automatic evidence and user 21's collect row into SQL. */
    String seedVariant() {
        // The id 1a2b3c4d gives variant NM_01a2b3c4d.1:c.100A>G and gene G1a2b3c4d, both new to
        // the shared database.
        String id = UUID.randomUUID().toString().substring(0, 8);
        String vid = "NM_0" + id + ".1:c.100A>G";
        String gene = "G" + id;
        // auto_criteria and auto_classification hold what the automatic interpretation met and
        // concluded for this variant.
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
        // The system PS3 evidence cites 2475911 and user 21's cites 111, so a test can tell which
        // source a PS3 evidence came from.
        jdbc.update("INSERT INTO sys_ps3bs3 (variant_id, acmg_name, publication_type, publication, strength, experiment, evidence_sentence) "
                + "VALUES (?,'PS3','PMID','2475911','Strong','knock-in assay','Loss of function in vitro')", vid);
        jdbc.update("INSERT INTO user_ps3bs3 (user_id, variant_id, acmg_name, publication_type, publication, strength, experiment, evidence_sentence) "
                + "VALUES (21,?,'PS3','PMID','111','Strong','knock-in assay','Loss of function in vitro')", vid);
        // is_manual '1' marks the row as not yet submitted; /interpretation/submit later turns it
        // into '2'. criteria_provided becomes the met_acmg of user 21's copy after import.
        jdbc.update("INSERT INTO user_collect (user_id, variant_id, gene, hgvs_c, hgvs_p, consequence, auto_interpretation, criteria_provided, is_manual) "
                + "VALUES (21,?,?,?,?,?,?,?,'1')", vid, gene, vid, "NP_0" + id + ".1:p.Lys34Glu", "missense_variant", "Likely pathogenic", "PM2_Supporting,PP3,PS3");
        return vid;
    }

    /**
     * This overload sends a JSONObject as its JSON text.
     */
    ResultActions call(String url, JSONObject json) throws Exception {
        return call(url, json.toJSONString());
    }

    JSONObject decoding(String vid) {
        return mongo.findOne(Query.query(Criteria.where("variant_id").is(vid)), JSONObject.class, "decoding");
    }

    /** A seeded variant loaded into mongo by /manager/import, which builds every variant in the store: only this one is kept. */
    String imported() throws Exception {
        // Variants and collect rows left by other tests share these tables, and the import would
        // build all of them, so both tables are emptied first.
        jdbc.update("DELETE FROM user_collect");
        jdbc.update("DELETE FROM variant_info");
        String vid = seedVariant();
        mvc.perform(post("/manager/import")).andExpect(jsonPath("$.code").value(1000));
        return vid;
    }

    @Test
    void importBuildsTheDecodingDocumentsFromSql() throws Exception {
        String vid = imported();

        JSONObject doc = decoding(vid);
        // c_hgvs keeps only the part after the transcript and colon, so NM_0….1:c.100A>G gives
        // c.100A>G.
        assertThat(doc.getString("gene")).startsWith("G");
        assertThat(doc.getString("c_hgvs")).isEqualTo("c.100A>G");
        JSONObject acmg = doc.getJSONObject("acmg_classification");
        // In the stored document, the automatic criteria sit one level deeper, under auto inside
        // auto.
        assertThat(acmg.getJSONObject("auto").getJSONObject("auto").getJSONObject("pp3").getString("revel_score")).isEqualTo("0.91");
        assertThat(acmg.getJSONObject("auto").getJSONObject("auto").getJSONObject("ps3").getJSONArray("evidences")).hasSize(1);
        assertThat(acmg.getJSONObject("auto").getJSONObject("auto").getJSONObject("pm4").getString("gerp_rs")).isEqualTo("5.12");
        assertThat(acmg.getJSONObject("auto").getJSONObject("auto").getJSONObject("bp3").getString("gerp_rs")).isEqualTo("1.2");
        // User 21's copy takes met_acmg from criteria_provided in the collect row, not from
        // auto_criteria.
        assertThat(acmg.getJSONObject("userId_21").getString("met_acmg")).isEqualTo("PM2_Supporting,PP3,PS3");

        // Running the import a second time must leave a single document for the variant, not two.
        mvc.perform(post("/manager/import"));
        assertThat(mongo.count(Query.query(Criteria.where("variant_id").is(vid)), "decoding")).isEqualTo(1);
    }

    @Test
    void importedPs4EvidenceKeepsItsInheritanceForTheSummary() throws Exception {
        jdbc.update("DELETE FROM user_collect");
        jdbc.update("DELETE FROM variant_info");
        String vid = seedVariant();
        // Narrowing the collect row to PS4 and adding a PS4 paper row with inheritance AD and 4
        // probands lets the summary be checked for the proband count and the PMID, 333.
        jdbc.update("UPDATE user_collect SET criteria_provided = 'PS4' WHERE variant_id = ?", vid);
        jdbc.update("INSERT INTO user_ps4 (user_id, variant_id, acmg_name, publication_type, publication, inheritance, proband_num) VALUES (21, ?, 'PS4', 'PMID', '333', 'AD', 4)", vid);
        mvc.perform(post("/manager/import")).andExpect(jsonPath("$.code").value(1000));
        mvc.perform(post("/interpretation/clztable").param("vd", vid).param("u", "21"))
                .andExpect(jsonPath("$.data[?(@.rule=='PS4')].summary").value(hasItem(containsString("at least 4 affected probands (PS4, PMID: 333)"))));
    }

    @Test
    void variantCardComesFromMongoOrFromSqlAndTheUsersRecord() throws Exception {
        String vid = imported();
        String gene = decoding(vid).getString("gene");
        // These Mongo records give cytoband 7q31.2 while SQL's gene_info says 1p36.33, so the
        // answered cytoband shows which store the card was built from.
        mongo.insert(new JSONObject().fluentPut("variant_id", vid).fluentPut("clinvar_id", "CV1").fluentPut("pathogenicity", "Pathogenic"), "clinvar");
        mongo.insert(new JSONObject().fluentPut("approved_symbol", gene).fluentPut("chromosome_location", "7q31.2"), "gene");
        JSONObject body = new JSONObject().fluentPut("variant_id", vid).fluentPut("genome_version", "hg19");

        // Without a version, the call is refused with a message. Without genome_version, it
        // answers code 2031, and without variant_id, code 2030.
        call("/interpretation/variant", body).andExpect(jsonPath("$.message").value("ACMG版本号不能为空"));
        call("/interpretation/variant", new JSONObject().fluentPut("variant_id", vid).fluentPut("version", "v3")).andExpect(jsonPath("$.code").value(2031));
        call("/interpretation/variant", new JSONObject().fluentPut("genome_version", "hg19").fluentPut("version", "v3")).andExpect(jsonPath("$.code").value(2030));
        body.put("version", "v3");
        // With no user_id, the card is built from Mongo, so the Mongo cytoband is answered.
        call("/interpretation/variant", body)
                .andExpect(jsonPath("$.data.variantId").value(vid))
                .andExpect(jsonPath("$.data.cytoband").value("7q31.2"));

        // User 30 has no collect row and no copy in the decoding document.
        body.put("user_id", 30);
        // position digits that also stand in the transcript number
        jdbc.update("UPDATE variant_info SET hgvs_c = 'NM_000059.3:c.59G>A', hgvs_p = 'NP_000050.3:p.Gly50Ser' WHERE variant_id = ?", vid);
        // With a user_id, the card comes from SQL: cytoband 1p36.33 and the SQL ClinVar
        // pathogenicity. c.59G>A is read as reference G and carrier A, and p.Gly50Ser as Gly and
        // Ser.
        call("/interpretation/variant", body)
                .andExpect(jsonPath("$.data.gene").value(gene))
                .andExpect(jsonPath("$.data.cytoband").value("1p36.33"))
                .andExpect(jsonPath("$.data.clinvarObj.pathogenicity").value("Likely pathogenic"))
                .andExpect(jsonPath("$.data.chgvsSummary").value(containsString("the reference allele is G and the sequence for a carrier of this allele is A")))
                .andExpect(jsonPath("$.data.phgvsSummary").value(containsString("the reference is a Gly and a carrier of this amino acid is Ser")));
        // the first call queued the copy of "auto" to user 30
        for (int i = 0; i < 50 && !decoding(vid).getJSONObject("acmg_classification").containsKey("userId_30"); i++) {
            Thread.sleep(100);
        }
        assertThat(decoding(vid).getJSONObject("acmg_classification").getJSONObject("userId_30").getJSONObject("acmg")).containsKey("pm2");

        // a variant imported into mongo whose SQL row is gone: the card still comes from mongo
        jdbc.update("DELETE FROM variant_info WHERE variant_id = ?", vid);
        call("/interpretation/variant", body).andExpect(jsonPath("$.data.cytoband").value("7q31.2"));
    }

    @Test
    void classificationTableFollowsTheUsersEvidenceChanges() throws Exception {
        String vid = imported();
        // Expected rows: PM2 comes first, Supporting; PS3 is Strong; PVS1's summary has its bold
        // tags removed; and BA1's stored value None is shown as Unmet.
        mvc.perform(post("/interpretation/clztable").param("vd", vid).param("u", "21"))
                .andExpect(jsonPath("$.data[0].rule").value("PM2"))
                .andExpect(jsonPath("$.data[?(@.rule=='PM2')].strength").value(hasItem("Supporting")))
                .andExpect(jsonPath("$.data[?(@.rule=='PS3')].strength").value(hasItem("Strong")))
                .andExpect(jsonPath("$.data[?(@.rule=='PVS1')].summary").value(hasItem("missense variant, PVS1 not applicable here")))
                .andExpect(jsonPath("$.data[?(@.rule=='BA1')].strength").value(hasItem("Unmet")));
        // PM2 met at its default strength gets the bare "PM2" template
        mongo.updateFirst(Query.query(Criteria.where("variant_id").is(vid)), new Update().set("acmg_classification.userId_21.acmg.pm2.strength", "Moderate")
                .set("acmg_classification.userId_21.acmg.pm2.description", "Allele frequency <b>0.00001</b> in <b>East Asian</b>, autosomal dominant"), "decoding");
        mvc.perform(post("/interpretation/clztable").param("vd", vid).param("u", "21"))
                .andExpect(jsonPath("$.data[?(@.rule=='PM2')].summary").value(hasItem(containsString("(PM2)"))));

        // The user's paper list is stored as one comma-joined string.
        jdbc.update("INSERT INTO user_paper (user_id, variant_id, pmid) VALUES (21, ?, '111,2475911')", vid);
        JSONObject form = new JSONObject().fluentPut("name", "PS3").fluentPut("variantId", vid).fluentPut("userId", "21")
                .fluentPut("pmid", "2475911").fluentPut("strength", "Strong").fluentPut("experiment", "patch clamp").fluentPut("sentence", "reduced current");
        call("/interpretation/updateEvidence", new JSONObject().fluentPut("variantId", vid)).andExpect(jsonPath("$.message").value("acmgname is empty"));
        // A form without id adds a new evidence and answers its id.
        String id = JSONObject.parseObject(call("/interpretation/updateEvidence", form).andReturn().getResponse().getContentAsString()).getString("data");
        mvc.perform(post("/interpretation/clztable").param("vd", vid).param("u", "21"))
                .andExpect(jsonPath("$.data[?(@.rule=='PS3')].evidences[*].id").value(hasItem(id)));

        // fluentPut changes the same form, so this call carries the new id and edits that evidence
        // instead of adding one.
        call("/interpretation/updateEvidence", form.fluentPut("id", id).fluentPut("experiment", "knock-out"));
        mvc.perform(post("/interpretation/clztable").param("vd", vid).param("u", "21"))
                .andExpect(jsonPath("$.data[?(@.rule=='PS3')].evidences[?(@.id=='" + id + "')].experiment").value(hasItem("knock-out")));

        call("/interpretation/delEvidence", new JSONObject().fluentPut("acmgName", "PS3").fluentPut("variantId", vid).fluentPut("id", id))
                .andExpect(jsonPath("$.code").value(1000));
        mvc.perform(post("/interpretation/clztable").param("vd", vid).param("u", "21"))
                .andExpect(jsonPath("$.data[?(@.rule=='PS3')].evidences[*].id").value(org.hamcrest.Matchers.not(hasItem(id))));
        // Removing the only evidence that cited 2475911 also drops that pmid from the user's list,
        // so "111,2475911" becomes "111".
        assertThat(jdbc.queryForObject("SELECT pmid FROM user_paper WHERE user_id = 21 AND variant_id = ?", String.class, vid)).isEqualTo("111");

        // the first evidence of a criterion stored as "evidences": "None"
        assertThat(decoding(vid).getJSONObject("acmg_classification").getJSONObject("userId_21").getJSONObject("acmg").getJSONObject("pp4").getString("evidences")).isEqualTo("None");
        // The sentence is stored under the key evidence, next to the generated id.
        String pp4 = JSONObject.parseObject(call("/interpretation/updateEvidence", new JSONObject().fluentPut("name", "PP4").fluentPut("variantId", vid)
                .fluentPut("userId", "21").fluentPut("pmid", "2475911").fluentPut("sentence", "specific phenotype")).andReturn().getResponse().getContentAsString()).getString("data");
        assertThat(decoding(vid).getJSONObject("acmg_classification").getJSONObject("userId_21").getJSONObject("acmg").getJSONObject("pp4")
                .getJSONArray("evidences").getJSONObject(0)).containsEntry("id", pp4).containsEntry("evidence", "specific phenotype");
        // a PM3 evidence keeps its publication info as an object, as the other rule groups do
        call("/interpretation/updateEvidence", new JSONObject().fluentPut("name", "PM3").fluentPut("variantId", vid).fluentPut("userId", "21")
                .fluentPut("pmid", "2475911").fluentPut("pmid_info", new JSONObject().fluentPut("title", "CF gene")));
        mvc.perform(post("/interpretation/clztable").param("vd", vid).param("u", "21"))
                .andExpect(jsonPath("$.data[?(@.rule=='PM3')].evidences[*].pmid_info.title").value(hasItem("CF gene")));

        // Submitting moves is_manual from '1' to '2' in user 21's collect row.
        call("/interpretation/submit", new JSONObject().fluentPut("variantId", vid)).andExpect(jsonPath("$.code").value(1000));
        assertThat(jdbc.queryForObject("SELECT is_manual FROM user_collect WHERE user_id = 21 AND variant_id = ?", String.class, vid)).isEqualTo("2");

        // Without the test profile, the endpoint answers code 2001 and writes no userId_22 copy.
        mvc.perform(post("/interpretation/test").param("vd", vid)).andExpect(jsonPath("$.code").value(2001));
        assertThat(decoding(vid).getJSONObject("acmg_classification").getJSONObject("userId_22")).isNull();
        // The profile is changed on the shared environment, so the finally block sets it back to
        // no active profile for the other tests.
        env.setActiveProfiles("test");
        try {
            mvc.perform(post("/interpretation/test").param("vd", vid)).andExpect(jsonPath("$.data").value("success"));
        } finally {
            env.setActiveProfiles();
        }
        // With the profile active, userId_22 is created with the same met_acmg as user 21's copy.
        assertThat(decoding(vid).getJSONObject("acmg_classification").getJSONObject("userId_22").getString("met_acmg")).isEqualTo("PM2_Supporting,PP3,PS3");
    }

    @Test
    void managerListsTheUsersVariantsAndTheGroupsWork() throws Exception {
        String vid = imported();
        mvc.perform(post("/manager/variantId").param("u", "21"))
                .andExpect(jsonPath("$.data.variants[*].variantId").value(hasItem(vid)));

        // The group id is taken from the clock and kept at 1000 or above. The leader's user id
        // equals the group id, and the member's id is group + 1.
        int group = (int) (System.nanoTime() % 1000000) + 1000;
        jdbc.update("INSERT INTO group_info (group_id, group_name, group_leader) VALUES (?, 'Neuro', 'mary ann')", group);
        jdbc.update("INSERT INTO group_member (group_id, user_id) VALUES (?, ?), (?, ?)", group, group, group, group + 1);
        // Both work rows belong to the member. The first has status '2' and a criteria value; the
        // second has status '1' and empty criteria.
        jdbc.update("INSERT INTO interpreter_work (user_id, variant_id, submitter, gene, c_hgvs, interpretation, criteria, status) "
                + "VALUES (?, ?, 'bob lee', 'BRCA2', 'NM_000059.3:c.68-7T>A', 'Benign', 'BA1', '2'), (?, 'v2', 'eve', 'TP53', 'c.1A>G', 'VUS', '', '1')",
                group + 1, vid, group + 1);
        // main is built as gene:c_hgvs(interpretation:criteria), with the transcript removed from
        // c_hgvs. A row with empty criteria shows only its variant id. Status '2' is answered as
        // Completed, and the leader name "mary ann" is title-cased to "Mary Ann".
        mvc.perform(post("/manager/work").param("u", String.valueOf(group)))
                .andExpect(jsonPath("$.data", hasSize(2)))
                .andExpect(jsonPath("$.data[?(@.variantId=='" + vid + "')].main").value(hasItem("BRCA2:c.68-7T>A(Benign:BA1)")))
                .andExpect(jsonPath("$.data[?(@.variantId=='" + vid + "')].status").value(hasItem("Completed")))
                .andExpect(jsonPath("$.data[?(@.variantId=='v2')].main").value(hasItem("v2")))
                .andExpect(jsonPath("$.data[0].groupLeader").value("Mary Ann"))
                .andExpect(jsonPath("$.data[0].groupName").value("Neuro"));
    }

    @Test
    void searchesAndCardsAnswerFromSql() throws Exception {
        // Without an import, this test relies only on the SQL rows.
        String vid = seedVariant();
        String gene = jdbc.queryForObject("SELECT gene FROM variant_info WHERE variant_id = ?", String.class, vid);
        // Searches match on a prefix: the first 8 characters of the variant and the first 5 of the
        // gene are enough.
        mvc.perform(post("/interpretation/likeVariant").param("vd", vid.substring(0, 8))).andExpect(jsonPath("$.data").value(hasItem(vid)));
        mvc.perform(post("/interpretation/likeGene").param("g", gene.substring(0, 5))).andExpect(jsonPath("$.data").value(hasItem(gene)));
        for (int i = 0; i < 6; i++) {
            jdbc.update("INSERT INTO variant_info (variant_id, gene) VALUES (?, ?)", vid + "x" + i, gene);
        }
        // Seven variants now start with vid, but likeVariant answers only 5 of them.
        mvc.perform(post("/interpretation/likeVariant").param("vd", vid)).andExpect(jsonPath("$.data", hasSize(5)));
        // Unlike the search, the gene card lists all 7 variants of the gene.
        mvc.perform(post("/interpretation/gene").param("g", gene))
                .andExpect(jsonPath("$.data.chromosome").value("1p36.33"))
                .andExpect(jsonPath("$.data.geneInfoVo", hasSize(7)))
                .andExpect(jsonPath("$.data.geneInfoVo[*].variant").value(hasItem(vid)));

        // Without an aleph_info row, relevance answers a message instead of data.
        mvc.perform(post("/interpretation/relevance").param("v", vid)).andExpect(jsonPath("$.message").value("The variantId did not parser."));
        jdbc.update("INSERT INTO aleph_info (variant_id, literature_number, pmid_auto, summary, status) VALUES (?, '2', '2475911,111', 'two papers', '1')", vid);
        mvc.perform(post("/interpretation/relevance").param("v", vid)).andExpect(jsonPath("$.code").value(1000))
                .andExpect(jsonPath("$.data").isNotEmpty());

        // A pmid from the clock, "7" followed by at most seven digits, keeps the pmid_info row
        // apart from earlier runs.
        String pmid = "7" + (System.nanoTime() % 10000000);
        jdbc.update("INSERT INTO pmid_info (pmid, journal_title, first_author, year, article_title) VALUES (?, 'Nature', 'Riordan JR', '1989', 'CF gene')", pmid);
        mvc.perform(post("/interpretation/pmid").param("p", pmid)).andExpect(jsonPath("$.data").isNotEmpty());
    }
}
