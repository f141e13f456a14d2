/*
 * Contract yielding one VariantInfoDO, which FastApiInterpretation builds from fetched variant
 * JSON.
 */
package com.obdania.aigi.manager.api;

import com.obdania.aigi.manager.model.VariantInfoDO;

public interface VariantApi {
    
    VariantInfoDO getVariant();
}
