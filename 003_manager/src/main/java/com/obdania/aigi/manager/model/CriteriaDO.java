/*
 * Holds four values for each of 24 codes: a strength, an evidence text, a reference and an integer
 * "like" value. It is a plain data object with no logic of its own, and Lombok generates its
 * methods, so callers fill and read it field by field. No field is required, and nothing checks
 * that the four values of one code agree.
 */
package com.obdania.aigi.manager.model;

import lombok.Data;

@Data
public class CriteriaDO {

    /**
     * Every code repeats one pattern of prefix plus Strength, Evidence, Reference and Like, and a
     * new code needs all four fields to match it.
     */
    private String pm2Strength;

    private String pm2Evidence;

    private String pm2Reference;

    /**
     * Integer rather than int, so an unset value stays null instead of defaulting to 0; unboxing
     * it without a null check throws NullPointerException.
     */
    private Integer pm2Like;

    private String bs2Strength;

    private String bs2Evidence;

    private String bs2Reference;

    private Integer bs2Like;

    private String bs1Strength;

    private String bs1Evidence;

    private String bs1Reference;

    private Integer bs1Like;

    private String ba1Strength;

    private String ba1Evidence;

    private String ba1Reference;

    private Integer ba1Like;

    private String pvs1Strength;

    private String pvs1Evidence;

    private String pvs1Reference;

    private Integer pvs1Like;

    private String pm1Strength;

    private String pm1Evidence;

    private String pm1Reference;

    private Integer pm1Like;

    private String pp3Strength;

    private String pp3Evidence;

    private String pp3Reference;

    private Integer pp3Like;

    private String bp4Strength;

    private String bp4Evidence;

    private String bp4Reference;

    private Integer bp4Like;

    private String pm4Strength;

    private String pm4Evidence;

    private String pm4Reference;

    private Integer pm4Like;

    private String bp3Strength;

    private String bp3Evidence;

    private String bp3Reference;

    private Integer bp3Like;

    private String bp7Strength;

    private String bp7Evidence;

    private String bp7Reference;

    private Integer bp7Like;

    private String ps1Strength;

    private String ps1Evidence;

    private String ps1Reference;

    private Integer ps1Like;

    private String pm5Strength;

    private String pm5Evidence;

    private String pm5Reference;

    private Integer pm5Like;

    private String pm3Strength;

    private String pm3Evidence;

    private String pm3Reference;

    private Integer pm3Like;

    private String bp2Strength;

    private String bp2Evidence;

    private String bp2Reference;

    private Integer bp2Like;

    private String ps2Strength;

    private String ps2Evidence;

    private String ps2Reference;

    private Integer ps2Like;

    private String pm6Strength;

    private String pm6Evidence;

    private String pm6Reference;

    private Integer pm6Like;

    private String pp4Strength;

    private String pp4Evidence;

    private String pp4Reference;

    private Integer pp4Like;

    private String bp5Strength;

    private String bp5Evidence;

    private String bp5Reference;

    private Integer bp5Like;

    private String pp1Strength;

    private String pp1Evidence;

    private String pp1Reference;

    private Integer pp1Like;

    private String bs4Strength;

    private String bs4Evidence;

    private String bs4Reference;

    private Integer bs4Like;

    private String ps4Strength;

    private String ps4Evidence;

    private String ps4Reference;

    private Integer ps4Like;

    private String ps3Strength;

    private String ps3Evidence;

    private String ps3Reference;

    private Integer ps3Like;

    /**
     * Because the generated equals compares every field, two instances differ if any one value
     * differs, including null against an empty string.
     */
    private String bs3Strength;

    private String bs3Evidence;

    private String bs3Reference;

    private Integer bs3Like;
    
}
