/*
 * Holds one string per mutation consequence category, from missense through proteinAltering.
 * Lombok @Data generates getters, setters, equals, hashCode and toString, so the class has no
 * hand-written methods.
 */
package com.obdania.aigi.service.vo;

import lombok.Data;

@Data


public class MutationTypeVo {

    private String missense;
    private String synonymous;
    private String frameshift;
    private String splice;
    private String nonsense;
    private String utr;
    private String intron;
    private String inframe;
    private String intergenic;
    private String initCodon;
    private String terminatorCodon;
    private String proteinAltering;



}
