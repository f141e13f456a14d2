package com.obdania.aigi.mbg.entity;

import lombok.Data;

/**
 * @Description ACMG 证据信息实体
 */
@Data
public class EvidenceInfoEntity {
    //ACMG规则
    private String acmgName;
    //ACMG值
    private String acmgValue;
    //ACMG解释
    private String acmgDescription;
}
