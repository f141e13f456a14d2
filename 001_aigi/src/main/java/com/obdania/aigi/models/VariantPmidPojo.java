/*
 * Lombok @Data pair of a variant ID and a PMID, with generated accessors.
 */
package com.obdania.aigi.models;

import lombok.Data;

@Data
public class VariantPmidPojo {
    private String variantId;
    private String pmid;
}
