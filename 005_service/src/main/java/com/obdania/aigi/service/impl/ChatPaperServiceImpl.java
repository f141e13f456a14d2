/*
 * Backs a paper-reading screen in two ways. It stores, removes and lists a user's text and image
 * highlights per pmid in the "chat" and "imgs" collections of the second Mongo template. It also
 * reads and edits per-user ACMG interpretations of a variant in the primary collection named by
 * DB_COLLECTION, where each user's copy sits under acmg_classification.userId_<userId>. Calls on
 * interpretations depend on order: getInterpretationDataInfo first copies the automatic
 * classification into the user's slot and returns null, and only once that slot exists do later
 * reads return data and updates or deletes find anything to change.
 */
package com.obdania.aigi.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obdania.aigi.common.utils.ChatpaperUtils;
import com.obdania.aigi.common.utils.ParserPdfUtils;
import com.obdania.aigi.mbg.entity.ChatpaperInterpretationEntity;
import com.obdania.aigi.mbg.entity.PubtatorEntity;
import com.obdania.aigi.mbg.mapper.NameEntityRecognitionMapper;
import com.obdania.aigi.service.ChatPaperService;
import com.obdania.aigi.service.dto.HighlightImageDTO;
import com.obdania.aigi.service.dto.HighlightTextDTO;
import com.obdania.aigi.service.dto.NameEntityRecognitions;
import com.mongodb.client.result.UpdateResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bson.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Service;

@Service
public class ChatPaperServiceImpl implements ChatPaperService {

    private final static Logger log = LoggerFactory.getLogger(ChatPaperServiceImpl.class);

    /**
     * Name of the primary collection holding one document per variant_id, read from configuration.
     */
    @Value("${spring.data.mongodb.primary.collection4}")
    private String DB_COLLECTION;

    /**
     * The primary template serves interpretation documents, and the second template serves
     * highlight documents.
     */
    @Autowired
    @Qualifier("primaryMongoTemplate")
    private MongoTemplate primaryMongoTemplate;

    @Autowired
    @Qualifier("secondMongoTemplate")
    private MongoTemplate secondMongoTemplate;

    @Autowired
    private NameEntityRecognitionMapper nameEntityRecognitionMapper;

    @Override
    public String parseFileInfo() {
        // Returns the fixed text "success" whatever the parse does, unless it throws.
        ParserPdfUtils.parserPdf();
        return "success";
    }

    @Override
    public String getSessionId() {

        // A fresh random UUID on each call; nothing is stored.
        return UUID.randomUUID().toString();
    }

    @Override
    public int addHighlightTextIndex(List<HighlightTextDTO> highlightTextDTOs) {
        // Inserts the whole list into "chat" and reports 1 when the returned collection holds any
        // element, so an empty input list yields 0.
        Collection<HighlightTextDTO> collection = secondMongoTemplate.insert(highlightTextDTOs, "chat");
        return !collection.isEmpty() ? 1 : 0;
    }

    @Override
    public int addHighlightImages(List<HighlightImageDTO> highlightImageDTOS) {
        // Same rule as text highlights, but into the "imgs" collection.
        Collection<HighlightImageDTO> collection = secondMongoTemplate.insert(highlightImageDTOS, "imgs");
        return !collection.isEmpty() ? 1 : 0;
    }

    @Override
    public int deleteHighlightId(HighlightTextDTO highlightTextDTO) {
        // Both index and userId must match; remove deletes every matching document, not just the
        // one findOne returned.
        Query deleteQuery = Query.query(Criteria.where("index").is(highlightTextDTO.getIndex()).and("userId").is(highlightTextDTO.getUserId()));
        // The lookup only decides the return value: 1 when something matched, 0 otherwise.
        HighlightTextDTO isExisted = secondMongoTemplate.findOne(deleteQuery, HighlightTextDTO.class, "chat");
        if (isExisted != null) {
            secondMongoTemplate.remove(deleteQuery, "chat");
            return 1;
        }
        return 0;
    }

