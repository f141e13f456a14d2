/*
 * Mutable data holder for a classification result; Lombok @Data generates getters, setters,
 * equals, hashCode and toString for every field, so the class has no logic of its own. Fields are
 * grouped by criterion prefix, each with a strength and a description and often a comment or an
 * extra metric. Criterion pairs that share an entity type (pm3/bp2, pp1/bs4, pp4/bp5, ps2/pm6,
 * ps3/bs3) each keep their own list of it, and ps4 has a list of its own.
 */
package com.obdania.aigi.service.dto;

import com.obdania.aigi.mbg.entity.Pm3Bp2InfoEntity;
import com.obdania.aigi.mbg.entity.Pp1Bs4InfoEntity;
import com.obdania.aigi.mbg.entity.Pp4Bp5InfoEntity;
import com.obdania.aigi.mbg.entity.Ps2Pm6InfoEntity;
import com.obdania.aigi.mbg.entity.Ps3Bs3InfoEntity;
import com.obdania.aigi.mbg.entity.Ps4InfoEntity;
import lombok.Data;

import java.util.List;

/**
 * @Description: ACMG分类result
 */
@Data
public class ACMGClassificationInfoDTO {
    /*评估条件*/
    private String metAcmg;

    /*致病等级*/
    private String pathogeniciy;

    /*分类结论*/
    private String summary;

    /**
     * Timestamps are kept as String, so any formatting or parsing is done by whoever sets or reads
     * them.
     */
    private String createTime;

    private String updateTime;

    private String pvs1Strength;

    private String pvs1Desc;

    private String pvs1Comment;

    private String ps1Strength;

    private String ps1Desc;

    private String ps1Comment;

    private String pm1Strength;

    private String pm1Desc;

    private String pm1Comment;

    private String pm2Strength;

    private String pm2Desc;

    /**
     * Metrics like this one are stored as text, not numbers, so callers that compare them must
     * parse them first.
     */
    private String pm2Popmax;

    private String pm2Comment;

    private String pm4Strength;

    private String pm4Desc;

    private String pm4Comment;

    private String pm4GerpRs;

    private String pm5Strength;

    private String pm5Desc;

    private String pm5Comment;

    private String pp3Strength;

    private String pp3Desc;

    private String pp3RevelScore;

    private String pp3Splicing;

    private String pp3Comment;

    private String bp3Strength;

    private String bp3Desc;

    private String bp3RepetitiveRegion;

    private String bp3GerpRs;

    private String bp3Comment;

    private String bp4Strength;

    private String bp4Desc;

    private String bp4RevelScore;

    private String bp4Splicing;

    private String bp4Comment;

    private String bp7Strength;

    private String bp7Desc;

    private String bp7Splicing;

    private String bp7GerpRs;

    private String bp7Comment;

    private String bs1Strength;

    private String bs1Desc;

    private String bs1Popmax;

    private String bs1Comment;

    private String bs2Strength;

    private String bs2Desc;

    private String bs2Homozygote;

    private String bs2Comment;

    private String ba1Strength;

    private String ba1Desc;

    private String ba1Popmax;

    private String ba1Comment;

    private String pm3Strength;

    private String pm3Description;

    /**
     * Evidence lists stay null until set, and the Lombok setter stores the given reference, so
     * later changes to the passed list show through this object.
     */
    private List<Pm3Bp2InfoEntity> pm3Evidences;

    /**
     * bp2 evidence has the same entity type as pm3 evidence, so only the list a row sits in tells
     * which criterion it supports.
     */
    private List<Pm3Bp2InfoEntity> bp2Evidences;

    private String bp2Strength;

    private String bp2Description;

    private String pp1Strength;

    private String pp1Description;

    private List<Pp1Bs4InfoEntity> pp1Evidences;

    private List<Pp1Bs4InfoEntity> bs4Evidences;

    private String bs4Strength;

    private String bs4Description;

    private String pp4Strength;

    private String pp4Description;

    private List<Pp4Bp5InfoEntity> pp4Evidences;

    private List<Pp4Bp5InfoEntity> bp5Evidences;

    private String bp5Strength;

    private String bp5Description;

    /**
     * Lombok derives getPs2Strengh and setPs2Strengh from this field name, so code that maps
     * properties by name must use that exact spelling.
     */
    private String ps2Strengh;

    private String ps2Description;

    private List<Ps2Pm6InfoEntity> ps2Evidences;

    private List<Ps2Pm6InfoEntity> pm6Evidences;

    private String pm6Strength;

    private String pm6Description;

    private String ps3Strength;

    private String ps3Description;

    private List<Ps3Bs3InfoEntity> ps3Evidences;

    private List<Ps3Bs3InfoEntity> bs3Evidences;

    private String bs3Strength;

    private String bs3Description;

    /**
     * ps4 is the only criterion here whose evidence entity type is not shared with a second
     * criterion.
     */
    private List<Ps4InfoEntity> ps4Evidences;

    private String ps4Strength;

    private String ps4Description;
}
