/*
 * Holds one literature card for a variant: the paper's identifiers, bibliographic text and
 * evidence list, all as strings apart from the evidence. Lombok generates the accessors and
 * equality from every field, including the evidence list.
 */
package com.obdania.aigi.common.model;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 文献卡片（/publications/list、/publications/search 返回体）
 */
@Data
public class PublicationPaperVO {
    /**
     * 变异ID
     */
    private String variantId;
    /**
     * 变异与文献的相关性
     */
    private String relevance;
    /**
     * Paper identifiers, kept as text; nothing here requires any of them to be set.
     */
    private String pmid;
    private String pmcid;
    private String doi;
    /**
     * 文章标题
     */
    private String title;
    /**
     * 期刊名称
     */
    private String journal;
    /**
     * 期刊缩写
     */
    private String journalabbr;
    /**
     * 第一作者
     */
    private String firstAuthor;
    /**
     * 发表日期
     */
    private String date;
    /**
     * 摘要
     */
    private String abstractText;
    /**
     * 引用次数
     */
    private String citationNum;
    /**
     * 文献类型
     */
    private String type;
    /**
     * 引用该文献的证据；初始化为空列表，调用方直接 getEvidences().add(..)
     */
    private List<EvidenceVo> evidences = new ArrayList<>();
}
