/*
 * Drives the /publications endpoints. Search resolves a paper id through outside literature
 * services and stores what it finds. Update adds a paper to a user's list for one variant and
 * saves its details. List merges the papers cited by a user's evidence rows with that list. Tests
 * mix HTTP calls with direct table reads and writes through jdbc, and use nanoTime or unique()
 * keys so runs do not share rows.
 */
package com.obdania.aigi.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.obdania.aigi.AigiTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

/** The literature endpoints; papers 31000001 and 32000002 are the literature stand-in's. */
class PublicationsControllerTest extends AigiTestBase {

    /**
     * Posts the given text as a JSON body to /publications/update and returns the result so
     * callers can add expectations.
     */
    ResultActions update(String json) throws Exception {
        return mvc.perform(post("/publications/update").contentType(MediaType.APPLICATION_JSON).content(json));
    }

    @Test
    void searchResolvesAPaperThroughTheServicesStoresItAndThenFindsItLocally() throws Exception {
        // Removes any stored copy of both papers, so the searches below must resolve them through
        // the services rather than the local table.
        jdbc.update("DELETE FROM publication_paper WHERE pmid IN ('31000001', '32000002')");
        // Europe PMC does not resolve a PMCID: NCBI idconv does.
        mvc.perform(get("/publications/search").param("id", "PMC6500001")).andExpect(jsonPath("$.data.pmid").value("31000001"));
        mvc.perform(get("/publications/search").param("id", "31000001"))
                .andExpect(jsonPath("$.data.title").value("Functional assays of SCN1A missense variants in epileptic encephalopathy"))
                .andExpect(jsonPath("$.data.journalabbr").value("J Standin Genet"))
                .andExpect(jsonPath("$.data.firstAuthor").value("Moreau Claire"))
                .andExpect(jsonPath("$.data.date").value("2019-11-05"))
                .andExpect(jsonPath("$.data.pmcid").value("PMC6500001"))
                .andExpect(jsonPath("$.data.doi").value("10.5555/aigi.2019.001"))
                .andExpect(jsonPath("$.data.citationNum").value("21"));
        // Crossref does not know 32000002: its citations come from Europe PMC.
        mvc.perform(get("/publications/search").param("id", "32000002"))
                .andExpect(jsonPath("$.data.firstAuthor").value("Hearing Loss Study Group"))
                .andExpect(jsonPath("$.data.citationNum").value("4"));
        // An id that no service knows answers with empty data rather than an error code.
        mvc.perform(get("/publications/search").param("id", "39999999")).andExpect(jsonPath("$.data").isEmpty());

        // The stored row may appear only after the search has answered, so the loop polls. It
        // tries up to 50 times with a 100 ms sleep after each pass, about 5 seconds, and stops
        // once a source is read.
        String source = null;
        for (int i = 0; i < 50 && source == null; i++, Thread.sleep(100)) {
            source = jdbc.query("SELECT source FROM publication_paper WHERE pmid = '31000001'", rs -> rs.next() ? rs.getString(1) : null);
        }
        // sys marks papers stored by search, as against user for papers saved through update.
        assertThat(source).isEqualTo("sys");
        // Changing the stored title proves that the DOI search below is answered from the local
        // row, not the services, and that the abstract was stored with it.
        jdbc.update("UPDATE publication_paper SET title = 'Stored title' WHERE pmid = '31000001'");
        mvc.perform(get("/publications/search").param("id", "10.5555/aigi.2019.001"))
                .andExpect(jsonPath("$.data.title").value("Stored title"))
                .andExpect(jsonPath("$.data.abstractText").value("BACKGROUND: Missense variants of SCN1A are a frequent cause of Dravet syndrome. "
                        + "RESULTS: Twelve variants reduced sodium current in patch-clamp assays."));
    }

