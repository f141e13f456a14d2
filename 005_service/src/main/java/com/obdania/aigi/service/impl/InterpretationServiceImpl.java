/*
 * Builds the variant, gene and publication views for interpretation, and edits the ACMG evidence
 * each user keeps for a variant. Read paths combine the primary MongoDB collections named in
 * configuration, the InterpretationMapper tables, the user's collect record, literature data from
 * PublicationsService and the remote variant and publication APIs. getClassification turns a
 * user's stored ACMG object into one sorted document per criterion. updateEvidence and delEvidence
 * each fetch the user's ACMG object, change a single criterion entry and write that entry back
 * with updateUserAcmgInfo. A criterion of type 0 is stored as one object, while other types keep
 * an "evidences" array whose items carry generated ids.
 */
package com.obdania.aigi.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obdania.aigi.common.utils.AcmgEnum;
import com.obdania.aigi.manager.api.PublicationApi;
import com.obdania.aigi.manager.api.VariantApi;
import com.obdania.aigi.manager.model.VariantInfoDO;
import com.obdania.aigi.mbg.entity.AlephInfoEntity;
import com.obdania.aigi.mbg.entity.ClinVarInfoEntity;
import com.obdania.aigi.mbg.entity.GeneInfoEntity;
import com.obdania.aigi.mbg.entity.UserCollectEntity;
import com.obdania.aigi.mbg.entity.VariantInfoEntity;
import com.obdania.aigi.mbg.mapper.InterpretationMapper;
import com.obdania.aigi.service.InterpretationModuleService;
import com.obdania.aigi.service.InterpretationMongoService;
import com.obdania.aigi.service.InterpretationService;
import com.obdania.aigi.service.PublicationsService;
import com.obdania.aigi.service.api.InterpretationApi;
import com.obdania.aigi.service.dto.ClinVarInfoDTO;
import com.obdania.aigi.service.dto.EvidenceForm;
import com.obdania.aigi.service.dto.GeneInfoDTO;
import com.obdania.aigi.service.dto.InterpretationDTO;
import com.obdania.aigi.service.dto.PmidInfoDTO;
import com.obdania.aigi.service.dto.UserCollectDTO;
import com.obdania.aigi.service.dto.VariantInfoDTO;
import com.obdania.aigi.service.vo.ClassificationDocumentVo;
import com.obdania.aigi.service.vo.PublicationInfoVo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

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
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service("interpretationServiceImpl")
public class InterpretationServiceImpl implements InterpretationService {

    private static final Logger log = LoggerFactory.getLogger(InterpretationServiceImpl.class);

    @Autowired
    private VariantApi variantApi;

    @Autowired
    private PublicationApi publicationApi;

    @Autowired
    private InterpretationMapper interpretationMapper;

    @Autowired
    private InterpretationModuleService interpretationModuleService;

    @Autowired
    private PublicationsService publicationsService;

    @Autowired
    private InterpretationMongoService interpretationMongoService;

    @Autowired
    @Qualifier("primaryMongoTemplate")
    private MongoTemplate primaryMongoTemplate;

    /**
     * Collection holding variant documents, matched by variant_id and carrying the gene symbol
     * used for the gene lookup.
     */
    @Value(value = "${spring.data.mongodb.primary.collection4}")
    private String DB_COLLECTION;

    /**
     * Collection of ClinVar documents, matched by the same variant_id query.
     */
    @Value(value = "${spring.data.mongodb.primary.collection3}")
    private String CLINVAR_INFO;

    /**
     * Collection of gene documents, matched by approved_symbol.
     */
    @Value(value = "${spring.data.mongodb.primary.collection2}")
    private String GENE_INFO;