    @Override
    public int deleteHighlightImage(HighlightImageDTO imageDTO) {
        // An image highlight is identified by userId plus path.
        Query deleteImgs = Query.query(Criteria.where("userId").is(imageDTO.getUserId()).and("path").is(imageDTO.getPath()));
        HighlightImageDTO isExisted = secondMongoTemplate.findOne(deleteImgs, HighlightImageDTO.class, "imgs");
        if (isExisted != null) {
            secondMongoTemplate.remove(deleteImgs, "imgs");
            return 1;
        }
        return 0;
    }

    @Override
    public JSONObject showHighlightText(JSONObject jsonObject) {
        JSONObject object = new JSONObject();
        List<JSONObject> remakeLists = new ArrayList<>();
        List<String> imgLists = new ArrayList<>();
        // Text and image queries use identical filters on userId and pmid.
        Query textShowing = Query.query(Criteria.where("userId").is(jsonObject.getString("userId")).and("pmid").is(jsonObject.getString("pmid")));
        Query imgShowing = Query.query(Criteria.where("userId").is(jsonObject.getString("userId")).and("pmid").is(jsonObject.getString("pmid")));
        List<JSONObject> texts = secondMongoTemplate.find(textShowing, JSONObject.class, "chat");
        List<JSONObject> imgs = secondMongoTemplate.find(imgShowing, JSONObject.class, "imgs");
        if (!texts.isEmpty()) {

            for (JSONObject text : texts) {

                JSONObject highlight = new JSONObject();
                JSONObject startMeta = new JSONObject();
                JSONObject endMeta = new JSONObject();
                // Flat stored fields become nested meta objects, e.g. startParentIndex 3, startTag
                // "P", startOffset 12 become startMeta {parentIndex:3, parentTagName:"P",
                // textOffset:12}.
                startMeta.put("parentIndex", text.getInteger("startParentIndex"));
                startMeta.put("parentTagName", text.getString("startTag"));
                startMeta.put("textOffset", text.getInteger("startOffset"));
                endMeta.put("parentIndex", text.getInteger("endParentIndex"));
                endMeta.put("parentTagName", text.getString("endTag"));
                endMeta.put("textOffset", text.getInteger("endOffset"));

                // The stored index becomes the highlight id, and text is always sent as an empty
                // string.
                highlight.put("id", text.getString("index"));
                highlight.put("startMeta", startMeta);
                highlight.put("endMeta", endMeta);
                highlight.put("text", "");
                remakeLists.add(highlight);

            }

        }
        if (!imgs.isEmpty()) {
            for (JSONObject img : imgs) {
                // Only each image's path is returned.
                imgLists.add(img.getString("path"));
            }
        }
        // The result always carries texts, imgs and pmid, with empty lists when nothing was found.
        object.put("texts", remakeLists);
        object.put("imgs", imgLists);
        object.put("pmid", jsonObject.getString("pmid"));
        return object;
    }

    @Override
    public NameEntityRecognitions getNERDataInfo(String pmid) {
        NameEntityRecognitions nameEntityRecognitions = new NameEntityRecognitions();
        // Three lookups by pmid, each turned into one string by nerFormat.
        List<PubtatorEntity> genes = nameEntityRecognitionMapper.selectGeneInfo(pmid);
        List<PubtatorEntity> diseases = nameEntityRecognitionMapper.selectDiseaseInfo(pmid);
        List<PubtatorEntity> variantIds = nameEntityRecognitionMapper.selectVariantInfo(pmid);
        String geneLists = ChatpaperUtils.nerFormat(genes);
        String diseaseLists = ChatpaperUtils.nerFormat(diseases);
        String variantLists = ChatpaperUtils.nerFormat(variantIds);
        nameEntityRecognitions.setGenes(geneLists);
        nameEntityRecognitions.setVariantIds(variantLists);
        nameEntityRecognitions.setDiseases(diseaseLists);
        return nameEntityRecognitions;
    }

