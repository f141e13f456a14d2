package com.obdania.aigi.service;

import com.obdania.aigi.service.dto.MultiVariantDTO;
import com.obdania.aigi.service.dto.PmidVariantDTO;

/**
 * Both lookups take the same raw input string and differ only in result type.
 */
public interface MultiVariantService {
    //MultiVariantDTO
    MultiVariantDTO getMutationInfo(String input);

    //PmidVariantDTO
    PmidVariantDTO getPmidInfo(String input);

}
