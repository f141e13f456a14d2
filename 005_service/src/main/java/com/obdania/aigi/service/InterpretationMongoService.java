package com.obdania.aigi.service;

import com.alibaba.fastjson.JSONObject;

/**
 * userId is a nullable Integer. queryUserAcmgInfoByKey looks up by variantId and the key of the
 * subdocument instead of a user id.
 */
public interface InterpretationMongoService {

    //JSONObject
    JSONObject queryUserAcmgInfo(String variantId, Integer userId);

    //JSONObject
    JSONObject queryUserAcmgInfoByKey(String variantId,String userKey);

    //void
    void updateUserAcmgInfo(String variantId,Integer userId,String acmgName,JSONObject evidence);

    //void
    void insertUserAcmgInfo(String variantId,Integer userId);

    //JSONObject
    JSONObject querySysAcmgInfo(String variantId);

}
