/*
 * Holds one user's evidence entry for a variant; Lombok @Data generates getters, setters, equals,
 * hashCode and toString over all fields.
 */
package com.obdania.aigi.mbg.entity;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class Pm3Bp2InfoEntity {

    private String userId;

    private String variantId;
    //acmg指南名称
    private String acmgName;
    //证据种类
    private String publicationType;
    //证据描述
    private String publication;
    //证据力量
    private String strength;
    //反式位相
    private String phase;
    //遗传方式
    private String inheritance;
    //反式等位基因
    private String allele2;

    private String pathogenicity;

    private String pathogenicitySource;

    private BigDecimal probandNum;

    private String points;

    private String evidenceSentence;

    private String comment;

    private String status;

    //文档id
    private String id;

}
