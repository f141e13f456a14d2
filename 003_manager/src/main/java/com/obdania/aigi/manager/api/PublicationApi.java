/*
 * Contract returning two JSON objects; FastApiInterpretation fetches each from a configured
 * endpoint.
 */
package com.obdania.aigi.manager.api;

import com.alibaba.fastjson.JSONObject;

public interface PublicationApi {
    JSONObject getPmidData();

    JSONObject getPmcIdData();
    
}
