/*
 * Unit tests for the ACMG helpers: strength parsing, criterion groups, inheritance wording, PVS1
 * text cleanup, classification, the PM2 description template and summary sentences. Each test
 * builds its own entities or literals and checks one returned value, so no test depends on
 * another.
 */
package com.obdania.aigi.common.utils;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;
import com.obdania.aigi.mbg.entity.EvidenceEntity;
import com.obdania.aigi.mbg.entity.EvidenceInfoEntity;
import com.obdania.aigi.mbg.entity.Ps4InfoEntity;
import com.obdania.aigi.mbg.entity.UserCollectEntity;

import java.util.Map;

import org.junit.jupiter.api.Test;

class EvidenceUtilsTest {

    @Test
    void strengthFollowsTheSuffixOrTheSecondLetter() {
        // A known suffix after the underscore decides, with _M expanded to Moderate; without a
        // suffix the letters after P decide, so PS3 is Strong and PVS1 VeryStrong. An unknown
        // suffix gives an empty string, with no fallback to the letters.
        assertThat(EvidenceUtils.toStrength("PM2_Supporting")).isEqualTo("Supporting");
        assertThat(EvidenceUtils.toStrength("PP3_M")).isEqualTo("Moderate");
        assertThat(EvidenceUtils.toStrength("PS3")).isEqualTo("Strong");
        assertThat(EvidenceUtils.toStrength("PVS1")).isEqualTo("VeryStrong");
        assertThat(EvidenceUtils.toStrength("PM2_Unknown")).isEmpty();
    }

    @Test
    void theSortGroupsKeepTheirOrderAndDoNotOverlap() {
        // The computational and semi-automatic groups must not share any criterion.
        assertThat(EvidenceUtils.toPopulationCriteria()).startsWith("PM2").contains("BA1", "BS1", "BS2");
        assertThat(EvidenceUtils.toComputation()).startsWith("PP3").contains("PVS1", "PM5");
        assertThat(EvidenceUtils.toSemiAutoCriteria()).contains("PM3", "PS3", "BS3").doesNotContainAnyElementsOf(EvidenceUtils.toComputation());
    }

    @Test
    void inheritanceCodesBecomeTheWordingOfTheDescriptions() {
        // Codes match regardless of case, as xlr shows, and text that is already the full wording
        // passes through unchanged.
        assertThat(EvidenceUtils.getInheritanceAlia("AR")).isEqualTo("autosomal recessive");
        assertThat(EvidenceUtils.getInheritanceAlia("xlr")).isEqualTo("X-linked recessive");
        assertThat(EvidenceUtils.getInheritanceAlia("autosomal dominant")).isEqualTo("autosomal dominant");
    }

    @Test
    void pvs1DescriptionBecomesPlainText() {
        // Tags are stripped, the entity is decoded, the triple bar becomes a semicolon and a
        // space, and a bare less-than sign in the text survives; null gives the word None.
        assertThat(PVS1Utils.getPVS1Description("<b>frameshift</b> in exon 3, AF<0.001|||NMD &amp; LoF"))
                .isEqualTo("frameshift in exon 3, AF<0.001; NMD & LoF");
        assertThat(PVS1Utils.getPVS1Description(null)).isEqualTo("None");
    }

    @Test
    void classificationFollowsTheCombiningRules() {
        // A very strong plus a strong pathogenic criterion make Pathogenic, while one strong
        // benign criterion alone gives only Likely Benign.
        assertThat(ClassificationUtils.toMake(Map.of("PVS1", "VeryStrong", "PS3", "Strong"))).isEqualTo("Pathogenic");
        assertThat(ClassificationUtils.toMake(Map.of("BS1", "Strong"))).isEqualTo("Likely Benign");
    }

    @Test
    void populationDescriptionTakesEachNewValueInItsOwnSlot() {
        EvidenceEntity form = new EvidenceEntity();
        form.setAcmgDescription(AcmgEnum.pm2_template);
        form.setAf("0.00003");
        form.setAfRace("East Asian");
        form.setInheritance("autosomal recessive");
        // The AF, the population and the inheritance each fill their own slot of the template, the
        // first two wrapped in bold tags.
        assertThat(AcmgEnum.AcmgEvidenceEnum.PM2.buildValues(form)).isEqualTo("Popmax Filtering AF is <b>0.00003</b> in <b>East Asian</b> in gnomAD, "
                + "within the threshold (0≤AF<0.00007) for autosomal recessive variants");
    }

    @Test
    void bp7SummaryOnlyForMetEvidence() {
        UserCollectEntity uc = new UserCollectEntity();
        uc.setConsequence("synonymous");
        EvidenceInfoEntity bp7 = new EvidenceInfoEntity();
        bp7.setAcmgValue("Unmet");
        // Evidence whose value is Unmet yields an empty summary, even for a synonymous variant.
        assertThat(SummaryUtils.toBp7("BP7", uc, bp7, bp7)).isEmpty();
    }

    @Test
    void ps4SummaryAddsTheKnownProbandsAndListsEachOddsRatio() {
        String ad = "[{inheritance:'AD',publicationType:'PMID',publication:'1',probandNum:2},{inheritance:'AD',publicationType:'PMID',publication:'2'}]";
        // Only the first AD row has a proband count, so the summary states at least 2; a row
        // without a count adds nothing.
        assertThat(SummaryUtils.toPs4("PS4", null, JSONObject.parseArray(ad, Ps4InfoEntity.class))).contains("at least 2 affected probands");
        String ar = "[{inheritance:'AR',publicationType:'PMID',publication:'1',alleleInPatient:3,totalAlleleInPatient:100,alleleInControl:1,totalAlleleInControl:200,"
                + "oddRatio:2.5,oddsRatioLower:1.1,oddsRatioUpper:5},{inheritance:'AR',publicationType:'PMID',publication:'2',alleleInPatient:2,"
                + "totalAlleleInPatient:50,alleleInControl:1,totalAlleleInControl:100,oddRatio:3.1,oddsRatioLower:1.2,oddsRatioUpper:8}]";
        // AR allele counts are summed over rows: patients 3+2 over 100+50 give 5/150, controls 1+1
        // over 200+100 give 2/300. Odds ratios and intervals are listed per row in order, with
        // bounds printed as decimals, so 5 becomes 5.0.
        assertThat(SummaryUtils.toPs4("PS4", null, JSONObject.parseArray(ar, Ps4InfoEntity.class)))
                .contains("(5/150 VS 2/300, OR=2.5, 3.1, 95% CI: [1.1,5.0], [1.2,8.0])");
    }
}
