/*
 * Mutable string-only record; Lombok generates accessors, equals, hashCode and toString, and an
 * empty constructor.
 */
package com.obdania.aigi.mbg.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ManagerEntity {
    private String variantId;
    private String submitter;
    private String gene;
    private String hgvsC;
    private String hgvsP;
    private String autoInterpretation;
    private String criteriaProvided;
    /**
     * Because this field is a String and not a boolean, Lombok names its getter getIsManual.
     */
    private String isManual;
    private String createTime;
    private String manualUpdateTime;
}