    @Override
    public VariantInfoDTO fetchAutoVariantInfo(String variantId) {
        Query queryVariantId = new Query(Criteria.where("variant_id").is(variantId));
        // Dropping _id keeps Mongo's ObjectId out of the JSON mapped onto the DTOs; the same query
        // is reused for the ClinVar collection.
        queryVariantId.fields().exclude("_id");

        JSONObject variantJson = primaryMongoTemplate.findOne(queryVariantId, JSONObject.class, DB_COLLECTION);
        // Only a missing variant returns null; the ClinVar and gene documents may each be absent.
        if (variantJson == null) {
            return null;
        }
        JSONObject clinvarJson = primaryMongoTemplate.findOne(queryVariantId, JSONObject.class, CLINVAR_INFO);

        Query queryGene = new Query(Criteria.where("approved_symbol").is(variantJson.getString("gene")));
        JSONObject geneJson = primaryMongoTemplate.findOne(queryGene, JSONObject.class, GENE_INFO);

        ClinVarInfoDTO clinVarInfo = JSONObject.toJavaObject(clinvarJson, ClinVarInfoDTO.class);
        VariantInfoDTO variantInfoDTO = JSONObject.toJavaObject(variantJson, VariantInfoDTO.class);

        variantInfoDTO.setClinvarObj(clinVarInfo);
        // The cytoband is the gene's chromosome_location, or null when no gene document matches
        // the variant's gene.
        variantInfoDTO.setCytoband(geneJson == null ? null : geneJson.getString("chromosome_location"));
        return variantInfoDTO;
    }

    @Override
    public InterpretationDTO fetVariantData() {
        VariantInfoDO variantInfoDO = variantApi.getVariant();
        InterpretationDTO interpretationDTO = new InterpretationDTO();
        interpretationDTO.setVariantId(variantInfoDO.getVariantId());
        interpretationDTO.setGene(variantInfoDO.getGene());
        interpretationDTO.setChgvs(variantInfoDO.getChgvs());
        interpretationDTO.setPhgvs(variantInfoDO.getPhgvs());
        interpretationDTO.setTranscript(variantInfoDO.getGuideline());
        return interpretationDTO;
    }

    @Override
    public JSONObject fetchPmidData() {
        return publicationApi.getPmidData();
    }

    @Override
    public JSONObject fetchPmcIdData() {
        return publicationApi.getPmcIdData();
    }

