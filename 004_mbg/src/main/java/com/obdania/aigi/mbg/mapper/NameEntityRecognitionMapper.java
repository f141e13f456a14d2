package com.obdania.aigi.mbg.mapper;

import com.obdania.aigi.mbg.entity.PubtatorEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface NameEntityRecognitionMapper {
    /**
     * Each lookup returns a list that is empty, not null, when no name matches.
     */
    List<PubtatorEntity> selectDiseaseInfo(@Param("d") String diseaseName);
    List<PubtatorEntity> selectGeneInfo(@Param("g") String geneName);

    List<PubtatorEntity> selectVariantInfo(@Param("v") String variant);

}
