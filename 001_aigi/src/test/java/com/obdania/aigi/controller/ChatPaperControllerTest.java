/*
 * Drives the paper-reading endpoints against decoding documents written straight into the primary
 * Mongo database and against pubtator rows in MariaDB. insertDecoding builds one variant document
 * with an automatic ACMG classification, optionally already copied for a user. evidences reads
 * back one criterion's list from that user's copy, so a test can call /paper/showing or
 * /paper/updateCriteria and then inspect exactly what was stored. Highlight and PDF-parsing
 * endpoints are checked by what they answer and, for the parser, by the file it writes.
 */
package com.obdania.aigi.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.matchesPattern;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obdania.aigi.AigiTestBase;
import com.obdania.aigi.common.utils.ParserPdfUtils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.env.Environment;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

class ChatPaperControllerTest extends AigiTestBase {

    /**
     * These are the eleven criterion keys that insertDecoding first fills with strength and
     * evidences both set to "None". pm3 is then overwritten with real evidences, and pvs1 is added
     * separately with a strength only.
     */
    static final List<String> MANUAL = List.of("pm3", "bp2", "ps2", "pm6", "pp4", "bp5", "pp1", "bs4", "ps4", "ps3", "bs3");

    /**
     * This is the template for the aigi database, where the decoding collection lives.
     */
    @Autowired
    @Qualifier("primaryMongoTemplate")
    MongoTemplate primary;

    @Autowired
    ParserPdfUtils parserPdfUtils;

    @Autowired
    Environment env;

    /** A decoding document as /manager/import builds it: pm3 met with one evidence of pmid and one of another paper. */
    void insertDecoding(String variantId, String pmid, String copyForUser) {
        // Every key starts as "None", so a criterion such as ps3 has no evidence list until an add
        // turns the string into one.
        JSONObject criteria = new JSONObject();
        for (String key : MANUAL) {
            criteria.put(key, new JSONObject().fluentPut("strength", "None").fluentPut("evidences", "None"));
        }
        // e1 cites the paper under test and e2 cites publication "1". /paper/showing is expected
        // to return only e1, which shows that it filters evidences by the requested pmid.
        criteria.put("pm3", new JSONObject().fluentPut("strength", "Supporting").fluentPut("evidences", new JSONArray()
                .fluentAdd(new JSONObject().fluentPut("id", "e1").fluentPut("publication", pmid).fluentPut("evidence", "in trans"))
                .fluentAdd(new JSONObject().fluentPut("id", "e2").fluentPut("publication", "1").fluentPut("evidence", "other paper"))));
        // Having no evidences field, pvs1 is the criterion the update test uses to provoke a
        // refused add.
        criteria.put("pvs1", new JSONObject().fluentPut("strength", "Unmet"));
        JSONObject auto = new JSONObject().fluentPut("auto", criteria).fluentPut("met_acmg", "PM3_Supporting")
                .fluentPut("pathogenicity", "Uncertain significance").fluentPut("create_time", "2024-01-01").fluentPut("update_time", "2024-01-02");
        JSONObject classification = new JSONObject().fluentPut("auto", auto).fluentPut("summary_en", "A summary").fluentPut("summary_cn", "");
        // With copyForUser "7", the JSON round trip gives an independent deep copy of auto. Its
        // top key auto is renamed to acmg and the copy is stored as userId_7, which is the shape
        // the endpoints write on their own copy and the shape evidences reads.
        if (copyForUser != null) {
            JSONObject user = JSONObject.parseObject(auto.toJSONString());
            user.put("acmg", user.remove("auto"));
            classification.put("userId_" + copyForUser, user);
        }
        JSONObject doc = new JSONObject().fluentPut("variant_id", variantId).fluentPut("gene", "BRCA2").fluentPut("genome_version", "hg19")
                .fluentPut("c_hgvs", "c.68-7T>A").fluentPut("p_hgvs", "-").fluentPut("rs_id", "rs81002858")
                .fluentPut("acmg_classification", classification);
        // Document.parse of the JSON text turns the nested JSONObjects into BSON documents before
        // insertion.
        primary.insert(Document.parse(doc.toJSONString()), "decoding");
    }

    /** The user's evidences of one criterion as they are stored in the decoding document. */
    List<Document> evidences(String variantId, String userId, String key) {
        // Follows acmg_classification, then userId_<id>, then acmg, then the criterion key, then
        // evidences. A missing level ends in a NullPointerException, which fails the test at that
        // point.
        Document doc = primary.findOne(Query.query(Criteria.where("variant_id").is(variantId)), Document.class, "decoding");
        return doc.get("acmg_classification", Document.class).get("userId_" + userId, Document.class)
                .get("acmg", Document.class).get(key, Document.class).getList("evidences", Document.class);
    }

