/*
 * Reads and writes ACMG classifications in the Mongo collection "decoding". Each variant document
 * keeps one subtree per owner under acmg_classification: "auto" for the system result and
 * "userId_<id>" for each user. queryUserAcmgInfoByKey projects one owner's subtree and flattens it
 * together with the variant's top-level fields, and the user and system queries are thin wrappers
 * over it. insertUserAcmgInfo seeds a user's subtree from the auto subtree, and updateUserAcmgInfo
 * then overwrites single criteria inside it.
 */
package com.obdania.aigi.service.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSONObject;
import com.obdania.aigi.service.InterpretationMongoService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationResults;
import org.springframework.data.mongodb.core.aggregation.MatchOperation;
import org.springframework.data.mongodb.core.aggregation.ProjectionOperation;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Service;

@Service
public class InterpretationMongoServiceImpl implements InterpretationMongoService {

    /**
     * Collection name used by every query and update here.
     */
    private static final String acmg_collection = "decoding";

    @Autowired
    @Qualifier("primaryMongoTemplate")
    private MongoTemplate mongoTemplate;

    @Override
    public JSONObject queryUserAcmgInfo(String variantId, Integer userId) {
        // User 7 maps to the key "userId_7".
        String userkey = "userId_" + userId;
        return queryUserAcmgInfoByKey(variantId, userkey);
    }

    @Override
    public void updateUserAcmgInfo(String variantId, Integer userId, String acmgName, JSONObject evidence) {
        // Criterion names are lower-cased, so "PM3" for user 7 sets
        // acmg_classification.userId_7.acmg.pm3.
        String name = acmgName.toLowerCase();
        Query query = new Query(Criteria.where("variant_id").is(variantId));
        Update update = new Update();
        //此处更新指定用户id的数据
        update.set("acmg_classification.userId_"+ userId.toString() + ".acmg." + name , evidence);
        // Only the first document matching variant_id is changed, and no document is created when
        // none matches.
        mongoTemplate.updateFirst(query, update, acmg_collection);
    }


    @Override
    public JSONObject queryUserAcmgInfoByKey(String variantId, String userKey) {
        MatchOperation matchOperation = Aggregation.match(Criteria.where("variant_id").is(variantId));

        // Keeps the variant's top-level fields, the two summaries and only the requested owner's
        // subtree, so other users' data is not loaded.
        ProjectionOperation projectionOperation = Aggregation.project("_id", "p_hgvs", "variant_id",
                "c_hgvs", "intron", "genome_version", "gene", "rs_id", "mutation_type", "g_hgvs")
                .and("acmg_classification.summary_en").as("acmg_classification.summary_en")
                .and("acmg_classification.summary_cn").as("acmg_classification.summary_cn")
                .and("acmg_classification." + userKey).as("acmg_classification." + userKey);
        //聚合
        Aggregation aggregation = Aggregation.newAggregation(matchOperation, projectionOperation);
        AggregationResults<JSONObject> result = mongoTemplate.aggregate(aggregation, acmg_collection, JSONObject.class);
        List<JSONObject> list = result.getMappedResults();
        //逐层向下，根据userKey取数据，若没有则返回null
        if (!CollectionUtil.isEmpty(list)) {
            JSONObject jsonObject = list.get(0);
            // Round-trips the value through a JSON string to get a JSONObject whatever type the
            // mapper produced for it.
            JSONObject acmgObject = JSONObject.parseObject(JSONObject.toJSONString(jsonObject.get("acmg_classification")));
            JSONObject userObject = acmgObject.getJSONObject(userKey);
            if (userObject != null) {
                // Copies every top-level field except acmg_classification into the owner's
                // subtree, so the result is flat; the two summaries stay behind because they sit
                // inside acmg_classification.
                for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
                    if (entry.getKey().equals("acmg_classification")) continue;
                    userObject.put(entry.getKey(), entry.getValue());
                }
                return userObject;
            }
        }
        // Null when no document matches the variant or the document has no subtree for this key.
        return null;
    }

    @Override
    public void insertUserAcmgInfo(String variantId, Integer userId) {
        MatchOperation matchOperation = Aggregation.match(Criteria.where("variant_id").is(variantId));

        ProjectionOperation projectionOperation = Aggregation.project()
                .and("acmg_classification.summary_en").as("acmg_classification.summary_en")
                .and("acmg_classification.summary_cn").as("acmg_classification.summary_cn")
                .and("acmg_classification.auto").as("acmg_classification.auto");
        //聚合
        Aggregation aggregation = Aggregation.newAggregation(matchOperation, projectionOperation);
        AggregationResults<JSONObject> result = mongoTemplate.aggregate(aggregation, acmg_collection, JSONObject.class);
        List<JSONObject> list = result.getMappedResults();
        // Requires a document for the variant with an auto subtree; otherwise get(0) or the calls
        // below throw.
        JSONObject acmgObject = JSONObject.parseObject(JSONObject.toJSONString(list.get(0).get("acmg_classification")));
        JSONObject userObject = acmgObject.getJSONObject("auto");
        //修改字段名称
        userObject.put("acmg", userObject.getJSONObject("auto"));
        userObject.remove("auto");

        String userkey = "userId_" + userId;
        Query query = new Query(Criteria.where("variant_id").is(variantId));
        Update update = new Update();
        // Replaces the user's whole subtree with the copy, overwriting any data already under that
        // key.
        update.set("acmg_classification."+ userkey , userObject);
        mongoTemplate.updateFirst(query, update, acmg_collection);

    }

    @Override
    public JSONObject querySysAcmgInfo(String variantId) {
        // System results are stored under the owner key "auto", so the shared key-based query
        // returns them.
        String userKey = "auto";
        return queryUserAcmgInfoByKey(variantId,userKey);
    }
}
