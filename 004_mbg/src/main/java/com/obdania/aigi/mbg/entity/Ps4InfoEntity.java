/*
 * Plain data holder with no logic. Lombok @Data generates accessors, equals, hashCode and toString
 * over all fields. Nothing here derives the odds ratios or their bounds from the allele counts, so
 * each value is stored exactly as set.
 */
package com.obdania.aigi.mbg.entity;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class Ps4InfoEntity {
    //用户ID
    private String userId;
    //变异ID
    private String variantId;
    //evidence code
    private String acmgName;
    //在文献中是为病例对照研究还是为临床数据的观察（肿瘤领域一般为后者）
    private String publicationType;
    //只填写第一作者+年份+英文缩写期刊名
    private String publication;
    //证据强度
    private String strength;

    //遗传方式
    private String inheritance;
    //表型匹配情况（完全匹配、支持匹配的表型、不符合的表型）
    private String phenotype;
    private String ancestry;
    /**
     * The allele counts are boxed Integer and may be null, so unboxing an unset count throws
     * NullPointerException.
     */
    private Integer alleleInPatient;
    private Integer totalAlleleInPatient;
    private Integer alleleInControl;
    private Integer totalAlleleInControl;

    //用户数据中计算（检出患者携带者alleleInPatient相对于检出对照携带者alleleInControl的OR值）
    private Double oddsRatioUser;
    private Double oddRatio;
    private Double oddsRatioLower;
    private Double oddsRatioUpper;
    private BigDecimal probandNum;
    /**
     * Kept as text, so no numeric format or range is checked.
     */
    private String pValue;
    //拟子症例（变异、缺失），来源xx文献患者（变异、缺失）
    private String evidenceSentence;
    //用户评价
    private String comment;
    private String status;
    private String id;
}
