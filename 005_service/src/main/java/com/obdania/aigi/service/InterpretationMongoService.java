package com.obdania.aigi.service;

import com.alibaba.fastjson.JSONObject;

/**
 * version is a nullable Integer. queryUserAcmgInfoByKey looks up by variantId and userId without
 * any version.
 */
public interface InterpretationMongoService {

    //JSONObject
    JSONObject queryUserAcmgInfo(String variantId, Integer version);

    //JSONObject
    JSONObject queryUserAcmgInfoByKey(String variantId,String userId);

    //void
    void updateUserAcmgInfo(String variantId,Integer version,String userId,JSONObject parm);

    //void
    void insertUserAcmgInfo(String variantId,Integer version);

    //JSONObject
    JSONObject querySysAcmgInfo(String variantId);

}