    @Test
    void answersANewSessionId() throws Exception {
        // The session id must be a lowercase canonical UUID string.
        mvc.perform(post("/ws/id").param("u", "7"))
                .andExpect(jsonPath("$.data").value(matchesPattern("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}")));
    }

    @Test
    void showsThePaperMentionsAndTheUsersInterpretationAfterTheFirstCopy() throws Exception {
        String variantId = "chr13-" + unique() + "-T-A";
        // A pmid made from the clock keeps the pubtator rows distinct; nanoTime 5123456789 gives
        // 23456789 after the modulo, so the pmid is "923456789".
        String pmid = "9" + (System.nanoTime() % 100000000);
        // No user copy exists yet, so the first /paper/showing call for user 7 has to create it.
        insertDecoding(variantId, pmid, null);
        // Mentions are stored " | "-separated; the answer is expected to join them with bare
        // commas, so "BRCA2 | FANCD1" becomes "BRCA2,FANCD1".
        jdbc.update("INSERT INTO pubtator (pmid, type, concept_id, mentions) VALUES (?, 'Gene', '675', 'BRCA2 | FANCD1'), "
                + "(?, 'Disease', 'D001943', 'breast cancer'), (?, 'Mutation', 'c.68-7T>A', 'c.68-7T>A | IVS1-7T>A')", pmid, pmid, pmid);
        try {
            String body = "{\"variantId\":\"" + variantId + "\",\"userId\":\"7\",\"pmid\":\"" + pmid + "\"}";
            // The first call answers with a message instead of data, yet it has already copied
            // auto into userId_7 with both evidences, e1 and e2, left unfiltered.
            call("/paper/showing", body).andExpect(jsonPath("$.message").value("该位点尚未解读，请先进行解读"));
            assertThat(evidences(variantId, "7", "pm3")).extracting(d -> d.getString("id")).containsExactly("e1", "e2");

            // The second call finds the copy and answers it: pm3 is narrowed to e1, and ps3, whose
            // evidences are still "None", is left out of acmgs altogether.
            call("/paper/showing", body)
                    .andExpect(jsonPath("$.code").value(1000))
                    .andExpect(jsonPath("$.data.ner_gene").value("BRCA2,FANCD1"))
                    .andExpect(jsonPath("$.data.ner_disease").value("breast cancer"))
                    .andExpect(jsonPath("$.data.ner_variantId").value("c.68-7T>A,IVS1-7T>A"))
                    .andExpect(jsonPath("$.data.gene").value("BRCA2"))
                    .andExpect(jsonPath("$.data.met_acmg").value("PM3_Supporting"))
                    .andExpect(jsonPath("$.data.summary_en").value("A summary"))
                    .andExpect(jsonPath("$.data.acmgs.pm3.evidences[*].id", contains("e1")))
                    .andExpect(jsonPath("$.data.acmgs.ps3").doesNotExist());
        } finally {
            // The pubtator rows are deleted even when an expectation fails, because MariaDB keeps
            // them between runs.
            jdbc.update("DELETE FROM pubtator WHERE pmid = ?", pmid);
        }
    }

