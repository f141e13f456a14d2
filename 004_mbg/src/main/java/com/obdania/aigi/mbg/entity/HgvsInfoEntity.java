/*
 * Mutable record of one variant's annotation values, all held as strings; Lombok's @Data generates
 * getters, setters, equals, hashCode and toString over every field.
 */
package com.obdania.aigi.mbg.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class HgvsInfoEntity {
    private String variantId;
    private String source;
    private String gene;
    private String transcript;
    private String canonical;
    private String consequence;
    private String hgvsC;
    private String hgvsP;
    private String hgvsP1;
    private String exon;
    private String intron;
    private String aminoAcid;
}
