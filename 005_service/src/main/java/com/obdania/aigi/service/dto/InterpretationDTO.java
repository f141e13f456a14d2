/*
 * Groups a variant ID with its gene, transcript, guideline and notation strings.
 */
package com.obdania.aigi.service.dto;

import lombok.Data;

@Data
public class InterpretationDTO {

    private String variantId;
    private String gene;
    private String chgvs;
    private String phgvs;
    private String transcript;
    private String guideline;
}
