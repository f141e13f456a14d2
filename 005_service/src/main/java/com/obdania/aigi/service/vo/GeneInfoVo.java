/*
 * Holds one variant's gene annotation as strings: variant, gene, chgvs, phgvs, consequence,
 * criteria and classification. Lombok generates the accessors, equals, hashCode and toString.
 */
package com.obdania.aigi.service.vo;

import lombok.Data;

@Data


public class GeneInfoVo {


    private String variant;
    private String gene;
    private String chgvs;
    private String phgvs;
    private String consequence;
    private String criteria;
    private String classification;


}