    @Override
    public ChatpaperInterpretationEntity getInterpretationDataInfo(String variantId, String userId, String pmid){
        StringBuffer isClassification = new StringBuffer();
        // Builds the dotted path to this user's classification, e.g. userId 42 gives
        // "acmg_classification.userId_42".
        isClassification.append("acmg_classification.").append("userId_").append(userId);
        ChatpaperInterpretationEntity interpretation = new ChatpaperInterpretationEntity();
        Criteria isVariant = Criteria.where("variant_id").is(variantId);
        Criteria isManual = Criteria.where("variant_id").is(variantId).and(isClassification.toString()).exists(true);
        // variantObj is any document for the variant; manualObj is found only when this user's
        // copy already exists.
        JSONObject variantObj = primaryMongoTemplate.findOne(new Query(isVariant), JSONObject.class, DB_COLLECTION);
        JSONObject manualObj = primaryMongoTemplate.findOne(new Query(isManual), JSONObject.class, DB_COLLECTION);
        /**
         * 先判断当前变异是手动还是自动，如果是手动就从手动数据库中查询数据，否则进行插入操作
         */
        if (manualObj != null) {
            interpretation.setVariantId(manualObj.getString("variant_id"));
            interpretation.setGene(manualObj.getString("gene"));
            interpretation.setGenomeVersion(manualObj.getString("genome_version"));
            interpretation.setPHGVS(manualObj.getString("p_hgvs"));
            interpretation.setCHGVS(manualObj.getString("c_hgvs"));
            interpretation.setRsId(manualObj.getString("rs_id"));
            interpretation.setExon(manualObj.getString("exon"));
            interpretation.setIntron(manualObj.getString("intron"));
            interpretation.setGHGVS(manualObj.getString("g_hgvs"));
            interpretation.setMutationType(manualObj.getString("mutation_type"));
            // Scores and times come from the user's own entry, while the two summaries come from
            // the shared acmg_classification level.
            interpretation.setMetAcmg(manualObj.getJSONObject("acmg_classification").getJSONObject("userId_" + userId).getString("met_acmg"));
            interpretation.setPathogenicity(manualObj.getJSONObject("acmg_classification").getJSONObject("userId_" + userId).getString("pathogenicity"));
            interpretation.setSummaryEn(manualObj.getJSONObject("acmg_classification").getString("summary_en"));
            interpretation.setSummaryCn(manualObj.getJSONObject("acmg_classification").getString("summary_cn"));
            interpretation.setCreateTime(manualObj.getJSONObject("acmg_classification").getJSONObject("userId_" + userId).getString("create_time"));
            interpretation.setUpdateTime(manualObj.getJSONObject("acmg_classification").getJSONObject("userId_" + userId).getString("update_time"));
            // Map from criterion key to an object with at least strength and evidences.
            JSONObject criterias = manualObj.getJSONObject("acmg_classification").getJSONObject("userId_" + userId).getJSONObject("acmg");
            try {
                JSONObject criteriaList = new JSONObject();
                // Walks the fixed key list from manualEvidences; a key missing from the user's
                // acmg throws inside the try and ends in the catch, which logs and returns null.
                for (String key : ChatpaperUtils.manualEvidences()) {

                    // Criteria whose strength is "Unmet" or "None" are left out of the result.
                    if (!("Unmet".equals(criterias.getJSONObject(key).getString("strength")) || "None".equals(criterias.getJSONObject(key).getString("strength")))) {
                        Criteria publication = Criteria.where("variant_id").is(variantId);
                        // Re-reads the variant document for each kept criterion.
                        JSONObject manualEvidenceObj = primaryMongoTemplate.findOne(new Query(publication), JSONObject.class, DB_COLLECTION);
                        JSONObject isCheck = manualEvidenceObj.getJSONObject("acmg_classification").getJSONObject("userId_" + userId).getJSONObject("acmg").getJSONObject(key);
                        // evidences may hold the string "None" instead of an array; the string
                        // check runs first so getJSONArray is reached only for other values.
                        if (!"None".equals(isCheck.getString("evidences")) && !isCheck.getJSONArray("evidences").isEmpty()) {
                            // Keeps only evidence entries whose publication equals pmid, e.g.
                            // entries with publication "111" and "222" and pmid "222" leave one.
                            List<JSONObject> onlyPmid = JSONObject.parseArray(manualEvidenceObj.getJSONObject("acmg_classification").getJSONObject("userId_" + userId).getJSONObject("acmg").getJSONObject(key).getJSONArray("evidences").toJSONString(), JSONObject.class).stream().filter(x -> x.getString("publication").equals(pmid)).map(JSONObject::new).collect(Collectors.toList());
                            if (!onlyPmid.isEmpty()) {
                                JSONObject pmidOne = manualEvidenceObj.getJSONObject("acmg_classification").getJSONObject("userId_" + userId).getJSONObject("acmg").getJSONObject(key);
                                // The criterion is returned with just the filtered evidences; a
                                // criterion with no evidence for this pmid is omitted.
                                pmidOne.put("evidences", onlyPmid);
                                criteriaList.put(key, pmidOne);
                            }
                        }
                    }
                }
                interpretation.setAcmgs(criteriaList);
                return interpretation;
            } catch (Exception e) {
                e.printStackTrace();
                log.error("ACMG证据链与ACMG证据项不匹配");
                return null;
            }
        }
        /**
         *  将自动解读数据拷贝一份作为当前用户的手动解读，并重新写入
         */
        else {
            if (variantObj != null) {
                // No user copy yet: build one from the automatic classification.
                JSONObject classification = variantObj.getJSONObject("acmg_classification");
                JSONObject auto = variantObj.getJSONObject("acmg_classification").getJSONObject("auto");
                JSONObject criteriaOne = new JSONObject();
                criteriaOne.put("met_acmg", auto.getString("met_acmg"));
                criteriaOne.put("pathogenicity", auto.getString("pathogenicity"));
                criteriaOne.put("summary_en", auto.getString("summary_en"));
                criteriaOne.put("summary_cn", auto.getString("summary_cn"));
                criteriaOne.put("create_time", auto.getString("create_time"));
                criteriaOne.put("update_time", auto.getString("update_time"));
                // The automatic criterion map is nested as acmg_classification.auto.auto and
                // becomes the user's acmg.
                criteriaOne.put("acmg", auto.getJSONObject("auto"));
                classification.put("userId_" + userId, criteriaOne);
                variantObj.put("acmg_classification", classification);
                ChatpaperUtils.removeId(variantObj);
                // The whole stored document is replaced, so other users' entries read in
                // variantObj are written back unchanged.
                primaryMongoTemplate.findAndReplace(new Query(isVariant), variantObj, DB_COLLECTION);
            }
            // Returns null both after copying and when the variant is unknown; data is returned
            // only on a later call.
            return null;
        }

    }

