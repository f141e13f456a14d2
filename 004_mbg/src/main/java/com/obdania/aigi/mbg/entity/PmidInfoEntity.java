package com.obdania.aigi.mbg.entity;

import lombok.Data;

/**
 * @Description 病例文档实体
 */
@Data
public class PmidInfoEntity {
    /**
     * 病例文献号
     */
    private String pmid;
    /**
     * 期刊名称
     */
    private String journalTitle;
    /**
     * 期刊缩写
     */
    private String journalAbbr;
    /**
     * 第一作者
     */
    private String firstAuthor;
    /**
     * 发表年份
     */
    private String year;
    /**
     * 文章题目（标题）
     */
    private String articleTitle;

}
