/*
 * Copies an InterpretationDTO's variant ID, gene, chgvs and phgvs into a new InterpretationVO
 * through one static factory method.
 */
package com.obdania.aigi.controller.api;

import com.obdania.aigi.models.InterpretationVO;
import com.obdania.aigi.service.dto.InterpretationDTO;

import org.springframework.web.bind.annotation.RestController;

@RestController
public class InterpretationControllerApi {
    /**
     * A null argument throws NullPointerException at the first getter; the VO's transcript field
     * is not set here, so it keeps its default of null.
     */
    public static InterpretationVO makeInterpretationVo(InterpretationDTO interpretationDTO){
        InterpretationVO interpretationVO = new InterpretationVO();
        interpretationVO.setVariantId(interpretationDTO.getVariantId());
        interpretationVO.setGene(interpretationDTO.getGene());
        interpretationVO.setChgvs(interpretationDTO.getChgvs());
        interpretationVO.setPhgvs(interpretationDTO.getPhgvs());
        return interpretationVO;
    }
}
