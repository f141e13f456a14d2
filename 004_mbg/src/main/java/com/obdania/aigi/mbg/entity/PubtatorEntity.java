/*
 * Plain Lombok data holder of five text fields, one of which is a PMID.
 */
package com.obdania.aigi.mbg.entity;

import lombok.Data;

@Data
public class PubtatorEntity {
    private String pmid;
    private String type;
    private String conceptId;
    private String mentions;
    private String resource;
}
