package com.obdania.aigi.mbg.entity;

import lombok.Data;

/**
 * @Description 文献信息实体
 */
@Data
public class PublicationPaperEntity {
    //用户ID（整数，与 PmidVariantInfoEntity 一致）
    private Integer userId;
    //变异ID
    private String variantId;
    //PMID
    private String pmid;
    //PMCID
    private String pmcid;
    //DOI
    private String doi;
    //文章标题
    private String title;
    //期刊名称
    private String journal;
    //期刊缩写
    private String journalabbr;
    //第一作者
    private String firstAuthor;
    //发表日期
    private String date;
    //摘要
    private String abstractText;
    //引用次数
    private String citationNum;
    //文献类型
    private String type;
    //来源：sys 为系统检索，user 为用户提交
    private String source;
}
