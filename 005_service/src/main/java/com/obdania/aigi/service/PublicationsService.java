package com.obdania.aigi.service;

import com.obdania.aigi.common.model.PublicationPaperVO;
import com.obdania.aigi.mbg.entity.AlephInfoEntity;
import com.obdania.aigi.mbg.entity.PublicationPaperEntity;

import java.util.List;

/**
 * versionId and pmidId are boxed Integers, while pmid is a String elsewhere. delUserPmid needs
 * userId, pmid and versionId together.
 */
public interface PublicationsService {
    //List<PublicationPaperVO>
    List<PublicationPaperVO> getPublicationList(String variantId, Integer version);

    //PublicationPaperVO
    PublicationPaperVO searchPublication(String pmid);

    //void
    void updatePaper(PublicationPaperEntity paperEntity);

    //void
    void delUserPmid(String userId, String pmid, Integer versionId);

    //AlephInfoEntity
    AlephInfoEntity selectVariantLiteratureInfo(String userId,Integer pmidId);
}
