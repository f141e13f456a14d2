package com.obdania.aigi.mbg.entity;

import lombok.Data;

/**
 * 变异信息
 */
@Data
public class VariantInfoEntity {

    /**
     * 变异id
     */
    private String variantId;
    /**
     * 基因号
     */
    private String gene;
    /**
     * 转录本ID
     */
    private String transcript;
    /**
     * 蛋白质转录本ID
     */
    private String transcriptP;
    /**
     * 翻译类型/有义错义等
     */
    private String consequence;
    /**
     * 核苷酸号
     */
    private String hgvsC;
    /**
     * 蛋白名
     */
    private String hgvsP;
    /**
     * 蛋白名简写
     */
    private String hgvsP1;
    /**
     * 基因位置
     */
    private String hgvsG;
    /**
     * rs号
     */
    private String rsId;
    /**
     * 外显子号
     */
    private String exon;
    /**
     * 第几内含子
     */
    private String intron;
    /**
     * 氨基酸
     */
    private String aminoAcid;
    /**
     * 自动判读结果
     */
    private String autoClassification;
    /**
     * 自动判读标准
     */
    private String autoCriteria;


}
