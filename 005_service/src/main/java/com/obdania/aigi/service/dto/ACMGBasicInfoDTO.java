/*
 * Holds one variant's basic ACMG record: its identifier, genome build, gene, HGVS changes,
 * transcript, disease, inheritance, classification entries and a summary. Lombok @Data generates
 * the accessors, equals, hashCode and toString.
 */
package com.obdania.aigi.service.dto;

import lombok.Data;

import java.util.List;

/**
 * Classification entries are kept as a list, so one variant can carry several of them.
 */
@Data
public class ACMGBasicInfoDTO {

    /**
     * 突变序号
     */
    private String variantId;

    /**
     * 基因组版本
     */
    private String genomeVersion;

    /**
     * 基因名称
     */
    private String gene;

    /**
     * 突变类型
     */
    private String mutationType;

    /**
     * 碱基级别的变化
     */
    private String cHgvs;

    /**
     * 氨基酸级别的变化
     */
    private String pHgvs;

    /**
     * 转录本ID 号
     */
    private String transcript;

    /**
     * 疾病详细描述
     */
    private String disease;

    /**
     * 疾病遗传方式
     */
    private String inheritance;

    /**
     * ACMG 分类变量
     */
    private List<ACMGClassificationInfoDTO> acmgClassification;

    /**
     * 总结
     */
    private String summary;
}
