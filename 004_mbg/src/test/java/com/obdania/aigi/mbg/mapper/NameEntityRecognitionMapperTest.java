/*
 * Checks that each NameEntityRecognitionMapper statement returns only the pubtator rows of one
 * pmid, and only of the types it covers.
 */
package com.obdania.aigi.mbg.mapper;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

/** ChatPaperServiceImpl.getNERDataInfo: the paper's PubTator mentions of genes, diseases and variants. */
class NameEntityRecognitionMapperTest extends MapperTestBase {

    @Test
    void mentionsOfOneTypeInThePaper() {
        String pmid = "8" + sfx;
        for (String type : new String[] {"Gene", "Disease", "Mutation", "Variant", "Species"}) {
            // One row per type; the mentions field holds two names joined with "|" and is expected
            // back as inserted.
            row("pubtator", kv("pmid", pmid, "type", type, "mentions", type + " a|" + type + " b", "concept_id", "id-" + type));
        }
        // Gene row of another pmid (pmid + "0") that must not be returned.
        row("pubtator", kv("pmid", pmid + "0", "type", "Gene", "mentions", "other"));
        NameEntityRecognitionMapper m = mapper(NameEntityRecognitionMapper.class);

        assertThat(m.selectGeneInfo(pmid)).extracting("mentions", "conceptId")
                .containsExactly(tuple("Gene a|Gene b", "id-Gene"));
        assertThat(m.selectDiseaseInfo(pmid)).extracting("mentions").containsExactly("Disease a|Disease b");
        // The variant statement takes both the Mutation and the Variant rows; no statement here is
        // expected to return the Species row.
        assertThat(m.selectVariantInfo(pmid)).extracting("mentions").containsExactlyInAnyOrder("Mutation a|Mutation b", "Variant a|Variant b");
        assertThat(m.selectGeneInfo(pmid + "1")).isEmpty();
    }
}
