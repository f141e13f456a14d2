/*
 * Checks that selectSummaryEnglishInfo picks the "en" row among a variant's summaries and gives
 * null for an unknown variant.
 */
package com.obdania.aigi.mbg.mapper;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

/** ManagerServiceImpl.makeACMGCriteriaInfo: the English summary of a variant ("None" when absent). */
class SummaryMapperTest extends MapperTestBase {

    @Test
    void englishSummaryOfTheVariantOrNull() {
        String v = "chr4-" + sfx;
        // A "cn" summary stored next to the English one, so the language filter alone decides
        // which summary comes back.
        row("variant_summary", kv("variant_id", v, "language", "cn", "summary", "chinese"));
        row("variant_summary", kv("variant_id", v, "language", "en", "summary", "english"));
        SummaryMapper m = mapper(SummaryMapper.class);

        assertThat(m.selectSummaryEnglishInfo(v).getSummary()).isEqualTo("english");
        assertThat(m.selectSummaryEnglishInfo(v + "-none")).isNull();
    }
}
