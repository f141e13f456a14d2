package com.obdania.aigi.mbg.entity;

import lombok.Data;

/**
 * @Description ClinVar 变异信息实体
 */
@Data
public class ClinVarInfoEntity {
    //ClinVar 编号
    private String clinvarId;
    //变异类型
    private String varType;
    //致病性
    private String pathogenicity;
    //致病性缩写
    private String pathAbbr;
    //评审状态
    private String reviewStatus;
    //评审星级
    private String reviewStatusStar;
    //ESP 人群频率
    private String afEsp;
    //ExAC 人群频率
    private String afExac;
    //千人基因组人群频率
    private String afTgp;
}
