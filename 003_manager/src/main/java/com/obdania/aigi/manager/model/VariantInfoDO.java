package com.obdania.aigi.manager.model;

import lombok.Data;

/**
 * @Description Variant data returned by the FastAPI interpretation service
 */
@Data
public class VariantInfoDO {

    private String variantId;

    private String gene;

    private String chgvs;

    private String phgvs;

    private String guideline;

    private CriteriaDO criteria;
}