    @Override
    public VariantInfoDTO getVariantInformation(String variantId, Integer userId) {

        // These start empty, so a section with no source row stays an empty object; all of them
        // are attached only when the variant row exists.
        ClinVarInfoDTO clinVarInfoDTO = new ClinVarInfoDTO();
        VariantInfoDTO variantInfoDTO = new VariantInfoDTO() ;
        PublicationInfoVo publicationInfoVo = new PublicationInfoVo();

        ClinVarInfoEntity clinVarInfo = interpretationMapper.selectClinVarInfo(variantId);
        VariantInfoEntity variantInfo = interpretationMapper.selectVariantInfo(variantId);
        UserCollectDTO userCollect= interpretationModuleService.selectUserVariantInfo(variantId,userId);

        // The gene lookup needs the variant's gene, so it is skipped when the variant row is
        // missing.
        GeneInfoEntity geneInfoEntity = variantInfo == null ? null : interpretationMapper.selectGeneInfo(variantInfo.getGene());


        AlephInfoEntity alephInfoEntity = publicationsService.selectVariantLiteratureInfo(variantId,userId);

        interpretationMapper.selectVariantEvidenceAutoInfo(variantId);

        if(clinVarInfo != null)
        {
            clinVarInfoDTO.setClinvarId(clinVarInfo.getClinvarId());
            clinVarInfoDTO.setMutation(clinVarInfo.getVarType());
            clinVarInfoDTO.setPathogenicity(clinVarInfo.getPathogenicity());
            clinVarInfoDTO.setPathAbbr(clinVarInfo.getPathAbbr());
            clinVarInfoDTO.setReviewStatus(clinVarInfo.getReviewStatus());
            clinVarInfoDTO.setReviewStatusStar(clinVarInfo.getReviewStatusStar());
            clinVarInfoDTO.setAfEsp(clinVarInfo.getAfEsp());
            clinVarInfoDTO.setAfExac(clinVarInfo.getAfExac());
            clinVarInfoDTO.setAfTgp(clinVarInfo.getAfTgp());
        }


        // Literature fields are copied only when an entry exists and its status is not "-1";
        // otherwise the publication object stays empty.
        if(alephInfoEntity != null && !alephInfoEntity.getStatus().equals("-1"))
        {
            publicationInfoVo.setNumber(alephInfoEntity.getLiteratureNumber());
            publicationInfoVo.setPmids(alephInfoEntity.getPmidAuto());
            publicationInfoVo.setPmcids(alephInfoEntity.getPmcidAuto());
            publicationInfoVo.setSource(alephInfoEntity.getSource());
            publicationInfoVo.setSourceNumber(alephInfoEntity.getSourceNumber());
            publicationInfoVo.setSummary(alephInfoEntity.getSummary());
        }


        if(variantInfo != null)
        {
            variantInfoDTO.setVariantId(variantInfo.getVariantId());
            variantInfoDTO.setGene(variantInfo.getGene());
            variantInfoDTO.setTranscript(variantInfo.getTranscript());
            variantInfoDTO.setTranscriptP(variantInfo.getTranscriptP());
            variantInfoDTO.setChgvs(variantInfo.getHgvsC());
            variantInfoDTO.setPhgvs(variantInfo.getHgvsP());
            variantInfoDTO.setPhgvs1(variantInfo.getHgvsP1());
            variantInfoDTO.setConsequence(variantInfo.getConsequence());
            variantInfoDTO.setExon(variantInfo.getExon());
            variantInfoDTO.setIntron(variantInfo.getIntron());
            variantInfoDTO.setAminoAcid(variantInfo.getAminoAcid());
            // Classification and criteria come from the user's collect record and are null when
            // the user has none for this variant.
            variantInfoDTO.setClassification(userCollect == null ? null : userCollect.getAutoInterpretation());
            variantInfoDTO.setCriteria(userCollect == null ? null : userCollect.getCriteriaProvided());
            variantInfoDTO.setRsId(variantInfo.getRsId());

            if(geneInfoEntity != null)
            {
                variantInfoDTO.setCytoband(geneInfoEntity.getChromosomeLocation());
            }
            variantInfoDTO.setClinvarObj(clinVarInfoDTO);
            variantInfoDTO.setPublicationInfoVo(publicationInfoVo);

        }


        // The DTO has a variant id only when the variant row was found, so the code below may use
        // variantInfo, and a missing row returns null.
        if (StringUtils.hasText(variantInfoDTO.getVariantId())){
            StringBuilder chgvsDetails = new StringBuilder();
            StringBuilder phgvsDetails = new StringBuilder();
            // Trace for "T:c.123A>G": the part after the colon is "c.123A>G", the first digit run
            // gives position 123, the text after it is "A>G", and splitting on ">" gives reference
            // A and alternate G. These are placed into an HTML sentence with the transcript and
            // gene in bold. Only the first digit run counts as the position.
            if ( variantInfo.getHgvsC().split(":").length > 1){
                StringBuilder chgvsPosition = new StringBuilder();
                // 按指定模式在字符串查找
                String line = "[0-9]+";
                Pattern pattern = Pattern.compile(line);
                // 现在创建 matcher 对象
                Matcher matcher = pattern.matcher(variantInfo.getHgvsC().split(":")[1]);
                if (matcher.find()) {
                    chgvsPosition.append(matcher.group());
                }
                String chgvsRef = variantInfo.getHgvsC().split(":")[1].split(chgvsPosition.toString())[1].split(">")[0];
                String chgvsAlt = variantInfo.getHgvsC().split(":")[1].split(chgvsPosition.toString())[1].split(">")[1];
                chgvsDetails.append("<b>").append(variantInfo.getHgvsC().split(":")[1]).append("</b>").append(": ")
                        .append("In RefSeq transcript ").append("<b>").append(variantInfo.getHgvsC().split(":")[0]).append("( gene ").append(variantInfo.getGene()).append(" ) ")
                        .append("</b>").append(" position ").append(chgvsPosition).append(" the reference allele is ").append(chgvsRef).append(" and the sequence for a carrier of this allele is ").append(chgvsAlt);
            }
            else{
                // Used when the cDNA notation has no "transcript:" prefix.
                chgvsDetails.append("The variantId has not chgvs.");
            }
            // Trace for "T:p.Arg41Gly": the position is 41, the text before it is "p.Arg" and the
            // part after the dot gives reference Arg, and the text after it gives alternate Gly.
            if ( variantInfo.getHgvsP().split(":").length > 1){
                StringBuilder phgvsPosition = new StringBuilder();
                // 按指定模式在字符串查找
                String line = "[0-9]+";
                Pattern pattern = Pattern.compile(line);
                // 现在创建 matcher 对象
                Matcher matcher = pattern.matcher(variantInfo.getHgvsP().split(":")[1]);
                if (matcher.find()) {
                    phgvsPosition.append(matcher.group());
                }
                String phgvsRef = variantInfo.getHgvsP().split(":")[1].split(phgvsPosition.toString())[0].split("\\.")[1];
                String phgvsAlt = variantInfo.getHgvsP().split(":")[1].split(phgvsPosition.toString())[1];
                phgvsDetails.append("<b>").append(variantInfo.getHgvsP().split(":")[1]).append("</b>").append(": ")
                        .append("In the corresponding protein, in amino acid ")
                        .append(phgvsPosition).append(" the reference is a ").append(phgvsRef).append(" and a carrier of this amino acid is ").append(phgvsAlt);
            }
            else{
                // Used when the protein notation has no colon-separated prefix.
                phgvsDetails.append("The variantId has not phgvs.");
            }
            variantInfoDTO.setChgvsSummary(chgvsDetails.toString());
            variantInfoDTO.setPhgvsSummary(phgvsDetails.toString());
            return variantInfoDTO;
        }
        else {
            return null;
        }
    }

