package com.obdania.aigi.mbg.entity;

import lombok.Data;

/**
 * 转录本信息
 */
@Data
public class TranscriptsInfoEntity {

    /**
     * NCBI ID
     */
    private String ncbiId;

    /**
     * Transcript ID
     */
    private String transcriptId;

    /**
     * 染色体
     */
    private String chr;

    /**
     * 链方向
     */
    private String strand;

    /**
     * 转录本开始位置
     */
    private String transcriptStart;

    /**
     * 转录本结束位置
     */
    private String transcriptEnd;

    /**
     * CDS区域开始位置
     */
    private String cdsStart;

    /**
     * CDS区域结束位置
     */
    private String cdsEnd;

    /**
     * 外显子数量
     */
    private String exonCount;

    /**
     * 外显子开始位置
     */
    private String exonStart;

    /**
     * 外显子结束位置
     */
    private String exonEnd;

    /**
     * 基因ID
     */
    private String geneId;

    /**
     * CDS开始状态
     */
    private String cdsStartStatus;

    /**
     * CDS结束状态
     */
    private String cdsEndStatus;

    /**
     * 外显子框
     */
    private String exonFrames;
}
