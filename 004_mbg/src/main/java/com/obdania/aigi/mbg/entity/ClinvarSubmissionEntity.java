package com.obdania.aigi.mbg.entity;

import lombok.Data;

/**
 * @Description ClinVar 提交记录实体
 */
@Data
public class ClinvarSubmissionEntity {
    /**
     * 疾病；condition、pathogenicity、submissionNum、reviewStatus、rcv 与 common.model.ClinvarSubmission
     * 同名，JSON 转换时按名称复制过去
     */
    private String condition;
    //致病性
    private String pathogenicity;
    //提交次数
    private int submissionNum;
    //评审状态
    private String reviewStatus;
    //RCV编号
    private String rcv;
    /**
     * 最近评估日期（拼写沿用 ClinvarVo 的 lastEvalulated）；字符串比较，按文本排序
     */
    private String lastEvalulated;
}
