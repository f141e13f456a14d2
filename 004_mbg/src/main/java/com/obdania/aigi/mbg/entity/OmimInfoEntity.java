/*
 * Mutable record of five string values; Lombok generates accessors, equals, hashCode and toString.
 */
package com.obdania.aigi.mbg.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class OmimInfoEntity {
    private String omimId;
    private String symbol;
    private String phenotypeOmimId;
    private String inheritance;
    private String phenotype;
}
