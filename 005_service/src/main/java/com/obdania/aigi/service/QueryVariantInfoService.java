package com.obdania.aigi.service;

import com.obdania.aigi.service.dto.AlephInfoDTO;

/**
 * All input arrives in the single variantId string.
 */
public interface QueryVariantInfoService {

    //AlephInfoDTO
    AlephInfoDTO getAlephInfo(String variantId);
}
