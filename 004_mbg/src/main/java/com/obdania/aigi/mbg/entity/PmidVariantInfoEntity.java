/*
 * Pairs a pmid with a variant and its relevance; the Integer userId allows null.
 */
package com.obdania.aigi.mbg.entity;

import lombok.Data;

@Data
public class PmidVariantInfoEntity {
    private String pmid;
    private String variantId;
    private String relevance;
    private Integer userId;

}
