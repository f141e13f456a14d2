package com.obdania.aigi.mbg.mapper;

import com.obdania.aigi.mbg.entity.PubtatorEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface NameEntityRecognitionMapper {
    /**
     * Each lookup takes the paper's PMID and returns a list that is empty, not null, when the
     * paper has no mention of that type.
     */
    List<PubtatorEntity> selectDiseaseInfo(@Param("d") String pmid);
    List<PubtatorEntity> selectGeneInfo(@Param("g") String pmid);

    List<PubtatorEntity> selectVariantInfo(@Param("v") String pmid);

}
