/*
 * Plain data holder for one gene's summary: text fields, a phenotype list, and a MutationTypeVo
 * per pathogenicity class.
 */
package com.obdania.aigi.service.dto;

import com.obdania.aigi.service.vo.MutationTypeVo;
import lombok.Data;

import java.util.List;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field.
 */
@Data
public class MultiVariantDTO {
    private String name;
    private String cytoband;
    private String transcript;
    private String geneSummary;
    private List<PhenotypeDTO> phenotypes;
    private MutationTypeVo pathogenic;
    private MutationTypeVo likelypathogenic;
    private MutationTypeVo vus;
    private MutationTypeVo likelybenign;
    private MutationTypeVo benign;
    private MutationTypeVo total;
}
