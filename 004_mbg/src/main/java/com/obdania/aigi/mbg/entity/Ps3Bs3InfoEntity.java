package com.obdania.aigi.mbg.entity;

import lombok.Data;

/**
 * @Description PS3/BS3 功能实验证据实体
 */
@Data
public class Ps3Bs3InfoEntity {
    //evidence code
    private String acmgName;
    //文献种类
    private String publicationType;
    //文章ID或链接
    private String publication;
    //证据强度
    private String strength;
    //实验
    private String experiment;
    //功能改变
    private String functionChange;
    //图片标签
    private String figure;
    //文档原文相关条目
    private String evidenceSentence;
    //用户评价
    private String comment;
}
