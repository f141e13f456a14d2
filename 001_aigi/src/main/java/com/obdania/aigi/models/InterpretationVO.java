/*
 * Lombok @Data holder for a variant's ID, gene, chgvs, phgvs and transcript.
 */
package com.obdania.aigi.models;

import lombok.Data;

@Data
public class InterpretationVO {
    private String variantId;
    private String gene;
    private String chgvs;
    private String phgvs;
    private String transcript;
}