    @Override
    public String updateInterpretationInfo(JSONObject input) {
        int flag = 0;
        StringBuffer outputId = new StringBuffer();
        // Input is read as user_id, variant_id, pmid and info.acmgs.<criterion>.evidences.
        String userId = input.getString("user_id");
        String variantId = input.getString("variant_id");
        Criteria isVariant = Criteria.where("variant_id").is(variantId);
        JSONObject variantObj = primaryMongoTemplate.findOne(new Query(isVariant), JSONObject.class, DB_COLLECTION);
        // Without the variant or without this user's copy, nothing is updated and "None" is
        // returned.
        if (variantObj == null || variantObj.getJSONObject("acmg_classification").getJSONObject("userId_" + userId) == null) {
            return "None";
        }
        // Criterion keys the caller sent edits for.
        List<String> indexes = new ArrayList<>(input.getJSONObject("info").getJSONObject("acmgs").keySet());
        // Current stored criteria for this user; every one of them ends up in updateCriterias.
        JSONObject acmgList = primaryMongoTemplate.findOne(new Query(isVariant), JSONObject.class, DB_COLLECTION).getJSONObject("acmg_classification").getJSONObject("userId_" + input.getString("user_id")).getJSONObject("acmg");
        // The update targets the document by the _id read above.
        Query query = new Query(Criteria.where("_id").is(variantObj.getString("_id")));
        Update update = new Update();
        SimpleDateFormat sdf = new SimpleDateFormat();
        // Time of day in 24-hour form followed by an AM/PM marker.
        sdf.applyPattern("yyyy-MM-dd HH:mm:ss a");
        update.set("acmg_classification.userId_"+userId+".update_time",sdf.format(new Date()));
        JSONObject updateCriterias = new JSONObject();
        // For each stored criterion x, the inner loop scans the sent keys: put overwrites x with
        // an edited value, while putIfAbsent keeps the stored one without replacing an edit. A
        // return here leaves the rest of the inner loop for this x only.
        acmgList.keySet().forEach(x -> {
                    for (String key : indexes) {
                        if (key.equals(x)) {
                            JSONObject addOne = input.getJSONObject("info").getJSONObject("acmgs").getJSONObject(x).getJSONObject("evidences");
                            // Every incoming evidence is tagged with the request's pmid.
                            addOne.put("publication", input.getString("pmid"));
                            // Missing id means no change for this criterion; the message goes to
                            // standard output.
                            if (addOne.getString("id") == null) {
                                System.out.println("输入数据不能没有id");
                                updateCriterias.putIfAbsent(x, acmgList.getJSONObject(x));
                                return;
                            }
                            /**
                             * 如果id不为空，说明要修改证据项，然后再输入数据里面将项的键值对修改，然后再进行更新，根据匹配出来的id去进行替换
                             */
                            else if (!"".equals(addOne.getString("id"))) {
                                // Matches only if this user's evidences for x contain an element
                                // with the given id and this pmid.
                                Criteria isCriteria = Criteria.where("variant_id").is(variantId).and("acmg_classification.userId_" + userId + ".acmg." + x + ".evidences").elemMatch(Criteria.where("id").is(addOne.getString("id")).and("publication").is(input.getString("pmid")));
                                JSONObject criteriaEditOne = primaryMongoTemplate.findOne(new Query(isVariant), JSONObject.class, DB_COLLECTION).getJSONObject("acmg_classification").getJSONObject("userId_" + userId).getJSONObject("acmg").getJSONObject(x);
                                JSONObject editObj = primaryMongoTemplate.findOne(new Query(isCriteria), JSONObject.class, DB_COLLECTION);
                                // No such element: the criterion is kept as stored.
                                if (editObj == null) {
                                    updateCriterias.putIfAbsent(x, acmgList.getJSONObject(x));
                                    return;
                                }
                                List<JSONObject> criteriaOne = JSONObject.parseArray(JSONObject.toJSONString(editObj.getJSONObject("acmg_classification").getJSONObject("userId_" + userId).getJSONObject("acmg").getJSONObject(x).getJSONArray("evidences")), JSONObject.class);
                                if (criteriaOne != null) {
                                    // Each evidence with the matching id is replaced by
                                    // formatInput(x, addOne) and its id appended to outputId; ids
                                    // from several criteria are concatenated with no separator.
                                    List<JSONObject> criteriaLists = criteriaOne.stream().map(a -> {
                                        if (addOne.getString("id").equals(a.getString("id"))) {

                                            outputId.append(a.getString("id"));
                                        }
                                        return addOne.getString("id").equals(a.getString("id")) ? ChatpaperUtils.formatInput(x, addOne) : a;
                                    }).collect(Collectors.toList());
                                    criteriaEditOne.put("evidences", criteriaLists);
                                    updateCriterias.put(x, criteriaEditOne);
                                }
                            }
                            /**
                             * 如果id为空，则新增一条证据项
                             */
                            else {
                                // Empty id: a new evidence is appended, and an evidences value of
                                // "None" is treated as an empty array.
                                JSONObject objects = primaryMongoTemplate.findOne(new Query(isVariant), JSONObject.class, DB_COLLECTION).getJSONObject("acmg_classification").getJSONObject("userId_" + userId).getJSONObject("acmg").getJSONObject(x);
                                JSONArray jsonArray = !"None".equals(objects.getString("evidences")) ? objects.getJSONArray("evidences") : new JSONArray();
                                JSONObject added = ChatpaperUtils.formatInput(x, addOne);
                                jsonArray.add(added);
                                // The returned id is the one formatInput assigned to the new
                                // evidence.
                                outputId.append(added.getString("id"));
                                objects.put("evidences", jsonArray);
                                updateCriterias.put(x, objects);
                            }
                        } else {
                            updateCriterias.putIfAbsent(x, acmgList.getJSONObject(x));
                        }

                    }
                }
        );
        // The whole acmg map and update_time are written in one updateFirst.
        update.set("acmg_classification.userId_" + userId + ".acmg", updateCriterias);
        UpdateResult updateResult = primaryMongoTemplate.updateFirst(query, update, DB_COLLECTION);
        flag = updateResult.getModifiedCount() == 0 ? 0 : 1;
        // Returns the collected ids only when the document was modified and at least one id was
        // gathered, otherwise "None".
        return flag == 0 || outputId.length() == 0 ? "None" : outputId.toString();
    }

