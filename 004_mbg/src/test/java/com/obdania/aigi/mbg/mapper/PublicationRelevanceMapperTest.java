/*
 * Checks that selectVariantLiteratureInfo maps every echoed aleph_info column of a variant and
 * gives null for an unknown variant.
 */
package com.obdania.aigi.mbg.mapper;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

/** QueryVariantInfoServiceImpl.getAlephInfo: the literature summary of a variant, null when there is none. */
class PublicationRelevanceMapperTest extends MapperTestBase {

    @Test
    void literatureInfoOfTheVariantOrNull() {
        String v = "chr5-" + sfx;
        // Each listed column holds its own name, so r.echo plus variantId is the whole expected
        // entity.
        Row r = row("aleph_info", kv("variant_id", v), "literature_number", "pmid_auto", "pmcid_auto", "source",
                "source_number", "summary", "status");
        PublicationRelevanceMapper m = mapper(PublicationRelevanceMapper.class);

        assertMapped(m.selectVariantLiteratureInfo(v), r.and("variantId", v));
        assertThat(m.selectVariantLiteratureInfo(v + "-none")).isNull();
    }
}
