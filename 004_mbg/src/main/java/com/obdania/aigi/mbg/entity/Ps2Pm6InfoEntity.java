/*
 * Plain data holder with no logic. Lombok @Data generates getters, setters, equals, hashCode and
 * toString over every field. Nothing sets defaults, so each field stays null until a caller sets
 * it.
 */
package com.obdania.aigi.mbg.entity;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class Ps2Pm6InfoEntity {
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
    //用户文字描述，确认新发变异
    private String deNovoStatus;

    //表型匹配情况（完全匹配、支持匹配的表型、不符合的表型）
    private String phenotype;
    //表型一致参考数据
    private String phenotypicConsistency;
    //先证者的数量
    private BigDecimal probandNum;
    //点数
    private String points;
    //4.15(0.9-21.3)
    private String figure;
    //拟子症例（变异、缺失），来源xx文献患者（变异、缺失）
    private String evidenceSentence;
    //用户评价
    private String comment;
    private String status;
    /**
     * Takes part in equals and hashCode like every other field, so two records that differ only by
     * id are unequal.
     */
    private String id;
}
