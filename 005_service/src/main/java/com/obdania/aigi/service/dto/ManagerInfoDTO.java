package com.obdania.aigi.service.dto;

import com.obdania.aigi.mbg.entity.ManagerEntity;

import lombok.Data;

import java.util.List;

/**
 * @Description Variants shown to a manager (/manager/variantId)
 */
@Data
public class ManagerInfoDTO {
    private List<ManagerEntity> variants;
}
