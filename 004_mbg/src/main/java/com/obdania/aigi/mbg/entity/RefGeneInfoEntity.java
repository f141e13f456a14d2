/*
 * Plain Lombok data holder for one transcript record; coordinates, counts and scores are all kept
 * as raw strings, so callers must parse them before doing arithmetic.
 */
package com.obdania.aigi.mbg.entity;

import lombok.Data;

@Data
public class RefGeneInfoEntity {
    private String transcriptId;
    private String geneId;
    private String chr;
    private String strand;
    private String transcriptStart;
    private String transcriptEnd;
    private String cdsStart;
    private String cdsEnd;
    private String exonCount;
    private String exonStart;
    private String exonEnd;
    private String cdsStartStatus;
    private String cdsEndStatus;
    private String exonFrames;
    private String score;
}
