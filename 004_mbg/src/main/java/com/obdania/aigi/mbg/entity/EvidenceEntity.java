package com.obdania.aigi.mbg.entity;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 证据表实体类
 *
 */
@Data
public class EvidenceEntity {

    //证据表主键id
    private String id;

    //ACMG规则
    private String acmgName;

    //ACMG值
    private String acmgValue;

    //ACMG解释
    private String acmgDescription;

    //来源于用户，fixed：已确认，candidate：可能证据，deleted：删除
    private String status;

    //变异的Id，关联variantUserEntity中的主键id
    private String variantId;

    //上传该证据的用户id
    private Integer userId;

    //证据名称：证据码，& * +等类型，例如PP1/PM2** 为new
    private String name;

    //PMID
    private String pmid;

    //PMCID
    private String pmcid;

    //文献标题
    private String title;

    //PS2分数
    private String ps2Point;

    //分数
    private String point;

    //证据阶段，PS2，PS3，PS4/PM6，PP1，PS1/PM5，PP4,    Case-Control_study, Population_frequency, Computational_and_predictive_data, Functional_data
    private String phase;

    //证据文件名称，callSet_Id，PS1：图片
    private String pdf;

    //strength，PS2,PS1,PP1,PM1
    private String strength;

    //PS2，边框颜色，p：published，u：unpublish
    private String deNovo;

    //是否支持合并，PP1 Y/N
    private String confirmed;

    //pp1的分数值设置
    private String pp1LodScore;

    /**
     * pp1的图像id;关联figure数据表中的变量图像
     */
    private String pp1Figure;

    //参考等位基因，ref，PS1，PM5，PP4等
    private String allele;

    //Phenotype，PP4,表型
    private String phenotype;

    //PP4_phenotypic_consistency，yes/no，表型一致性，表型是否一致
    private String phenotypicConsistency;

    //Phenotype_OMIM，PP4
    private String phenotypeOmim;

    //experiment,记录多个实验的内容
    private String experiment;

    //测试指标，levenstein等
    private String indicator;

    //Function_change，描述变异对生物体功能的影响
    private String funChange;

    //key_words
    private String keyWords;

    //allele1，第一条等位基因，PS3
    private String allele1;

    //allele2
    private String allele2;

    //PS3致病性
    private String pathogenicity;

    //PS3，句子描述
    private String sentence;

    //source，ps1,证据来源
    private String source;

    //inheritance，PM6
    private String inheritance;

    //proband,先证者
    private BigDecimal proband;

    //描述信息,PP4等
    private String comment;

    //基因型
    private String genotype;

    //genotypeDesc
    private String genotypeDesc;

    //phenotypeDesc
    private String phenotypeDesc;

    //segregation
    private Double affectedSegregation;

    //unaffected_segregation
    private Double unaffectedSegregation;

    //non-segregation
    private String nonsegregation;

    //Lod管理员填写文字
    private String lodUser;

    //lod
    private String lod;

    //ancestry
    private String ancestry;

    //allele_in_patients
    private Integer alleleInPatient;

    //total_allele_in_patients
    private Integer totalAlleleInPatient;

    //allele_in_controls
    private Integer alleleInControl;

    //total_allele_in_controls
    private Integer totalAlleleInControl;

    //属于Lod管理员填写的OddRatio值
    private Double oddsRatioUser;

    //Odds_ratio
    private Double oddRatio;

    //Odds_ratio_lowerIndex
    private Double oddsRatioLower;

    //Odds_ratio_upper_index
    private Double oddsRatioUpper;

    /**
     * P值，lod管理员填写
     */
    private String pValue;

    //af值，lod管理填写
    private String af;

    /**
     * 填写的种族针对哪个AF方坐标
     */
    private String afRace;

    /**
     *纯合子，homozygote
     */
    private String homozygote;

    /**
     * Revel分数，revel score
     */
    private String revelScore;


}
