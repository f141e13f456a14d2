/*
 * Unit tests for MutationUtils, which maps consequence terms onto short mutation-type names and
 * tallies such names by frequency; both helpers are static, so the tests share no state.
 */
package com.obdania.aigi.common.utils;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.entry;

import org.junit.jupiter.api.Test;

class MutationUtilsTest {

    @Test
    void toAdjustMapsConsequenceTermsOntoMutationTypeVoNames() {
        // Matching ignores case and surrounding spaces; a term with no mapping comes back trimmed
        // but otherwise unchanged, and null gives an empty string.
        assertThat(MutationUtils.toAdjust("missense_variant")).isEqualTo("missense");
        assertThat(MutationUtils.toAdjust(" Splice_Region_Variant ")).isEqualTo("splice");
        assertThat(MutationUtils.toAdjust("5_prime_UTR_variant")).isEqualTo("utr");
        assertThat(MutationUtils.toAdjust("stop_gained")).isEqualTo("nonsense");
        assertThat(MutationUtils.toAdjust("stop_retained_variant")).isEqualTo("synonymous");
        assertThat(MutationUtils.toAdjust("inframe_deletion")).isEqualTo("inframe");
        assertThat(MutationUtils.toAdjust("downstream_gene_variant")).isEqualTo("intergenic");
        assertThat(MutationUtils.toAdjust("start_lost")).isEqualTo("initCodon");
        assertThat(MutationUtils.toAdjust("stop_lost")).isEqualTo("terminatorCodon");
        assertThat(MutationUtils.toAdjust("protein_altering_variant")).isEqualTo("proteinAltering");
        assertThat(MutationUtils.toAdjust(" coding_sequence_variant ")).isEqualTo("coding_sequence_variant");
        assertThat(MutationUtils.toAdjust(null)).isEmpty();
    }

    @Test
    void toCountCountsTermsHighestFirstKeepingFirstAppearanceOnTies() {
        // Null and blank entries are skipped, counts run highest first, and utr precedes intron at
        // one each because it appears earlier; a null array gives an empty map.
        assertThat(MutationUtils.toCount(new String[]{"utr", "splice", "missense", "splice", null, " ", "missense", "intron", "splice"}))
                .containsExactly(entry("splice", 3L), entry("missense", 2L), entry("utr", 1L), entry("intron", 1L));
        assertThat(MutationUtils.toCount(null)).isEmpty();
    }
}
