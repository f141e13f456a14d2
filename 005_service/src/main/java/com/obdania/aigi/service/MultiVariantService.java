package com.obdania.aigi.service;

import com.obdania.aigi.service.dto.MultiVariantDTO;
import com.obdania.aigi.service.dto.PmidVariantDTO;

/**
 * getMutationInfo takes a gene symbol and getPmidInfo a PMID.
 */
public interface MultiVariantService {
    //MultiVariantDTO
    MultiVariantDTO getMutationInfo(String gene);

    //PmidVariantDTO
    PmidVariantDTO getPmidInfo(String pmid);

}
