/*
 * Holds one variant identifier paired with a PMID; Lombok generates the accessors.
 */
package com.obdania.aigi.mbg.entity;

import lombok.Data;

@Data
public class VariantPublicationEntity {
    private String variantId;
    private String pmid;
}
