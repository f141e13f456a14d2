package com.obdania.aigi.service;

import com.alibaba.fastjson.JSONObject;
import com.obdania.aigi.mbg.entity.ChatpaperInterpretationEntity;
import com.obdania.aigi.service.dto.HighlightImageDTO;
import com.obdania.aigi.service.dto.HighlightTextDTO;
import com.obdania.aigi.service.dto.NameEntityRecognitions;

import java.util.List;

/**
 * Chat-paper operations keyed by pmid. getInterpretationDataInfo needs variantId, userId and
 * pmid together. The JSONObject parm arguments are untyped, so the compiler does not check
 * their keys.
 */
public interface ChatPaperService {

    //string
    String parseFileInfo();

    //string
    String getSessionId();

    //int
    int addHighlightTextIndex(List<HighlightTextDTO> textDTOS);

    //Int
    int addHighlightImages(List<HighlightImageDTO> imageDTOS);

    //Int
    int deleteHighlightId(HighlightTextDTO highlightTextDTO);

    //Int
    int deleteHighlightImage(HighlightImageDTO imageDTO);

    //JSONObject
    JSONObject showHighlightText(JSONObject parm);

    //NameEntityRecognitions
    NameEntityRecognitions getNERDataInfo(String pmid);

    //ChatpaperInterpretationEntity
    ChatpaperInterpretationEntity getInterpretationDataInfo(String variantId,String userId,String pmid);

    //string
    String updateInterpretationInfo(JSONObject parm);

    //boolean
    boolean deleteInterpretationInfo(JSONObject parm);


}
