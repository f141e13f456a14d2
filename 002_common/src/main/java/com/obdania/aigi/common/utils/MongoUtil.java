package com.obdania.aigi.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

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
import org.springframework.util.StringUtils;

/**
 * @Description Mongo 批量导入：按 variant_id 多线程分批写入 ACMG 文档
 */
@Component
public class MongoUtil {

    private static final Logger log = LoggerFactory.getLogger(MongoUtil.class);

    static final String variantKey = "variant_id";
    static final int batchSize = 200;
    static final int poolSize = Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors()));

    /**
     * Filled by Spring through the instance setters below, as ACMGUtils does with its mapper, so
     * the static loader can reach the primary (AIGI) database. Null until the bean is created;
     * multiLoading then only logs.
     */
    private static MongoTemplate mongoTemplate;

    /**
     * The per-variant ACMG collection, "decoding".
     */
    private static String collection;

    private static final AtomicInteger threadNumber = new AtomicInteger(1);

    /**
     * Daemon threads shared by every call; each call waits only for its own batches.
     */
    private static final ExecutorService pool = Executors.newFixedThreadPool(poolSize, r -> {
        Thread thread = new Thread(r, "aigi-mongo-loading-" + threadNumber.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    });

    @Autowired
    public void setMongoTemplate(@Qualifier("primaryMongoTemplate") MongoTemplate mongoTemplate) {
        MongoUtil.mongoTemplate = mongoTemplate;
    }

    @Value("${spring.data.mongodb.primary.collection4:decoding}")
    public void setCollection(String collection) {
        MongoUtil.collection = collection;
    }

    /**
     * 多线程多批导入. Writes the documents in batches of 200 on a small pool and returns when every
     * batch has finished. Each document replaces the stored one with the same variant_id, or is
     * inserted when there is none, so loading a variant again leaves one up-to-date document
     * (the user copies under acmg_classification come with it, rebuilt from SQL). Null documents
     * and documents without a variant_id are skipped; when a list holds the same variant_id more
     * than once, the last one is written. A batch that fails is logged and the others still run;
     * nothing is thrown, so a caller counting down a latch after this call always gets there.
     */
    public static void multiLoading(List<JSONObject> lists) {
        if (lists == null || lists.isEmpty()) {
            log.info("Mongo loading: nothing to load.");
            return;
        }
        if (mongoTemplate == null || !StringUtils.hasText(collection)) {
            log.error("Mongo loading: primaryMongoTemplate or collection is not set, " + lists.size() + " documents not loaded.");
            return;
        }

        Map<String, Document> documents = new LinkedHashMap<>();
        int skipped = 0;
        for (JSONObject json : lists) {
            String variantId = json != null ? json.getString(variantKey) : null;
            if (!StringUtils.hasText(variantId)) {
                skipped++;
                continue;
            }
            documents.remove(variantId);
            documents.put(variantId, toDocument(json));
        }
        if (skipped > 0) {
            log.warn("Mongo loading: " + skipped + " documents without " + variantKey + " skipped.");
        }

        List<Callable<Integer>> tasks = new ArrayList<>();
        List<Map.Entry<String, Document>> entries = new ArrayList<>(documents.entrySet());
        for (int from = 0; from < entries.size(); from += batchSize) {
            List<Map.Entry<String, Document>> batch = entries.subList(from, Math.min(from + batchSize, entries.size()));
            tasks.add(() -> loadBatch(batch));
        }

        int loaded = 0;
        try {
            List<Future<Integer>> futures = pool.invokeAll(tasks);
            for (int i = 0; i < futures.size(); i++) {
                try {
                    loaded += futures.get(i).get();
                } catch (ExecutionException e) {
                    log.error("Mongo loading: batch " + (i + 1) + " of " + futures.size() + " failed", e.getCause());
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            log.error("Mongo loading interrupted", e);
        }
        log.info("Mongo loading: " + loaded + " of " + documents.size() + " documents written to " + collection + ".");
    }

    /**
     * One unordered bulk write of replace-or-insert operations keyed on variant_id.
     */
    private static int loadBatch(List<Map.Entry<String, Document>> batch) {
        BulkOperations operations = mongoTemplate.bulkOps(BulkOperations.BulkMode.UNORDERED, collection);
        for (Map.Entry<String, Document> entry : batch) {
            Query query = new Query(Criteria.where(variantKey).is(entry.getKey()));
            operations.replaceOne(query, entry.getValue(), FindAndReplaceOptions.options().upsert());
        }
        operations.execute();
        return batch.size();
    }

    /**
     * A plain BSON copy of the JSON (no fastjson types, no "_class" hint). Repeated references are
     * written out in full rather than as "$ref". "_id" is dropped, so a replaced document keeps the
     * id it has.
     */
    private static Document toDocument(JSONObject json) {
        Document document = Document.parse(JSON.toJSONString(json,
                SerializerFeature.DisableCircularReferenceDetect, SerializerFeature.WriteMapNullValue));
        document.remove("_id");
        return document;
    }
}
