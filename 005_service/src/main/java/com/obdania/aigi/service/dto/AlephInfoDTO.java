/*
 * Carries one literature record tied to a variant: reference identifiers, source, summary and type
 * labels.
 */
package com.obdania.aigi.service.dto;

import lombok.Data;

import java.util.List;

@Data
public class AlephInfoDTO {
    private String variantId;
    private String literatureNumber;
    private String pmidAuto;
    private String pmcidAuto;
    private String source;
    private String sourceNumber;
    private String summary;
    /**
     * The only multi-valued field, so one record can carry several type labels.
     */
    private List<String> type;
}
