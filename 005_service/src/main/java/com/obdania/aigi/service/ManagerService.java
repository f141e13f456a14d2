package com.obdania.aigi.service;

import com.alibaba.fastjson.JSONObject;
import com.obdania.aigi.service.dto.GroupInterpreterWorkDTO;
import com.obdania.aigi.service.dto.InterpretationWorkDTO;
import com.obdania.aigi.service.dto.ManagerInfoDTO;

import java.util.List;

/**
 * Lookups mostly take a single fetchType string. getGroupMemberVariantInfo is keyed by groupId
 * instead.
 */
public interface ManagerService {

    //ManagerInfoDTO
    ManagerInfoDTO fetchVariantInfo(String fetchType);

    //JSONObject
    JSONObject makeACMGCriteriaInfo(String fetchType);

    //List<InterpretationWorkDTO>
    List<InterpretationWorkDTO> getInterpretationVariants(String fetchType);

    //List<GroupInterpreterWorkDTO>
    List<GroupInterpreterWorkDTO> getGroupMemberVariantInfo(String groupId);
}
