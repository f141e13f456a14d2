/*
 * Declares MyBatis lookups for ClinVar data: one variant's summary record, plus submissions and
 * citation strings keyed by a ClinVar id.
 */
package com.obdania.aigi.mbg.mapper;

import com.obdania.aigi.mbg.entity.ClinVarInfoEntity;
import com.obdania.aigi.mbg.entity.ClinvarSubmissionEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface ClinvarMapper {

    ClinVarInfoEntity selectClinVarInfo(@Param("v") String variant);

    List<ClinvarSubmissionEntity> selectSubmissions(@Param("v") String clinvarId);

    /**
     * Binds its argument as clinvarId, not the v name the other two methods use.
     */
    List<String> selectClinvarCitations(@Param("clinvarId") String clinvarId);

}
