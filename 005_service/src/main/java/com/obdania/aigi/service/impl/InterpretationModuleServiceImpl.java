/*
 * Returns a user's ACMG interpretation of a variant from Mongo. When the user has no record yet,
 * it returns the system ("auto") record and queues a background task that copies that record under
 * the user's key. copyUserDataFromSys copies the system rows for a user collect entry through the
 * mapper, all inside one transaction.
 */
package com.obdania.aigi.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.obdania.aigi.common.utils.AsynTaskUtil;
import com.obdania.aigi.mbg.entity.UserCollectEntity;
import com.obdania.aigi.mbg.mapper.InterpretationMapper;
import com.obdania.aigi.service.InterpretationModuleService;
import com.obdania.aigi.service.InterpretationMongoService;
import com.obdania.aigi.service.dto.UserCollectDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class InterpretationModuleServiceImpl implements InterpretationModuleService {

    @Autowired
    private InterpretationMapper interpretationMapper;

    @Autowired
    private InterpretationMongoService interpretationMongoService;

    /**
     * 根据variantId查询用户数据解读记录信息
     * @param variantId 变异ID
     * @param userId 用户ID
     * @return 解读评级记录
     */
    @Override
    public UserCollectDTO selectUserVariantInfo(String variantId, Integer userId) {
        //先去mongo中查用户数据，没有结果则取sys数据
        JSONObject jsonObject = interpretationMongoService.queryUserAcmgInfo(variantId, userId);
        // No user record yet, so the page is filled from the system record instead.
        if(jsonObject == null){
            // If the system record is also missing this stays null, and the converted DTO depends
            // on how fastjson treats a null object.
            jsonObject = interpretationMongoService.querySysAcmgInfo(variantId);
            //将sys数据直接复写到对应用户id数据
            AsynTaskUtil.submit(new Work(variantId,userId));
        }
        //封装返回到页面
        return JSONObject.toJavaObject(jsonObject, UserCollectDTO.class);
    }
    /**
     * Passed to AsynTaskUtil.submit as a task. It re-reads the user record when it runs and
     * inserts the copy only if the record is still absent, for example when an earlier request's
     * task has not already created it.
     */
    class Work extends Thread {
        String variantId;
        Integer userId;
        public Work(String variantId, Integer userId) {
            this.variantId = variantId;
            this.userId = userId;
        }
        @Override
        public void run() {
            JSONObject jsonObject = interpretationMongoService.queryUserAcmgInfo(variantId, userId);
            if(jsonObject == null){
                interpretationMongoService.insertUserAcmgInfo(variantId,userId);
            }
        }
    }

    /**
     * All eight inserts run in one transaction, so an exception from any of them rolls back the
     * inserts done before it.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void copyUserDataFromSys(UserCollectEntity userCollect) {
        // Each insert receives the same userCollect entity, starting with the collect row and then
        // each criterion's system data.
        interpretationMapper.insertUserCollect(userCollect);
        interpretationMapper.insertUserEvidenceFromSys(userCollect);
        interpretationMapper.insertUserPM3FromSys(userCollect);
        interpretationMapper.insertPP1FromSys(userCollect);
        interpretationMapper.insertPP4FromSys(userCollect);
        interpretationMapper.insertPS2FromSys(userCollect);
        interpretationMapper.insertPS3FromSys(userCollect);
        interpretationMapper.insertPS4FromSys(userCollect);
    }
}
