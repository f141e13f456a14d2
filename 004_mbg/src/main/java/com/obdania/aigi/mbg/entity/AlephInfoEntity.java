/*
 * Holds per-variant literature and source details as plain strings; Lombok @Data generates
 * accessors, equals, hashCode and toString.
 */
package com.obdania.aigi.mbg.entity;

import lombok.Data;

/**
 * (AlephInfoEntity)实体类
 *
 */
@Data
public class AlephInfoEntity {

    private String variantId;

    private String literatureNumber;

    private String pmidAuto;

    private String pmcidAuto;

    private String source;

    private String sourceNumber;

    private String summary;

    private String status;


}
