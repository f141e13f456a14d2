package com.obdania.aigi.service;

import com.alibaba.fastjson.JSONObject;
import com.obdania.aigi.service.dto.EvidenceForm;
import com.obdania.aigi.service.dto.GeneInfoDTO;
import com.obdania.aigi.service.dto.InterpretationDTO;
import com.obdania.aigi.service.dto.PmidInfoDTO;
import com.obdania.aigi.service.dto.VariantInfoDTO;
import com.obdania.aigi.service.vo.ClassificationDocumentVo;

import java.util.List;

/**
 * fetVariantData, fetchPmidData and fetchPmcIdData take no arguments, so nothing at the call site
 * selects what they return. getClassification takes userId, a boxed Integer that can be null.
 * updateEvidence takes an untyped JSONObject.
 */
public interface InterpretationService {

    //VariantInfoDTO
    VariantInfoDTO fetchAutoVariantInfo(String variantId);

    //InterpretationDTO
    InterpretationDTO fetVariantData();

    //JSONObject
    JSONObject fetchPmidData();

    //JSONObject
    JSONObject fetchPmcIdData();

    //VariantInfoDTO
    VariantInfoDTO getVariantInformation(String variantId,Integer userId);

    //GeneInfoDTO
    GeneInfoDTO getGeneInfomation(String gene);

    //List<String>
    List<String> getVariantLikeInformation(String variant);

    //List<String>
    List<String> getGeneLikeInformation(String gene);

    //PmidInfoDTO
    PmidInfoDTO getPublicationInfo(String pmid);

    //List<ClassificationDocumentVo>
    List<ClassificationDocumentVo> getClassification(String variantId,Integer userId);

    //String
    String updateEvidence(JSONObject parm);

    //String
    String addTestEvidence(String variantId);

    //void
    void delEvidence(EvidenceForm evidenceForm);

    //void
    void submit(EvidenceForm evidenceForm);

}