    @Test
    void updateStoresThePaperAndAddsItOnceToTheUsersList() throws Exception {
        String variant = "chr1-" + unique();
        String pmid = "9" + (System.nanoTime() % 100000000);
        // An empty pmid is refused with a message rather than a success code.
        update("{\"variantId\":\"" + variant + "\",\"pmid\":\"\"}").andExpect(jsonPath("$.message").value("param is empty"));
        update("{\"variantId\":\"" + variant + "\",\"pmid\":\"" + pmid + "\",\"title\":\"First\"}").andExpect(jsonPath("$.code").value(1000));
        // The same pmid a second time replaces the stored title and adds the journal, but it must
        // not repeat the pmid in the user's list.
        update("{\"variantId\":\"" + variant + "\",\"pmid\":\"" + pmid + "\",\"title\":\"Second\",\"journal\":\"J\"}").andExpect(jsonPath("$.code").value(1000));
        update("{\"variantId\":\"" + variant + "\",\"pmid\":\"31000001\"}").andExpect(jsonPath("$.code").value(1000));

        // user_paper keeps one comma-separated pmid string per user and variant, in order of
        // addition, with each pmid once. These rows land under user 21.
        assertThat(jdbc.queryForObject("SELECT pmid FROM user_paper WHERE user_id = 21 AND variant_id = ?", String.class, variant))
                .isEqualTo(pmid + ",31000001");
        assertThat(jdbc.queryForMap("SELECT title, journal, source FROM publication_paper WHERE pmid = ?", pmid))
                .containsEntry("title", "Second").containsEntry("journal", "J").containsEntry("source", "user");
    }

    @Test
    void listMergesTheEvidencesOfEachPaperWithTheUsersList() throws Exception {
        String variant = "chr2-" + unique();
        // p2 gets no publication_paper row, and pmcid is known only through p1's row.
        String p1 = "8" + (System.nanoTime() % 100000000), p2 = p1 + "2", pmcid = "PMC" + p1;
        jdbc.update("INSERT INTO publication_paper (pmid, pmcid, title, journal) VALUES (?, ?, 'Paper one', 'J One')", p1, pmcid);
        // Relevance lists run parallel to the variant list, so this variant's score for p1 is 0.9,
        // not 0.2.
        jdbc.update("INSERT INTO pmid_relevance (pmid, variant_id, relevance) VALUES (?, ?, '0.2,0.9')", p1, "other," + variant);
        jdbc.update("INSERT INTO user_ps3bs3 (user_id, variant_id, acmg_name, publication_type, publication, strength) VALUES (21, ?, 'PS3', 'PMID', ?, 'Strong')", variant, p1);
        // This evidence cites the paper by PMCID. List maps it back to p1 through
        // publication_paper, so p1 shows both PS3 and PM3.
        jdbc.update("INSERT INTO user_pm3bp2 (user_id, variant_id, acmg_name, publication_type, publication, strength) VALUES (21, ?, 'PM3', 'PMCID', ?, 'Moderate')", variant, pmcid);
        jdbc.update("INSERT INTO user_ps4 (user_id, variant_id, acmg_name, publication_type, publication, strength) VALUES (21, ?, 'PS4', 'PMID', ?, 'Supporting')", variant, p2);
        jdbc.update("INSERT INTO user_paper (user_id, variant_id, pmid) VALUES (21, ?, ?)", variant, p1 + ",31000001");

        // Each pmid comes back once. p1 comes from evidence and the user list, p2 from PS4
        // evidence only, and 31000001 from the user list only. Every entry carries the queried
        // variant.
        mvc.perform(get("/publications/list").param("vd", variant))
                .andExpect(jsonPath("$.data[*].pmid", containsInAnyOrder(p1, p2, "31000001")))
                .andExpect(jsonPath("$.data[?(@.pmid == '" + p1 + "')].evidences[*].name", containsInAnyOrder("PS3", "PM3")))
                .andExpect(jsonPath("$.data[?(@.pmid == '" + p1 + "')].title", contains("Paper one")))
                .andExpect(jsonPath("$.data[?(@.pmid == '" + p1 + "')].relevance", contains("0.9")))
                .andExpect(jsonPath("$.data[?(@.pmid == '" + p2 + "')].evidences[*].strength", contains("Supporting")))
                .andExpect(jsonPath("$.data[*].variantId", contains(variant, variant, variant)));
    }
}
