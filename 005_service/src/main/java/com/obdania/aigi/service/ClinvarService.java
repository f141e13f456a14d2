package com.obdania.aigi.service;

import com.obdania.aigi.common.model.ClinvarVo;

public interface ClinvarService {

    /**
     * version is a boxed Integer, so callers may pass null.
     */
    ClinvarVo getClinvarData(String key,Integer version);

}
