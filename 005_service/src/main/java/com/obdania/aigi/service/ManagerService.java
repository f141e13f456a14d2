package com.obdania.aigi.service;

import com.alibaba.fastjson.JSONObject;
import com.obdania.aigi.service.dto.GroupInterpreterWorkDTO;
import com.obdania.aigi.service.dto.InterpretationWorkDTO;
import com.obdania.aigi.service.dto.ManagerInfoDTO;

import java.util.List;

/**
 * Lookups mostly take a single userId string. makeACMGCriteriaInfo is keyed by variantId
 * instead.
 */
public interface ManagerService {

    //ManagerInfoDTO
    ManagerInfoDTO fetchVariantInfo(String userId);

    //JSONObject
    JSONObject makeACMGCriteriaInfo(String variantId);

    //List<InterpretationWorkDTO>
    List<InterpretationWorkDTO> getInterpretationVariants(String userId);

    //List<GroupInterpreterWorkDTO>
    List<GroupInterpreterWorkDTO> getGroupMemberVariantInfo(String userId);
}
