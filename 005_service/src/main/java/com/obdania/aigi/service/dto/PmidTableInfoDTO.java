/*
 * Lombok data holder for one variant row of a publication's table.
 */
package com.obdania.aigi.service.dto;

import lombok.Data;

/**
 * 每个和变异相关联的文献都有一张表格，
 * 每张表格有关联的变异和相关性描述字段
 */

@Data
public class PmidTableInfoDTO {

    // 变异 id
    private String variantId;

    // 相关性
    private String relevance;

    // 证据来源
    private String evidence;

    private String submitter;

    private String comment;

}
