/*
 * Drives PublicationsServiceImpl.getPublicationList and selectVariantLiteratureInfo for variant
 * "v" and user 21 against Mockito mocks of the two mappers. The shared set-up stubs the three
 * evidence tables, the PMCID lookup, the user's own PMID list and the paper lookup. Each test then
 * reads the result keyed by PMID. Lenient strictness lets a test leave some of those stubs unused
 * without failing.
 */
package com.obdania.aigi.service.impl;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;
import static org.mockito.ArgumentMatchers.anyList;
import static org.mockito.Mockito.when;

import com.obdania.aigi.common.model.PublicationPaperVO;
import com.obdania.aigi.mbg.entity.AlephInfoEntity;
import com.obdania.aigi.mbg.entity.Pm3Bp2InfoEntity;
import com.obdania.aigi.mbg.entity.PmidVariantInfoEntity;
import com.obdania.aigi.mbg.entity.Ps3Bs3InfoEntity;
import com.obdania.aigi.mbg.entity.Ps4InfoEntity;
import com.obdania.aigi.mbg.entity.PublicationPaperEntity;
import com.obdania.aigi.mbg.mapper.InterpretationMapper;
import com.obdania.aigi.mbg.mapper.PublicationsMapper;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.mockito.InjectMocks;
import org.mockito.Mock;
import org.mockito.junit.jupiter.MockitoExtension;
import org.mockito.junit.jupiter.MockitoSettings;
import org.mockito.quality.Strictness;

/** The evidence-merging and relevance rules of the publication list, on mocked mappers. */
@ExtendWith(MockitoExtension.class)
@MockitoSettings(strictness = Strictness.LENIENT)
class PublicationsServiceImplTest {

    @Mock
    InterpretationMapper interpretationMapper;
    @Mock
    PublicationsMapper publicationsMapper;
    /**
     * Mockito builds this with both mocked mappers injected, and the set-up stubs those same
     * mocks.
     */
    @InjectMocks
    PublicationsServiceImpl service;

    /**
     * Sets name, publication type, publication and strength on whichever evidence entity it gets;
     * any type other than Pm3Bp2 or Ps3Bs3 is cast to Ps4InfoEntity.
     */
    static <T> T evidence(T e, String name, String type, String publication, String strength) {
        if (e instanceof Pm3Bp2InfoEntity) {
            Pm3Bp2InfoEntity x = (Pm3Bp2InfoEntity) e;
            x.setAcmgName(name); x.setPublicationType(type); x.setPublication(publication); x.setStrength(strength);
        } else if (e instanceof Ps3Bs3InfoEntity) {
            Ps3Bs3InfoEntity x = (Ps3Bs3InfoEntity) e;
            x.setAcmgName(name); x.setPublicationType(type); x.setPublication(publication); x.setStrength(strength);
        } else {
            Ps4InfoEntity x = (Ps4InfoEntity) e;
            x.setAcmgName(name); x.setPublicationType(type); x.setPublication(publication); x.setStrength(strength);
        }
        return e;
    }

    /**
     * variantIds and relevance are comma-separated lists matched by position, as the relevance
     * test shows.
     */
    static PmidVariantInfoEntity pmids(String pmid, String variantIds, String relevance) {
        PmidVariantInfoEntity e = new PmidVariantInfoEntity();
        e.setPmid(pmid); e.setVariantId(variantIds); e.setRelevance(relevance);
        return e;
    }

    @BeforeEach
    void rows() {
        // PMID 1 is cited by PS3 and, through its PMCID, by PM3; "PMC9" has no stored row; PMID 2 is cited by
        // PS4 without a name (no evidence); the user's list adds 2 again and 3.
        when(interpretationMapper.selectPs3Bs3Info("v", 21)).thenReturn(List.of(evidence(new Ps3Bs3InfoEntity(), "PS3", "PMID", "1", "Strong")));
        when(interpretationMapper.selectPm3Bp2Info("v", 21)).thenReturn(List.of(
                evidence(new Pm3Bp2InfoEntity(), "PM3", "PMCID", "PMC1", "Moderate"), evidence(new Pm3Bp2InfoEntity(), "BP2", "PMCID", "PMC9", null)));
        when(interpretationMapper.selectPs4Info("v", 21)).thenReturn(List.of(evidence(new Ps4InfoEntity(), "", "PMID", "2", "Strong")));
        PublicationPaperEntity stored = new PublicationPaperEntity();
        stored.setPmid("1");
        stored.setTitle("Paper one");
        // Only PMC1 is stubbed, so PM3's paper resolves to PMID 1, while PMC9 gets Mockito's
        // default null and keeps its PMCID as key.
        when(publicationsMapper.selectPaperInfoByid("PMC1")).thenReturn(stored);
        when(publicationsMapper.selectUserPaper(21, "v")).thenReturn(pmids("2,3", "v", null));
        // Any PMID list returns this row, which supplies paper 1's title.
        when(publicationsMapper.selectPaperInfoByPmid(anyList())).thenReturn(List.of(stored));
    }

    /**
     * Collectors.toMap throws on a repeated key, so a paper listed twice fails the test here.
     */
    Map<String, PublicationPaperVO> list() {
        return service.getPublicationList("v", 21).stream().collect(Collectors.toMap(PublicationPaperVO::getPmid, Function.identity()));
    }

    @Test
    void mergesTheEvidencesOfOnePaperAcrossTablesAndAddsTheUsersPapersOnce() {
        Map<String, PublicationPaperVO> papers = list();
        // PMID 2 comes from both PS4 and the user's list but appears once; PMID 3 is only in the
        // user's list.
        assertThat(papers).containsOnlyKeys("1", "PMC9", "2", "3");
        assertThat(papers.get("1").getEvidences()).extracting("name", "strength")
                .containsExactlyInAnyOrder(tuple("PS3", "Strong"), tuple("PM3", "Moderate"));
        assertThat(papers.get("1").getTitle()).isEqualTo("Paper one");
        assertThat(papers.get("PMC9").getEvidences()).extracting("name").containsExactly("BP2");
        // PS4's empty name adds the paper but no evidence.
        assertThat(papers.get("2").getEvidences()).isEmpty();
        assertThat(papers.get("3").getEvidences()).isEmpty();
        assertThat(papers.values()).allMatch(p -> "v".equals(p.getVariantId()));

        // A literature number of 4 equals the four papers above.
        AlephInfoEntity counts = service.selectVariantLiteratureInfo("v", 21);
        assertThat(counts.getSourceNumber()).isEqualTo("3");
        assertThat(counts.getLiteratureNumber()).isEqualTo("4");
    }

    @Test
    void relevanceIsTheScoreAtTheVariantsPlaceInTheParallelLists() {
        // Paper 1's score sits at v's index 1; paper 2 lists two variants but only one score;
        // paper 3 lacks v.
        when(publicationsMapper.selectPmidRelevanceByPmid(anyList())).thenReturn(List.of(
                pmids("1", "w,v", "0.2,0.9"), pmids("2", "v,w", "0.7"), pmids("3", "w", "0.5")));
        Map<String, PublicationPaperVO> papers = list();
        assertThat(papers.get("1").getRelevance()).isEqualTo("0.9");
        // Unequal list lengths give null even though index 0 holds 0.7, and a missing variant
        // gives null too.
        assertThat(papers.get("2").getRelevance()).isNull();
        assertThat(papers.get("3").getRelevance()).isNull();
    }
}
