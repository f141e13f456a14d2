/*
 * Carries one variant's annotation: gene and transcript context, HGVS notations, classification
 * with criteria and evidence, ClinVar and publication records, and genome version.
 */
package com.obdania.aigi.service.dto;

import com.alibaba.fastjson.annotation.JSONField;
import com.obdania.aigi.service.vo.PublicationInfoVo;
import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for all fields.
 */
@Data
public class VariantInfoDTO {

  private String variantId;

  private String gene;

  private String transcript;

  private String transcriptP;

  /**
   * Fastjson serializes this field under the key mutation_type, not consequence.
   */
  @JSONField(name = "mutation_type")
  private String consequence;

  private String chgvs;

  private String phgvs;

  private String phgvs1;

  private String ghgvs;

  private String rsId;

  private String exon;

  private String intron;

  private String aminoAcid;

  private String classification;

  private String criteria;

  /**
   * 染色体区带信息
   */
  private String cytoband;

  private ClinVarInfoDTO clinvarObj;

  private PublicationInfoVo publicationInfoVo;

  private String chgvsSummary;

  private String phgvsSummary;

  private SummaryCriteriaDTO evidences;

  private String genomeVersion;
}
