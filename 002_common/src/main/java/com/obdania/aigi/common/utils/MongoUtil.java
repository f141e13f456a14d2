package com.obdania.aigi.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.bson.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.mongodb.core.BulkOperations;
import org.springframework.data.mongodb.core.FindAndReplaceOptions;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Component;

/**
 * @Description Mongo 批量导入：按 variant_id 多线程分批写入 ACMG 文档
 */
@Component
public class MongoUtil {

    private static final Logger log = LoggerFactory.getLogger(MongoUtil.class);

    static final int batchSize = 200;

    /**
     * Filled by Spring through the instance setters below, as ACMGUtils does with its mapper, so
     * the static loader can reach the primary (AIGI) database and its "decoding" collection.
     */
    private static MongoTemplate mongoTemplate;

    private static String collection;

    private static final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread thread = new Thread(r, "aigi-mongo-loading");
        thread.setDaemon(true);
        return thread;
    });

    @Autowired
    public void setMongoTemplate(@Qualifier("primaryMongoTemplate") MongoTemplate mongoTemplate) {
        MongoUtil.mongoTemplate = mongoTemplate;
    }

    @Value("${spring.data.mongodb.primary.collection4}")
    public void setCollection(String collection) {
        MongoUtil.collection = collection;
    }

    /**
     * 多线程多批导入. Writes the documents in batches of 200 on a small pool and returns when every
     * batch has finished. Each document replaces the stored one with the same variant_id, or is
     * inserted when there is none, so loading a variant again leaves one up-to-date document. A
     * batch that fails is logged and the others still run.
     */
    public static void multiLoading(List<JSONObject> lists) {
        List<Callable<Void>> tasks = new ArrayList<>();
        for (int from = 0; from < lists.size(); from += batchSize) {
            List<JSONObject> batch = lists.subList(from, Math.min(from + batchSize, lists.size()));
            tasks.add(() -> loadBatch(batch));
        }
        try {
            for (Future<Void> future : pool.invokeAll(tasks)) {
                try {
                    future.get();
                } catch (ExecutionException e) {
                    log.error("Mongo loading: a batch failed", e.getCause());
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            log.error("Mongo loading interrupted", e);
        }
    }

    /**
     * One bulk write of replace-or-insert operations keyed on variant_id. Each document goes in as
     * plain BSON (no fastjson types, no "_class" hint, repeated references written out in full).
     */
    private static Void loadBatch(List<JSONObject> batch) {
        BulkOperations operations = mongoTemplate.bulkOps(BulkOperations.BulkMode.UNORDERED, collection);
        for (JSONObject json : batch) {
            Document document = Document.parse(JSON.toJSONString(json,
                    SerializerFeature.DisableCircularReferenceDetect, SerializerFeature.WriteMapNullValue));
            Query query = new Query(Criteria.where("variant_id").is(json.getString("variant_id")));
            operations.replaceOne(query, document, FindAndReplaceOptions.options().upsert());
        }
        operations.execute();
        return null;
    }
}
