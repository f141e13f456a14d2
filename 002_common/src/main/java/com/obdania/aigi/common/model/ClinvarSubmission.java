/*
 * Holds one ClinVar submission summary: condition, pathogenicity, submission count, review status
 * and RCV number, with accessors generated by Lombok.
 */
package com.obdania.aigi.common.model;

import lombok.Data;

@Data
public class ClinvarSubmission {
    /**
     * 疾病
     */
    private String condition;
    /**
     * 致病性
     */
    private String pathogenicity;
    /**
     * 提交次数
     */
    private int submissionNum;
    /**
     * 评审状态
     */
    private String reviewStatus;
    /**
     * RCV编号
     */
    private String rcv;
}
