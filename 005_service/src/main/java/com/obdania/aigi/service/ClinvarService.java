package com.obdania.aigi.service;

import com.obdania.aigi.common.model.ClinvarVo;

public interface ClinvarService {

    /**
     * userId is a boxed Integer, so callers may pass null.
     */
    ClinvarVo getClinvarData(String variantId,Integer userId);

}
