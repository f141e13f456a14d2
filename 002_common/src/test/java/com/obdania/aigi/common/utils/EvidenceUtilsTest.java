package com.obdania.aigi.common.utils;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

class EvidenceUtilsTest {

    @Test
    void strengthFollowsTheSuffixOrTheSecondLetter() {
        assertThat(EvidenceUtils.toStrength("PM2_Supporting")).isEqualTo("Supporting");
        assertThat(EvidenceUtils.toStrength("PP3_M")).isEqualTo("Moderate");
        assertThat(EvidenceUtils.toStrength("PS3")).isEqualTo("Strong");
        assertThat(EvidenceUtils.toStrength("PVS1")).isEqualTo("VeryStrong");
        assertThat(EvidenceUtils.toStrength("PM2_Unknown")).isEmpty();
    }

    @Test
    void theSortGroupsKeepTheirOrderAndDoNotOverlap() {
        assertThat(EvidenceUtils.toPopulationCriteria()).startsWith("PM2").contains("BA1", "BS1", "BS2");
        assertThat(EvidenceUtils.toComputation()).startsWith("PP3").contains("PVS1", "PM5");
        assertThat(EvidenceUtils.toSemiAutoCriteria()).contains("PM3", "PS3", "BS3").doesNotContainAnyElementsOf(EvidenceUtils.toComputation());
    }

    @Test
    void inheritanceCodesBecomeTheWordingOfTheDescriptions() {
        assertThat(EvidenceUtils.getInheritanceAlia("AR")).isEqualTo("autosomal recessive");
        assertThat(EvidenceUtils.getInheritanceAlia("xlr")).isEqualTo("X-linked recessive");
        assertThat(EvidenceUtils.getInheritanceAlia("autosomal dominant")).isEqualTo("autosomal dominant");
    }

    @Test
    void pvs1DescriptionBecomesPlainText() {
        assertThat(PVS1Utils.getPVS1Description("<b>frameshift</b> in exon 3, AF<0.001|||NMD &amp; LoF"))
                .isEqualTo("frameshift in exon 3, AF<0.001; NMD & LoF");
        assertThat(PVS1Utils.getPVS1Description(null)).isEqualTo("None");
    }
}
