/*
 * Contract turning a JSON object into a VariantInfoDO; ShiftEntityApiImpl maps fixed keys into it.
 */
package com.obdania.aigi.manager.api;

import com.alibaba.fastjson.JSONObject;
import com.obdania.aigi.manager.model.VariantInfoDO;

public interface ShiftEntityApi {

    VariantInfoDO makeVariantInfoEntity(JSONObject jsonData);
    
}
