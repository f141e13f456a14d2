/*
 * Holds one user's semi-automatic evidence entry for a variant and publication as plain fields,
 * with Lombok @Data generating accessors, equals, hashCode and toString, and Jackson aliases
 * mapping incoming keys onto differently named fields.
 */
package com.obdania.aigi.service.dto;

import com.fasterxml.jackson.annotation.JsonAlias;
import lombok.Data;

@Data
public class SemiAutoInfoDTO {

  private String variantId;

  private String userId;

  private String name;

  /**
   * Jackson uses the alias only when reading, so input may say "pmid" or "publication", but output
   * uses the property name.
   */
  @JsonAlias("publication")
  private String pmid;

  private String pmcid;

  private String title;

  // ps2 point
  private String ps2Point;

  // pm6 point
  private String point;

  private String phase;

  private String pdf;

  private String strength;

  private String deNovo;

  private String confirmed;

  private String pp1LodScore;

  @JsonAlias("figure_path")
  private String pp1Figure;

  private String allele;

  private String phenotype;

  private String phenotypicConsistency;

  private String phenotypeOmim;

  private String experiment;

  private String indicator;

  private String funChange;

  private String keyWords;

  private String allele1;

  private String allele2;

  private String pathogenicity;

  private String sentence;

  private String source;

  private String inheritance;

  /**
   * "case" is a Java keyword, so the alias maps that JSON key onto a legal field name.
   */
  @JsonAlias("case")
  private String proband;

  private String comment;

  private String genotype;

  private String genotypeDesc;

  private String phenotypeDesc;

  private String affectedSegregation;

  private String unaffectedSegregation;

  private String nonsegregation;

  // pp1 综合lod计算的lod
  private String lodUser;

  // pp1 original lod
  private String lod;

  // 论文的唯一id
  private String id;

  // pm5 用
  private String clinvarPathogenicity;

  // pm4填写的患者中allele数目
  private Integer alleleInPatient;
  // pm4填写的患者中的总allele数
  private Integer totalAlleleInPatient;
  // pm4填写的对照中的allele数
  private Integer alleleInControl;
  // pm4填写的对照中的总allele数
  private Integer totalAlleleInControl;

  /**
   * The pm4 counts above are boxed Integer, so they stay null when absent; these frequency and
   * ratio values stay unparsed strings and are not derived from those counts here.
   */
  private String ancestry;

  private String patientFreq;

  private String controlFreq;

  private String oddRatio;

  private String confidenceInterval;

}