    @Override
    public GeneInfoDTO getGeneInfomation(String gene) {
        GeneInfoEntity geneInfo = interpretationMapper.selectGeneInfo(gene);
        List<VariantInfoEntity> variantInfo = interpretationMapper.selectGeneVariantInfo(gene);
        GeneInfoDTO geneInfoDTO = InterpretationApi.makeGeneInfo(geneInfo,variantInfo);

        if(geneInfoDTO != null)
        {
            return geneInfoDTO;
        }
        else {
            return null;
        }
    }

    @Override
    public List<String> getVariantLikeInformation(String variantId) {
        List<String> variantLikes = interpretationMapper.selectVariantLikeInfo(variantId);
        // Keeps at most the first five suggestions in the order the mapper returns them; subList
        // returns a view of that list.
        if(variantLikes.size() > 5)
        {
            return variantLikes.subList(0,5);
        }
        else {
            return variantLikes;
        }
    }

    @Override
    public List<String> getGeneLikeInformation(String gene) {
        // Duplicate gene names are removed before the cap of five, keeping the first occurrence of
        // each in order.
        List<String> geneLikes = interpretationMapper.selectGeneLikeInfo(gene).stream().distinct().collect(Collectors.toList());
        if(geneLikes.size() > 5)
        {
            return geneLikes.subList(0,5);
        }
        else {
            return geneLikes;
        }
    }

    @Override
    public PmidInfoDTO getPublicationInfo(String pmid) {
        return InterpretationApi.makePmidInfo(interpretationMapper.selectPmidInfo(pmid));
    }

