/*
 * Lombok bean pairing a gene with a phenotype, two ids and inheritance.
 */
package com.obdania.aigi.service.dto;

import lombok.Data;

@Data
public class PhenotypeDTO {
    private String id;
    private String phenotypeId;
    private String gene;
    private String inheritance;
    private String phenotype;
}
