/*
 * Groups one publication's variant-related table rows with its PubTator annotations, split into
 * gene, variant and disease lists.
 */
package com.obdania.aigi.service.dto;

import com.obdania.aigi.mbg.entity.PmidTableInfoEntity;
import com.obdania.aigi.mbg.entity.PubtatorEntity;
import lombok.Data;

import java.util.List;

/**
 * 一篇文章可能对应多个变异作为一条结果
 */

@Data
public class PmidVariantDTO {

    // 文献 pmid
    private String pmid;

    // 这篇文献中与变异有关的表格
    private List<PmidTableInfoEntity> tableInfo;

    /**
     * Stays null until set, since Lombok adds no default value.
     */
    private List<PubtatorEntity> geneList;

    private List<PubtatorEntity> variantList;

    private List<PubtatorEntity> dieaseList;

}
