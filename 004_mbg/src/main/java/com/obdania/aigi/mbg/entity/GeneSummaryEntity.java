package com.obdania.aigi.mbg.entity;

import lombok.Data;

/**
 * @Description 基因总结实体
 */
@Data
public class GeneSummaryEntity {
    //基因总结
    private String summary;
}
