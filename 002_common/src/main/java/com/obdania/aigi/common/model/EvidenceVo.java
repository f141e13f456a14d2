package com.obdania.aigi.common.model;

import lombok.Data;

/**
 * @Description 文献卡片上的一条证据
 */
@Data
public class EvidenceVo {
    /**
     * 证据名称，例如 PS3
     */
    private String name;
    /**
     * 证据强度
     */
    private String strength;
}
