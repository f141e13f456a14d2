/*
 * Builds ACMG criteria JSON for each variant id and bulk-loads the results through
 * MongoUtil.multiLoading, splitting the work into two tasks on the shared thread pool. Ids from
 * the user collect records go to one task, and ids from the variant records minus those go to the
 * other. A latch of two makes the calling request wait until both tasks have counted down.
 */
package com.obdania.aigi.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.obdania.aigi.common.utils.MongoUtil;
import com.obdania.aigi.mbg.entity.UserCollectEntity;
import com.obdania.aigi.mbg.entity.VariantInfoEntity;
import com.obdania.aigi.mbg.mapper.InterpretationMapper;
import com.obdania.aigi.service.CriteriaDataService;
import com.obdania.aigi.service.ManagerService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @ClassName CriteriaDataServiceImpl
 * @Description 该impl用于处理导入接口，导入分为用户导入和非用户导入，目前暂时用同一套逻辑实现
 **/
@Service
public class CriteriaDataServiceImpl implements CriteriaDataService {
    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private ExecutorService threadPool;

    @Autowired
    private ManagerService managerService;

    @Autowired
    private InterpretationMapper interpretationMapper;

    @Override
    public String loadingCriteriaData() {
        //等待两个导入任务完成
        CountDownLatch countDownLatch = new CountDownLatch(2);

        // Variant records whose ids feed the first task.
        List<VariantInfoEntity> masters = interpretationMapper.selectVariantMessages();

        // User collect records whose ids feed the second task and are excluded from the first.
        List<UserCollectEntity> collects = interpretationMapper.selectUserVariantMessages();

        // Distinct ids shared read-only by both tasks; the first task subtracts them and the
        // second builds them.
        List<String> variantIds = collects.stream().map(collect -> {
            return collect.getVariantId();
        }).distinct().collect(Collectors.toList());

        try {
            threadPool.execute(() ->{
                try {
                List<JSONObject> jsonLists = new ArrayList<>();
                List<String> autoVariantIds = masters.stream().map(master ->{
                    return master.getVariantId();
                }).distinct().collect(Collectors.toList());
                // Removing the user ids means each id is built by only one task: masters {A, B, C}
                // and collects {B} give A and C here and B in the second task.
                autoVariantIds.removeAll(variantIds);
                for (String autoVariantId : autoVariantIds) {
                    System.out.println("\r\n variantId import: "+ autoVariantId +"\r\n");
                    JSONObject json = managerService.makeACMGCriteriaInfo(autoVariantId);
                    jsonLists.add(json);
                }
                //多线程多批导入
                MongoUtil.multiLoading(jsonLists);
                } finally {
                // Counts down before the sleep, so await does not wait for the sleep, and also
                // when building a variant fails, so the request never waits forever.
                countDownLatch.countDown();
                }
                //该线程短暂等待
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    logger.error("Thread Exception!\r\n" + e);
                }
            });

            threadPool.execute(() -> {
                try {
                List<JSONObject> semiData = new ArrayList<>();
                for (String variant : variantIds) {
                    System.out.println("\r\n variantId import: "+ variant +"\r\n");
                    JSONObject jsonObject = managerService.makeACMGCriteriaInfo(variant);
                    semiData.add(jsonObject);
                }
                MongoUtil.multiLoading(semiData);
                } finally {
                countDownLatch.countDown();
                }
                //该线程短暂等待
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    logger.error("Thread Exception!\r\n" + e);
                }
            });

            // Blocks until both tasks count down; an interruption here falls into the catch below.
            countDownLatch.await();
        }catch (Exception e) {
            // Any failure, such as the pool rejecting a task or an interrupted wait, is only
            // logged, and the method still returns.
            logger.error("" + e);
        }
        // The result is the empty string whether or not the loads succeeded.
        return "";
    }
}
