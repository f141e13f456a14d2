/*
 * Mutable string-only record of one interpretation entry; Lombok generates accessors, equals,
 * hashCode and toString, plus an empty constructor.
 */
package com.obdania.aigi.mbg.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class InterpretorWorkEntity {
    private String variantId;
    private String submitter;
    private String gene;
    /**
     * Lombok derives the accessor names getCHGVS and setCHGVS from this field name.
     */
    private String cHGVS;
    private String pHGVS;
    private String consequence;
    private String interpretation;
    private String criteria;
    private String pmid;
    private String status;
    private String createTime;
    private String updateTime;
}
