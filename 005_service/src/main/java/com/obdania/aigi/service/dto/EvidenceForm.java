/*
 * Holds one evidence entry for an ACMG criterion on a variant as a flat form, with field groups F1
 * to F18 for different evidence kinds; unset fields stay null. Lombok's @Data supplies accessors,
 * equals, hashCode and toString. Jackson also reads a "name" key into acmgName, while fastjson
 * leaves acmgName, variantId and userId out of its output.
 */
package com.obdania.aigi.service.dto;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonAlias;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class EvidenceForm {

    private String id;
    //    ACMG中文名
    @JsonAlias("name")
    @JSONField(serialize = false)
    private String acmgName;
    /**
     * acmgValue and acmgDescription lack serialize = false, so fastjson writes them, unlike
     * acmgName.
     */
    private String acmgValue;
    //    ACMG解释
    private String acmgDescription;
    private String status;
    //    父表id
    @JSONField(serialize = false)
    private String variantId;
    //    用户id
    @JSONField(serialize = false)
    private Integer userId;

    /* F1 */
    private String pmid;
    private String pmcid;
    private String title;

    /* F2 */
    private String ps2Point;
    private String point;
    private String phase;
    private String pdf;
    private String strength;
    private String deNovo;
    private String confirmed;

    /* F3 */
    private String pp1LodScore;
    private String pp1Figure;

    /* F4 */
    private String allele;
    private String phenotype;
    private String phenotypicConsistency;
    private String phenotypeOmim;

    /* F5 */
    private String experiment;
    private String indicator;
    private String funChange;
    private String keyWords;
    private String allele1;
    private String allele2;
    private String pathogenicity;
    private String sentence;
    private String source;

    /* F6 */
    private String inheritance;
    /**
     * proband is a BigDecimal, unlike the Double segregation fields, so a decimal value keeps its
     * exact digits.
     */
    private BigDecimal proband;
    private String comment;

    /* F7 */
    private String genotype;
    private String genotypeDesc;
    private String phenotypeDesc;

    /* F8 */
    private Double affectedSegregation;
    private Double unaffectedSegregation;

    private String nonsegregation;

    /* F9 */
    private String lodUser;
    private String lod;

    /* F10 */
    private String ancestry;

    /* F11 */
    private Integer alleleInPatient;
    private Integer totalAlleleInPatient;
    private Integer alleleInControl;
    private Integer totalAlleleInControl;
    private Double oddsRatioUser;

    /**
     * oddRatio and its bounds are held apart from oddsRatioUser, so one entry can store both.
     */
    private Double oddRatio;
    private Double oddsRatioLower;
    private Double oddsRatioUpper;

    private String pValue;

    /* F12 */
    private String af;
    private String afRace;

    /* F13 */
    private String hotRegion;

    /* F14 */
    private String domainRegion;

    /* F15 */
    private String curatedRegion;

    /* F16 */
    private String impactSplicing;

    /* F17 */
    private String repeatedRegion;

    /* F18 */
    private String gerpScore;

}
