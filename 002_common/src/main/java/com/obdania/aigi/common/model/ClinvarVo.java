package com.obdania.aigi.common.model;

import lombok.Data;

import java.util.List;

/**
 * @Description ClinVar 信息（/clinvar/list 返回体）
 */
@Data
public class ClinvarVo {
    /**
     * 变异ID
     */
    private String variantId;
    /**
     * 致病性
     */
    private String pathogenicity;
    /**
     * 评审状态
     */
    private String reviewStatus;
    /**
     * 评审星级
     */
    private String reviewStatusStar;
    /**
     * 提交记录
     */
    private List<ClinvarSubmission> submissions;
    /**
     * 最近评估日期（拼写沿用 ClinvarSubmissionEntity）
     */
    private String lastEvalulated;
    /**
     * 提交次数之和
     */
    private int submitterNum;
    /**
     * 引用文献的 PMID，逗号分隔
     */
    private String pmids;
}
