/*
 * Holds one gene-phenotype record as plain strings; Lombok @Data generates its accessors, equality
 * and toString.
 */
package com.obdania.aigi.mbg.entity;

import lombok.Data;

/**
 * @Description 基因表型数据库实体类
 */
@Data
public class PhenotypeEntity {
    private String omimId;
    private String symbol;
    private String phenotypeOmimId;
    private String inheritance;
    private String phenotype;
}
