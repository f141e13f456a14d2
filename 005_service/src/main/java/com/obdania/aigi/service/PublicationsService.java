package com.obdania.aigi.service;

import com.obdania.aigi.common.model.PublicationPaperVO;
import com.obdania.aigi.mbg.entity.AlephInfoEntity;
import com.obdania.aigi.mbg.entity.PublicationPaperEntity;

import java.util.List;

/**
 * userId is a boxed Integer, while variantId and pmid are Strings. delUserPmid needs
 * variantId, pmid and userId together.
 */
public interface PublicationsService {
    //List<PublicationPaperVO>
    List<PublicationPaperVO> getPublicationList(String variantId, Integer userId);

    //PublicationPaperVO
    PublicationPaperVO searchPublication(String pmid);

    //void
    void updatePaper(PublicationPaperEntity paperEntity);

    //void
    void delUserPmid(String variantId, String pmid, Integer userId);

    //AlephInfoEntity
    AlephInfoEntity selectVariantLiteratureInfo(String variantId,Integer userId);
}
