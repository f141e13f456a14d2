package com.obdania.aigi.mbg.entity;

import lombok.Data;

/**
 * @Description 病例信息表
 */
@Data
public class PmidTableInfoEntity {
    /**
     * 突变名称
     */
    private String variantId;
    /**
     * 突变相关性
     */
    private String relevance;
    /**
     * 证据种类
     */
    private String evidence;
    /**
     * 提交人
     */
    private String submitter;
    /**
     * 备注
     */
    private String comment;

}
