package com.obdania.aigi.controller.api;

import com.obdania.aigi.models.InterpretationVO;
import com.obdania.aigi.service.dto.InterpretationDTO;

import org.springframework.web.bind.annotation.RestController;

@RestController
public class InterpretationControllerApi {
    /**
     * Copies only variantId, gene, chgvs and phgvs, so transcript stays null. A null DTO throws
     * NullPointerException.
     */
    public static InterpretationVO makeInterpretationVo(InterpretationDTO variantInfoDTO){
        InterpretationVO interpretationVO = new InterpretationVO();
        interpretationVO.setVariantId(variantInfoDTO.getVariantId());
        interpretationVO.setGene(variantInfoDTO.getGene());
        interpretationVO.setChgvs(variantInfoDTO.getChgvs());
        interpretationVO.setPhgvs(variantInfoDTO.getPhgvs());
        return interpretationVO;
    }
}
