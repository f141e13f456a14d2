/*
 * Holds one evidence record for a variant as plain strings; Lombok @Data generates the getters,
 * setters, equals, hashCode and toString.
 */
package com.obdania.aigi.mbg.entity;

import lombok.Data;

/**
 * (AlephEvidenceEntity)实体类
 *
 */
@Data
public class AlephEvidenceEntity {

    private String variantId;

    private String type;

    private String pmid;

    private String pmcid;

    private String souce;

    private String sourceClinvar;

    private String sourceAvada;

    private String sourceHgmd;

    private String sourcePubtator;

    private String status;
}
