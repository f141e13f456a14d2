package com.obdania.aigi.mbg.entity;

import lombok.Data;

/**
 * 用户收藏
 */
@Data
public class UserCollectEntity {
    /**
     * 用户id
     */
    private String userId;
    /**
     * 变异id
     */
    private String variantId;
    /**
     * 基因
     */
    private String gene;
    /**
     * 核苷酸号
     */
    private String hgvsC;
    /**
     * 蛋白名
     */
    private String hgvsP;
    /**
     * 变异类型
     */
    private String consequence;
    /**
     * 自动判读
     */
    private String autoInterpretation;
    /**
     * 证据依据
     */
    private String criteriaProvided;

    /**
     * 是否手动添加
     */
    private String isManual;


}