    @Test
    void addsUpdatesAndDeletesTheUsersEvidences() throws Exception {
        String variantId = "chr13-" + unique() + "-T-A";
        // User 7's copy exists from the start, and pmid 111 makes e1 the evidence of the paper
        // being edited.
        insertDecoding(variantId, "111", "7");
        // This is the shared prefix of every update body, left open so that status and info can be
        // appended after it.
        String head = "{\"variant_id\":\"" + variantId + "\",\"user_id\":\"7\",\"pmid\":\"111\",";
        // A missing variant_id, user_id or pmid each gets its own message.
        call("/paper/updateCriteria", "{\"user_id\":\"7\",\"pmid\":\"111\"}").andExpect(jsonPath("$.message").value("VariantID不能为空"));
        call("/paper/updateCriteria", "{\"variant_id\":\"v\",\"pmid\":\"111\"}").andExpect(jsonPath("$.message").value("userId不能为空"));
        call("/paper/updateCriteria", "{\"variant_id\":\"v\",\"user_id\":\"7\"}").andExpect(jsonPath("$.message").value("pmid不能为空"));
        // An add to pvs1, which has no evidences field, is refused with a message.
        call("/paper/updateCriteria", head + "\"status\":\"add\",\"info\":{\"acmgs\":{\"pvs1\":{}}}}").andExpect(jsonPath("$.message").value("输入异常"));

        // An empty id asks the endpoint to make one, and the new id is answered in data. The new
        // evidence is appended after e1 and e2, and its publication is set from the request's
        // pmid, 111.
        String added = JSONObject.parseObject(call("/paper/updateCriteria", head + "\"status\":\"add\",\"info\":{\"acmgs\":{"
                + "\"pm3\":{\"evidences\":{\"id\":\"\",\"evidence\":\"new case\",\"strength\":\"Moderate\"}}}}}")
                .andExpect(jsonPath("$.code").value(1000)).andReturn().getResponse().getContentAsString()).getString("data");
        assertThat(evidences(variantId, "7", "pm3")).extracting(d -> d.getString("id") + "/" + d.getString("evidence") + "/" + d.getString("publication"))
                .containsExactly("e1/in trans/111", "e2/other paper/1", added + "/new case/111");

        // An update finds the evidence by its id, replaces the evidence text in place and answers
        // the same id.
        call("/paper/updateCriteria", head + "\"status\":\"update\",\"info\":{\"acmgs\":{\"pm3\":{\"evidences\":{\"id\":\"" + added + "\",\"evidence\":\"edited\"}}}}}")
                .andExpect(jsonPath("$.data").value(added));
        assertThat(evidences(variantId, "7", "pm3")).extracting(d -> d.getString("evidence")).containsExactly("in trans", "other paper", "edited");

        // an evidence without id is refused and leaves the criterion as it was
        call("/paper/updateCriteria", head + "\"status\":\"add\",\"info\":{\"acmgs\":{\"pm3\":{\"evidences\":{\"evidence\":\"no id\"}}}}}");
        assertThat(evidences(variantId, "7", "pm3")).extracting(d -> d.getString("evidence")).containsExactly("in trans", "other paper", "edited");

        // two criteria in one call: both get their evidence, the others stay
        call("/paper/updateCriteria", head + "\"status\":\"add\",\"info\":{\"acmgs\":{\"ps3\":{\"evidences\":{\"id\":\"\",\"evidence\":\"assay\"}},"
                + "\"pm3\":{\"evidences\":{\"id\":\"\",\"evidence\":\"third\"}}}}}").andExpect(jsonPath("$.code").value(1000));
        // ps3 began as the string "None" and now holds a list with the one new evidence.
        assertThat(evidences(variantId, "7", "ps3")).extracting(d -> d.getString("evidence")).containsExactly("assay");
        assertThat(evidences(variantId, "7", "pm3")).extracting(d -> d.getString("evidence")).containsExactly("in trans", "other paper", "edited", "third");

        // A delete names the evidence id directly under the criterion, not inside an evidences
        // object.
        call("/paper/updateCriteria", head + "\"status\":\"delete\",\"info\":{\"acmgs\":{\"pm3\":{\"id\":\"" + added + "\"}}}}")
                .andExpect(jsonPath("$.message").value("数据已删除"));
        assertThat(evidences(variantId, "7", "pm3")).extracting(d -> d.getString("evidence")).containsExactly("in trans", "other paper", "third");

        // a delete naming two criteria removes each one's own evidence
        String assay = evidences(variantId, "7", "ps3").get(0).getString("id");
        call("/paper/updateCriteria", head + "\"status\":\"delete\",\"info\":{\"acmgs\":{\"ps3\":{\"id\":\"" + assay + "\"},\"pm3\":{\"id\":\"e1\"}}}}");
        // After its only evidence is removed, ps3 stays an empty list.
        assertThat(evidences(variantId, "7", "ps3")).isEmpty();
        assertThat(evidences(variantId, "7", "pm3")).extracting(d -> d.getString("evidence")).containsExactly("other paper", "third");
    }

