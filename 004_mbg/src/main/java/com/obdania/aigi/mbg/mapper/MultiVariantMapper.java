/*
 * Declares MyBatis lookups for a gene's collected variants, phenotypes, summary and reference
 * records, and for a PMID's linked variant data and its gene, variant and disease Pubtator
 * mentions. Gene methods bind their argument as g, description methods as vd, and PMID methods as
 * p.
 */
package com.obdania.aigi.mbg.mapper;

import com.obdania.aigi.mbg.entity.GeneSummaryEntity;
import com.obdania.aigi.mbg.entity.PhenotypeEntity;
import com.obdania.aigi.mbg.entity.PmidTableInfoEntity;
import com.obdania.aigi.mbg.entity.PmidVariantInfoEntity;
import com.obdania.aigi.mbg.entity.PubtatorEntity;
import com.obdania.aigi.mbg.entity.RefGeneInfoEntity;
import com.obdania.aigi.mbg.entity.UserCollectEntity;
import com.obdania.aigi.mbg.entity.VariantPublicationEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface MultiVariantMapper {

    List<UserCollectEntity> selectUserCollectAll(@Param("g") String gene);

    List<PhenotypeEntity> selectPhenotype(@Param("g") String gene);

    GeneSummaryEntity selectSummary(@Param("g") String gene);

    List<RefGeneInfoEntity> selectRefGene(@Param("g") String gene);

    /**
     * Returns a single variant and PMID pair, so MyBatis throws if the statement matches more than
     * one row and returns null if it matches none.
     */
    VariantPublicationEntity selectVariantPmidInfo(@Param("vd") String variantDesc);

    PmidVariantInfoEntity selectPmidVariantInfo(@Param("p") String pmid);

    List<PubtatorEntity> selectGenePubtatorInfo(@Param("p") String pmid);

    List<PubtatorEntity> selectVariantPubtatorInfo(@Param("p") String pmid);

    List<PubtatorEntity> selectDiseasePubtatorInfo(@Param("p") String pmid);

    List<PmidTableInfoEntity> selectPmidTableInfo(@Param("vd") String variantDesc);
}
