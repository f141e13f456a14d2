/*
 * Holds one user's summary input as an EvidenceInfoEntity record plus thirteen criterion groups,
 * each stored as four strings: the code, its strength, its evidence and a comment.
 */
package com.obdania.aigi.service.dto;

import com.obdania.aigi.mbg.entity.EvidenceInfoEntity;
import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, and a
 * no-argument constructor, since no field is final.
 */
@Data
public class SummaryCriteriaDTO {
    private String userId;
    /**
     * No field is validated, so each may stay null; the setter stores the reference it is given.
     */
    private EvidenceInfoEntity data;
    
    // PM2相关字段
    private String pm2;
    /**
     * Strength, evidence and comment repeat for every group as free text, with no link checked
     * between them and the code field above.
     */
    private String pm2Strength;
    private String pm2Evidence;
    private String pm2Comment;

    // BS2相关字段
    private String bs2;
    private String bs2Strength;
    private String bs2Evidence;
    private String bs2Comment;

    // BS1相关字段
    private String bs1;
    private String bs1Strength;
    private String bs1Evidence;
    private String bs1Comment;

    // BA1相关字段
    private String ba1;
    private String ba1Strength;
    private String ba1Evidence;
    private String ba1Comment;

    // PVS1相关字段
    private String pvs1;
    private String pvs1Strength;
    private String pvs1Evidence;
    private String pvs1Comment;

    // PM1相关字段
    private String pm1;
    private String pm1Strength;
    private String pm1Evidence;
    private String pm1Comment;

    // PP3相关字段
    private String pp3;
    private String pp3Strength;
    private String pp3Evidence;
    private String pp3Comment;

    // BP4相关字段
    private String bp4;
    private String bp4Strength;
    private String bp4Evidence;
    private String bp4Comment;

    // PM4相关字段
    private String pm4;
    private String pm4Strength;
    private String pm4Evidence;
    private String pm4Comment;

    // BP3相关字段
    private String bp3;
    private String bp3Strength;
    private String bp3Evidence;
    private String bp3Comment;

    // BP7相关字段
    private String bp7;
    private String bp7Strength;
    private String bp7Evidence;
    private String bp7Comment;

    // PS1相关字段
    private String ps1;
    private String ps1Strength;
    private String ps1Evidence;
    private String ps1Comment;

    // PM5相关字段
    private String pm5;
    /**
     * A new group needs only its four fields, because the generated methods include every field.
     */
    private String pm5Strength;
    private String pm5Evidence;
    private String pm5Comment;

}