    @Override
    public boolean deleteInterpretationInfo(JSONObject input) {
        StringBuffer deleteId = new StringBuffer();
        String variantId = input.getString("variant_id");
        String userId = input.getString("user_id");
        String pmid = input.getString("pmid");
        // Matches only if this user's copy exists for the variant.
        Criteria isVariant = Criteria.where("variant_id").is(variantId).and("acmg_classification.userId_" + userId).exists(true);
        Set<String> evidences = new HashSet<>(ChatpaperUtils.manualEvidences());
        JSONObject inputEvidences = input.getJSONObject("info").getJSONObject("acmgs");
        // Ids are gathered only when at least one sent key is a known evidence key; then the ids
        // of all sent keys are concatenated.
        if (!Collections.disjoint(evidences, inputEvidences.keySet())) {
            inputEvidences.keySet().forEach(x -> {
                deleteId.append(input.getJSONObject("info").getJSONObject("acmgs").getJSONObject(x).getString("id"));
            });
        }

        // The gathered ids serve only as a gate: with none, no lookup happens and false is
        // returned.
        JSONObject userVariant = deleteId.toString().isEmpty() ? null : primaryMongoTemplate.findOne(new Query(isVariant), JSONObject.class, DB_COLLECTION);
        if (userVariant != null) {
            for (String key : inputEvidences.keySet()) {
                String id = inputEvidences.getJSONObject(key).getString("id");
                // Each sent key must exist under the user's acmg with an evidences array.
                JSONObject evidenceLists = userVariant.getJSONObject("acmg_classification").getJSONObject("userId_" + userId).getJSONObject("acmg").getJSONObject(key);
                JSONObject.parseArray(evidenceLists.getJSONArray("evidences").toJSONString(), JSONObject.class).forEach(x -> {
                    // A stored evidence is acted on only when both its publication and its id
                    // match the request.
                    if (x.getString("publication").equals(pmid) && x.getString("id").equals(id)) {
                        Update update = new Update();
                        // The pull removes every element of that criterion's evidences whose id
                        // equals id.
                        update.pull("acmg_classification.userId_" + userId + ".acmg." + key + ".evidences", new Document("id", id));
                        Query query = new Query(Criteria.where("variant_id").is(variantId).and("acmg_classification.userId_" + userId + ".acmg." + key + ".evidences").elemMatch(Criteria.where("id").is(id)));
                        primaryMongoTemplate.updateFirst(query, update, DB_COLLECTION);
                    }
                });
            }
            // True once the user's document was found, even if no evidence was pulled.
            return true;
        }
        return false;
    }


}
