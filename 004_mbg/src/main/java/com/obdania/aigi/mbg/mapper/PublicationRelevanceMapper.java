/*
 * Declares MyBatis lookups for a variant's literature and evidence records and for a PMID's
 * variant data.
 */
package com.obdania.aigi.mbg.mapper;

import com.baomidou.dynamic.datasource.annotation.DS;
import com.obdania.aigi.mbg.entity.AlephEvidenceEntity;
import com.obdania.aigi.mbg.entity.AlephInfoEntity;
import com.obdania.aigi.mbg.entity.PmidVariantInfoEntity;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@DS("aleph")
@Repository
public interface PublicationRelevanceMapper {
    AlephInfoEntity selectVariantLiteratureInfo(@Param("v") String variantDescription);

    AlephEvidenceEntity selectVariantEvidenceInfo(@Param("v") String variantDescription);

    PmidVariantInfoEntity selectPmidVariantInfo(@Param("p") String pmid);
}
