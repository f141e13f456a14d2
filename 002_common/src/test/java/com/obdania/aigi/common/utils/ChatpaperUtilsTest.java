/*
 * Unit tests for the static ChatpaperUtils helpers that vet, normalize and join paper-reading
 * input parsed with fastjson. Inputs come from JSON literals through input or from PubtatorEntity
 * objects through mention, and each test checks only return values, so the tests share no state.
 */
package com.obdania.aigi.common.utils;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;
import com.obdania.aigi.mbg.entity.PubtatorEntity;

import java.util.List;

import org.junit.jupiter.api.Test;

class ChatpaperUtilsTest {

    static JSONObject input(String json) {
        return JSONObject.parseObject(json);
    }

    static PubtatorEntity mention(String mentions) {
        PubtatorEntity entity = new PubtatorEntity();
        entity.setMentions(mentions);
        return entity;
    }

    @Test
    void isCheckNeedsInfoWithAcmgs() {
        // isCheck needs info.acmgs to exist, even as an empty object; a missing info or a missing
        // acmgs both give false.
        assertThat(ChatpaperUtils.isCheck(input("{}"))).isFalse();
        assertThat(ChatpaperUtils.isCheck(input("{\"info\":{}}"))).isFalse();
        assertThat(ChatpaperUtils.isCheck(input("{\"info\":{\"acmgs\":{}}}"))).isTrue();
    }

    @Test
    void checkAcmgsAcceptsOnlyTheManualCriteria() {
        // Lowercase pm3, ps3 and bs4 pass together, but one extra pvs1 key fails the whole object,
        // and uppercase PM3 fails too, so key matching is case sensitive.
        assertThat(ChatpaperUtils.checkAcmgs(input("{\"info\":{\"acmgs\":{\"pm3\":{},\"ps3\":{},\"bs4\":{}}}}"))).isTrue();
        assertThat(ChatpaperUtils.checkAcmgs(input("{\"info\":{\"acmgs\":{\"pm3\":{},\"pvs1\":{}}}}"))).isFalse();
        assertThat(ChatpaperUtils.checkAcmgs(input("{\"info\":{\"acmgs\":{\"PM3\":{}}}}"))).isFalse();
    }

    @Test
    void formatInputKeepsTheFieldsOfTheCriterionAndGivesANewEvidenceAnId() {
        // An empty id is replaced by a 36-character id of hex digits and dashes, and a second call
        // gets a different one; pm3 keeps evidence, publication and phase, gains an empty
        // pmid_info and loses figure_path.
        JSONObject pm3 = ChatpaperUtils.formatInput("pm3", input("{\"id\":\"\",\"evidence\":\"in trans\",\"publication\":\"111\",\"phase\":\"trans\",\"figure_path\":\"x\"}"));
        assertThat(pm3.getString("id")).matches("[0-9a-f-]{36}");
        assertThat(pm3).containsEntry("evidence", "in trans").containsEntry("publication", "111").containsEntry("phase", "trans")
                .containsEntry("pmid_info", new JSONObject()).doesNotContainKey("figure_path");
        assertThat(ChatpaperUtils.formatInput("pm3", input("{\"id\":\"\"}")).getString("id")).isNotEqualTo(pm3.getString("id"));

        // Which fields survive depends on the criterion: phase stays for pm3 but is dropped for
        // ps3, and a non-empty id is kept as given.
        JSONObject ps3 = ChatpaperUtils.formatInput("ps3", input("{\"id\":\"e1\",\"experiment\":\"assay\",\"phase\":\"trans\"}"));
        assertThat(ps3).containsEntry("id", "e1").containsEntry("experiment", "assay").doesNotContainKey("phase");

        // Numeric strings become numbers, proband 3 as an integer and odds_ratio 2.5 as a decimal,
        // and absent p_value and comment default to a dash.
        JSONObject ps4 = ChatpaperUtils.formatInput("ps4", input("{\"id\":\"e2\",\"proband\":\"3\",\"odds_ratio\":\"2.5\"}"));
        assertThat(ps4).containsEntry("proband", 3).containsEntry("odds_ratio", 2.5).containsEntry("p_value", "-").containsEntry("comment", "-");

        JSONObject pp1 = ChatpaperUtils.formatInput("pp1", input("{\"id\":\"e3\",\"lod_score\":\"1.2\",\"case\":\"4\"}"));
        assertThat(pp1).containsEntry("lod_score", 1.2).containsEntry("case", 4);

        // A criterion outside the handled set yields an empty object, not null.
        assertThat(ChatpaperUtils.formatInput("pvs1", input("{\"id\":\"e4\"}"))).isEmpty();
    }

    @Test
    void nerFormatJoinsMentionsWithCommasAndEntitiesWithBars() {
        // Within one entity the " | " separator becomes a comma, entities are joined with a bar,
        // and an empty list gives an empty string.
        assertThat(ChatpaperUtils.nerFormat(List.of(mention("BRCA2 | FANCD1"), mention("TP53")))).isEqualTo("BRCA2,FANCD1|TP53");
        assertThat(ChatpaperUtils.nerFormat(List.of())).isEmpty();
    }
}
