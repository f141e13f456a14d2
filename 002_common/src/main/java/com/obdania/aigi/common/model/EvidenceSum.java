package com.obdania.aigi.common.model;

import lombok.Data;

import java.math.BigDecimal;

/**
 * @Description 证据句子模板的参数（SummaryUtils 填充，EvidenceEnum 读取）
 */
@Data
public class EvidenceSum {
    /**
     * c.HGVS，PS1
     */
    private String chgvs;
    /**
     * 已报道的致病变异，PM5
     */
    private String hgvs;
    /**
     * 已报道的两个致病变异，PM5_STRONG
     */
    private String hgvs1;
    private String hgvs2;
    /**
     * 样本数，PS2/PM6、BS2
     */
    private BigDecimal sample;
    /**
     * 先证者数，PS4
     */
    private BigDecimal sampleInheritance;
    /**
     * 病例组频率，PS4
     */
    private String patientRate;
    /**
     * 对照组频率，PS4
     */
    private String controlRate;
    /**
     * OR 值，PS4；several AR rows are listed in row order
     */
    private String oddRate;
    /**
     * 95% 置信区间，PS4；Lombok 生成 getPs4CI/setPs4CI
     */
    private String ps4CI;
    /**
     * 纯合先证者数，PM3
     */
    private BigDecimal homo;
    /**
     * 复合杂合先证者数，PM3
     */
    private BigDecimal heter;
    /**
     * 表型
     */
    private String phenotype;
    /**
     * 基因
     */
    private String gene;
    /**
     * 预测分数
     */
    private String score;
    /**
     * 人群频率
     */
    private String af;
    /**
     * 人群（种族）
     */
    private String race;
    /**
     * BA1 阈值
     */
    private String ba1threshold;
    /**
     * BP2 的另一个等位基因；Lombok 生成 getBP2allele2/setBP2allele2
     */
    private String bP2allele2;
}