    @Test
    void addsShowsAndDeletesHighlights() throws Exception {
        // A user name unique to the run keeps these highlights apart from those of earlier runs.
        String user = "u" + unique();
        // An empty array is refused by both the text and the image endpoints.
        call("/highlight/add", "[]").andExpect(jsonPath("$.message").value("输入数据不能为空"));
        call("/highlight/imgAdd", "[]").andExpect(jsonPath("$.message").value("输入数据不能为空"));
        // The template's %s slots take the pmid and the highlight id. The offsets are sent as
        // strings, but /highlight/showing is expected to answer them as numbers, for example
        // parentIndex 3 and textOffset 9.
        String range = "{\"userId\":\"" + user + "\",\"pmid\":\"%s\",\"id\":\"%s\",\"text\":\"t\",\"startMeta\":{\"parentTagName\":\"P\",\"parentIndex\":\"3\",\"textOffset\":\"5\"},"
                + "\"endMeta\":{\"parentTagName\":\"SPAN\",\"parentIndex\":\"4\",\"textOffset\":\"9\"}}";
        // h3 belongs to pmid 222, so the showing for pmid 111 must list only h1 and h2.
        call("/highlight/add", "[" + String.format(range, "111", "h1") + "," + String.format(range, "111", "h2") + "," + String.format(range, "222", "h3") + "]")
                .andExpect(jsonPath("$.data").value("success"));
        call("/highlight/imgAdd", "[{\"userId\":\"" + user + "\",\"pmid\":\"111\",\"path\":\"/img/a.png\"},{\"userId\":\"" + user + "\",\"pmid\":\"111\",\"path\":\"/img/b.png\"}]")
                .andExpect(jsonPath("$.data").value("success"));

        String show = "{\"userId\":\"" + user + "\",\"pmid\":\"111\"}";
        // The images are answered as plain path strings, not as objects.
        call("/highlight/showing", show)
                .andExpect(jsonPath("$.data.texts[*].id", containsInAnyOrder("h1", "h2")))
                .andExpect(jsonPath("$.data.texts[0].startMeta.parentIndex").value(3))
                .andExpect(jsonPath("$.data.texts[0].endMeta.parentTagName").value("SPAN"))
                .andExpect(jsonPath("$.data.texts[0].endMeta.textOffset").value(9))
                .andExpect(jsonPath("$.data.imgs", containsInAnyOrder("/img/a.png", "/img/b.png")));
        // A body without userId, or one without pmid, is refused with its own message.
        call("/highlight/showing", "{\"pmid\":\"111\"}").andExpect(jsonPath("$.message").value("用户名异常"));
        call("/highlight/showing", "{\"userId\":\"" + user + "\"}").andExpect(jsonPath("$.message").value("PMID不能为空"));

        // Deleting h1 a second time answers an exception message, so a delete reports whether it
        // actually removed something.
        call("/highlight/delete", "{\"userId\":\"" + user + "\",\"pmid\":\"111\",\"id\":\"h1\"}").andExpect(jsonPath("$.data").value("Text removed"));
        call("/highlight/delete", "{\"userId\":\"" + user + "\",\"pmid\":\"111\",\"id\":\"h1\"}").andExpect(jsonPath("$.message").value("Text remove exception"));
        // A body carrying path instead of id removes an image rather than a text.
        call("/highlight/delete", "{\"userId\":\"" + user + "\",\"pmid\":\"111\",\"path\":\"/img/a.png\"}").andExpect(jsonPath("$.data").value("Image removed"));
        call("/highlight/showing", show)
                .andExpect(jsonPath("$.data.texts[*].id", contains("h2")))
                .andExpect(jsonPath("$.data.imgs", contains("/img/b.png")));
    }

    @Test
    void parsesThePdfsOfTheFolderIntoText(@TempDir Path folder) throws Exception {
        // This builds a one-page PDF with a single Helvetica text line in the temporary folder.
        try (PDDocument pdf = new PDDocument()) {
            PDPage page = new PDPage();
            pdf.addPage(page);
            try (PDPageContentStream text = new PDPageContentStream(pdf, page)) {
                text.beginText();
                text.setFont(PDType1Font.HELVETICA, 12);
                text.newLineAtOffset(72, 700);
                text.showText("BRCA2 c.68-7T>A in breast cancer");
                text.endText();
            }
            pdf.save(folder.resolve("paper1.pdf").toFile());
        }
        // The parser bean is shared by the whole context, so its folder is set back to the
        // file.pdf property even when the call fails.
        parserPdfUtils.setPdfFolder(folder.toString());
        try {
            mvc.perform(post("/paper/parser")).andExpect(jsonPath("$.data").value("success"));
        } finally {
            parserPdfUtils.setPdfFolder(env.getProperty("file.pdf"));
        }
        // The parser is expected to write its text next to the PDF under the same base name, so
        // paper1.pdf gives paper1.txt.
        assertThat(Files.readString(folder.resolve("paper1.txt"), StandardCharsets.UTF_8)).contains("BRCA2 c.68-7T>A in breast cancer");
    }
}
