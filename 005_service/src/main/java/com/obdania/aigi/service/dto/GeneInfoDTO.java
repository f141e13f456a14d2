/*
 * Carries a gene's identifiers in several outside databases plus a summary, all as strings, with
 * Lombok-generated accessors.
 */
package com.obdania.aigi.service.dto;

import com.obdania.aigi.service.vo.GeneInfoVo;
import lombok.Data;

import java.util.List;

@Data
public class GeneInfoDTO {
    
    private String hgncId;
    private String symbol;
    private String geneName;
    private String chromosome;
    private String ncbiId;
    private String ensemblId;
    private String ucscId;
    private String uniprotId;
    private String omimId;
    private String orphanetId;
    private String geneSummary;
    /**
     * Nested list of view objects, which Lombok's equals and hashCode also compare.
     */
    private List<GeneInfoVo> geneInfoVo;

}