    @Override
    public List<ClassificationDocumentVo> getClassification(String variantId,Integer userId) {
        List<ClassificationDocumentVo> classificationVoList = new ArrayList<>();
        // The variant's "decoding" document supplies the ClinVar data for every criterion; without
        // it, or without the user's ACMG record, the result is an empty list.
        JSONObject json = primaryMongoTemplate.findOne(Query.query(Criteria.where("variant_id").is(variantId)), JSONObject.class, "decoding");
        if (json == null) {
            return classificationVoList;
        }
       JSONObject clinVarJson=  json.getJSONObject("clinvarInfo");
        ClinVarInfoEntity clinVarInfo = JSONObject.toJavaObject(clinVarJson, ClinVarInfoEntity.class);

        json = interpretationMongoService.queryUserAcmgInfo(variantId,userId);
        if (json == null) {
            return classificationVoList;
        }

        UserCollectDTO userCollect = JSONObject.toJavaObject(json, UserCollectDTO.class);
        // Each entry of the user's acmg map becomes one document. The rule name is the key in
        // upper case, and the enum resolved from the key supplies the category and the default
        // summary.
        userCollect.getAcmg().forEach((k, x) -> {
            JSONObject value = (JSONObject) JSON.toJSON(x);
            //匹配acmg类型
            AcmgEnum.AcmgEvidenceEnum evidenceEnum = AcmgEnum.chargeEnum(k);
            String acmgName = k.toUpperCase();
            ClassificationDocumentVo document = JSONObject.toJavaObject(value, ClassificationDocumentVo.class);
            document.setRule(acmgName);
            document.setCategory(evidenceEnum.getCategory());

            // A stored strength of "" or "None" is shown as "Unmet". parseCriteria below then gets
            // the final say, using the user's criteriaProvided.
            switch (value.getString("strength"))
            {
                case "":
                case "None":
                    document.setStrength("Unmet");
                    break;
                default:
                    document.setStrength(value.getString("strength"));
                    break;
            }
            // A blank summary falls back to the criterion's default text from the enum.
            document.setSummary(!StringUtils.hasText(document.getSummary()) ? evidenceEnum.getDefaultSummary() : document.getSummary());

            document.setStrength(InterpretationApi.parseCriteria(acmgName,userCollect.getCriteriaProvided(),document.getStrength()));
            document.setConsequence(userCollect.getConsequence());

            // When the entry has an "evidences" field, it becomes a list of JSON objects, which
            // stays empty if the field is "None" or an empty array. Without that field, the
            // entry's "description" is used as a single evidence text.
            if (value.getString("evidences") != null){
                List<JSONObject> evidences = new ArrayList<>();
                if(!"None".equals(value.getString("evidences")) && !value.getJSONArray("evidences").isEmpty())
                {
                    evidences = value.getJSONArray("evidences").stream().map(item->{
                        return JSONObject.parseObject(item.toString());
                    }).collect(Collectors.toList());
                }
                document.setEvidences(evidences);
            }else {
                document.setEvidence(value.getString("description"));
            }

            if(!(document.getEvidences() == null)){
                // Copies each evidence's "publication" into "pmid", so both keys carry the same
                // value.
                document.getEvidences().forEach(e->e.put("pmid",e.getString("publication")));
            }
            
            //赋值其他
            InterpretationApi.setOtherFields(document,clinVarInfo);

            classificationVoList.add(document);
        });

        return InterpretationApi.sort(classificationVoList);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String updateEvidence(JSONObject form) {
        // Entries in the acmg object are looked up by the lower-case criterion name.
        String name = form.getString("name").toLowerCase();
        JSONObject formjson = (JSONObject) JSONObject.toJSON(form);
        //获取acmg枚举
        AcmgEnum.AcmgEvidenceEnum evidenceEnum = AcmgEnum.chargeEnum(name);
        // userId arrives as text in the form and is parsed to Integer for the Mongo lookup.
        JSONObject json = interpretationMongoService.queryUserAcmgInfo(form.getString("variantId"),Integer.valueOf(form.getString("userId")));
        JSONObject acmg = json.getJSONObject("acmg");

        // Works on the existing entry for this criterion, or on a new empty one. The evidences
        // array is new when the field is absent or holds "None".
        JSONObject evidence = acmg.getJSONObject(form.getString("name").toLowerCase()) == null ? new JSONObject() : acmg.getJSONObject(form.getString("name").toLowerCase());
        JSONArray evidences = evidence.getString("evidences") == null || "None".equals(evidence.getString("evidences")) ? new JSONArray() : evidence.getJSONArray("evidences");

        //判断id是否为空，空则为新增
        if(!StringUtils.hasText(form.getString("id")))
        {
            // A blank id means an addition. A type-0 criterion is replaced whole by the form. Any
            // other type gets a new UUID, and that id is written into both formjson and form, so
            // the method returns it.
            if(evidenceEnum.getType() == 0)
            {
            evidence = formjson;
            }
            else{
                //新增
                String id = UUID.randomUUID().toString();
                formjson.put("id",id);
                form.put("id",id);
                //往evidences对象添加
                evidences.add(InterpretationApi.setEvidences(formjson,name));
                evidence.put("evidences",evidences);
            }
        }
        else{
            //不为空，更新
            if(evidenceEnum.getType() != 0)
            {
                //更新evidences对象
                for (int i =0;i<evidences.size();i++)
                {
                    JSONObject jsonObject = evidences.getJSONObject(i);
                    // Only the first item whose id matches is replaced; when no id matches, the
                    // array is written back unchanged.
                    if (form.getString("id").equals(jsonObject.getString("id")))
                    {
                        evidences.set(i,InterpretationApi.setEvidences(formjson,name));
                        break;
                    }
                }
                evidence.put("evidences",evidences);
            }else {
                // A type-0 criterion is replaced whole by the form, whether adding or updating.
                evidence = formjson;
            }
        }
        //更新
        interpretationMongoService.updateUserAcmgInfo(form.getString("variantId"),Integer.valueOf(form.getString("userId")),form.getString("name"),evidence);
        // This is the generated UUID for a new array item, or the submitted id for an update; for
        // a type-0 addition it is the form's own blank value.
        return form.getString("id");
    }

    @Override
    public String addTestEvidence(String variantId) {
        JSONObject json = primaryMongoTemplate.findOne(Query.query(Criteria.where("variant_id").is(variantId)), JSONObject.class, "decoding");
        JSONObject target = json.getJSONObject("acmg_classification").getJSONObject("userId_21");
        Update update = new Update();
        update.set("acmg_classification.userId_22",target);

        primaryMongoTemplate.updateFirst(Query.query(Criteria.where("variant_id").is(variantId)),update,"decoding");
        return "";
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void delEvidence(EvidenceForm form) {
        // Lower-casing the name in the form itself means both the lookup and the write-back use
        // the lower-case key.
        form.setAcmgName(form.getAcmgName().toLowerCase());
        AcmgEnum.AcmgEvidenceEnum evidenceEnum = AcmgEnum.chargeEnum(form.getAcmgName());

        JSONObject json = interpretationMongoService.queryUserAcmgInfo(
                form.getVariantId(), form.getUserId());
        JSONObject acmg = (JSONObject) json.get("acmg");

        JSONObject evidence = acmg.getJSONObject(form.getAcmgName()) == null ? new JSONObject() : acmg.getJSONObject(form.getAcmgName());
        // Only a type-1 criterion with an id removes an array item. In every other case the entry
        // is written back as it was, or as an empty object if it did not exist.
        if(evidenceEnum.getType()==1) {
            if(StringUtils.hasText(form.getId())){
                JSONArray jsonArray = evidence.getJSONArray("evidences");
                // nothing to delete, leave the stored evidence untouched
                if(jsonArray==null || jsonArray.isEmpty()){
                    return;
                }
                // The iterator lets items be removed while looping. Every item with the matching
                // id is removed, not just the first.
                Iterator<?> iterator = jsonArray.iterator();
                while (iterator.hasNext()){
                    JSONObject jo = (JSONObject) iterator.next();
                    if(form.getId().equals(jo.getString("id"))){
                        iterator.remove();
                        //如果删除会pmid，则删除对应的关联的pmid
                        String pmid =StringUtils.hasText(jo.getString("publication")) ? jo.getString("publication") : jo.getString("pmid");
                        if(StringUtils.hasText(pmid)) {
                            publicationsService.delUserPmid(form.getVariantId(), pmid, form.getUserId());
                        }
                    }
                }
                evidence.put("evidences",jsonArray);
            }
        }
        // Runs after any removal, so the entry is always stored again under the lower-case name.
        interpretationMongoService.updateUserAcmgInfo(
                form.getVariantId(), form.getUserId(), form.getAcmgName(), evidence);
    }

    @Override
    public void submit(EvidenceForm form) {
        // Only userId, variantId and isManual "2" are set on the record passed to
        // updateUserCollect.
        UserCollectEntity collect = new UserCollectEntity();
        collect.setUserId(String.valueOf(form.getUserId()));
        collect.setVariantId(form.getVariantId());
        collect.setIsManual("2");
        interpretationMapper.updateUserCollect(collect);
    }
}
