/*
 * Reads a variant's literature summary through PublicationRelevanceMapper and turns it into an
 * AlephInfoDTO with InterpretationApi.toAlephInfo.
 */
package com.obdania.aigi.service.impl;

import com.obdania.aigi.mbg.entity.AlephInfoEntity;
import com.obdania.aigi.mbg.mapper.PublicationRelevanceMapper;
import com.obdania.aigi.service.QueryVariantInfoService;
import com.obdania.aigi.service.api.InterpretationApi;
import com.obdania.aigi.service.dto.AlephInfoDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QueryVariantInfoServiceImpl implements QueryVariantInfoService
{
    @Autowired
    private PublicationRelevanceMapper publicationRelevanceMapper;

    @Override
    public AlephInfoDTO getAlephInfo(String variantId) {
        AlephInfoEntity alephInfoEntity = publicationRelevanceMapper.selectVariantLiteratureInfo(variantId);
        if(alephInfoEntity != null) {
            return InterpretationApi.toAlephInfo(alephInfoEntity);
        }
        // A variant without a summary row yields null, which callers must handle.
        return null;
    }
}
