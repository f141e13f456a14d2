/*
 * Lombok @Data holder linking a variant ID and user ID to a PMID.
 */
package com.obdania.aigi.models;

import lombok.Data;

@Data
public class VariantPaperInfoVO {
    private String variantId;
    private String userId;
    private String pmid;
}
