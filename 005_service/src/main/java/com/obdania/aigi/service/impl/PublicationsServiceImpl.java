/*
 * Gathers the literature linked to a variant for a user and keeps that user's own paper list for
 * the variant. Evidence rows from six interpretation tables are merged by pmid. Non-PMID
 * publication ids are turned into pmids through the paper table and cached for the call, then
 * joined with the user's comma-separated paper list, stored paper details and per-variant
 * relevance. searchPublication answers from the paper table or, failing that, from
 * PublicationsAPIServiceImpl, and stores a fetched paper in the background through Work.
 * updatePaper and delUserPmid edit the user's list, held as one comma-joined string per user and
 * variant.
 */
package com.obdania.aigi.service.impl;

import com.obdania.aigi.common.model.EvidenceVo;
import com.obdania.aigi.common.model.PublicationPaperVO;
import com.obdania.aigi.common.utils.AsynTaskUtil;
import com.obdania.aigi.mbg.entity.AlephInfoEntity;
import com.obdania.aigi.mbg.entity.Pm3Bp2InfoEntity;
import com.obdania.aigi.mbg.entity.PmidVariantInfoEntity;
import com.obdania.aigi.mbg.entity.Pp1Bs4InfoEntity;
import com.obdania.aigi.mbg.entity.Pp4Bp5InfoEntity;
import com.obdania.aigi.mbg.entity.Ps2Pm6InfoEntity;
import com.obdania.aigi.mbg.entity.Ps3Bs3InfoEntity;
import com.obdania.aigi.mbg.entity.Ps4InfoEntity;
import com.obdania.aigi.mbg.entity.PublicationPaperEntity;
import com.obdania.aigi.mbg.mapper.InterpretationMapper;
import com.obdania.aigi.mbg.mapper.PublicationsMapper;
import com.obdania.aigi.service.PublicationsService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
public class PublicationsServiceImpl implements PublicationsService
{
    @Autowired
    private InterpretationMapper interpretationMapper;
    @Autowired
    private PublicationsMapper publicationsMapper;
    @Autowired
    private PublicationsAPIServiceImpl publicationsAPIServiceImpl;

    @Override
    public List<PublicationPaperVO> getPublicationList(String variantId, Integer userId) {
        List<PublicationPaperVO> result = new ArrayList<>();
        //pm3Bp2
        List<Pm3Bp2InfoEntity> pm3Bp2InfoEntities = interpretationMapper.selectPm3Bp2Info(variantId,userId);
        //pp1Bs4
        List<Pp1Bs4InfoEntity> pp1Bs4InfoEntities = interpretationMapper.selectPp1Bs4Info(variantId,userId);
        //pp4Bp5
        List<Pp4Bp5InfoEntity> pp4Bp5InfoEntities = interpretationMapper.selectPp4Bp5Info(variantId,userId);
        //ps2Pm6
        List<Ps2Pm6InfoEntity> ps2Pm6InfoEntities = interpretationMapper.selectPs2Pm6Info(variantId,userId);
        //ps3Bs3
        List<Ps3Bs3InfoEntity> ps3Bs3InfoEntities = interpretationMapper.selectPs3Bs3Info(variantId,userId);
        //ps4
        List<Ps4InfoEntity> ps4InfoEntities = interpretationMapper.selectPs4Info(variantId,userId);
        // Keyed by pmid, so a paper cited under several criteria gets one VO whose evidence list
        // grows with each row.
        Map<String, PublicationPaperVO> map = new HashMap<>();
        //convert pmid
        Map<String, String> convertIdMap = new HashMap<>();
        // The categories run in this order, so evidence is appended in this order, and
        // convertIdMap carries cached conversions across all six.
        pm3Bp2InfoEntities.forEach(e->addEvidence(map,convertId(convertIdMap,e.getPublication(),e.getPublicationType()),e.getAcmgName(),e.getStrength()));
        pp1Bs4InfoEntities.forEach(e->addEvidence(map,convertId(convertIdMap,e.getPublication(),e.getPublicationType()),e.getAcmgName(),e.getStrength()));
        pp4Bp5InfoEntities.forEach(e->addEvidence(map,convertId(convertIdMap,e.getPublication(),e.getPublicationType()),e.getAcmgName(),e.getStrength()));
        ps2Pm6InfoEntities.forEach(e->addEvidence(map,convertId(convertIdMap,e.getPublication(),e.getPublicationType()),e.getAcmgName(),e.getStrength()));
        ps3Bs3InfoEntities.forEach(e->addEvidence(map,convertId(convertIdMap,e.getPublication(),e.getPublicationType()),e.getAcmgName(),e.getStrength()));
        ps4InfoEntities.forEach(e->addEvidence(map,convertId(convertIdMap,e.getPublication(),e.getPublicationType()),e.getAcmgName(),e.getStrength()));
        PmidVariantInfoEntity userPaper = publicationsMapper.selectUserPaper(userId,variantId);
        // User papers are added after evidence, so a pmid already cited keeps its VO and evidence.
        addUserPaper(map, userPaper);
        //map to Vo
        result.addAll(map.values());
        List<String> pmidsList = new ArrayList<>();
        pmidsList.addAll(map.keySet());
        // With no pmid at all the paper and relevance queries are skipped and an empty list is
        // returned.
        if(pmidsList.isEmpty()){
            return result;
        }
        result.forEach(r->r.setVariantId(variantId));
        List<PublicationPaperEntity> paperInfo = publicationsMapper.selectPaperInfoByPmid(pmidsList);
        paperInfo.forEach(p->setVO(map.get(p.getPmid()),p));
        //relevance
        List<PmidVariantInfoEntity> pmidRelevance = publicationsMapper.selectPmidRelevanceByPmid(pmidsList);
        // Each relevance row holds parallel comma lists of variant ids and relevance values, from
        // which getRelevance picks this variant's value.
        pmidRelevance.forEach(p->map.get(p.getPmid()).setRelevance(getRelevance(variantId,p.getVariantId(),p.getRelevance())));
        return result;
    }

    private void addUserPaper(Map<String, PublicationPaperVO> map, PmidVariantInfoEntity userPaper) {
        if(userPaper == null || !StringUtils.hasText(userPaper.getPmid())){
            return;
        }
        // Repeated pmids in the list collapse to one entry, and pmids already present from
        // evidence are left as they are.
        String[] split = userPaper.getPmid().split(",");
        for (String item : split) {
            if(!map.keySet().contains(item)){
                map.put(item, new PublicationPaperVO());
                // The pmid is set as addEvidence does, so a listed paper without a stored row is still named.
                map.get(item).setPmid(item);
            }
        }
    }

    /**
     * Pairs the two comma lists by position and returns the relevance at the index where variantId
     * appears, e.g. variantIds "v1,v2" with relevance "0.9,0.3" gives "0.3" for v2. Any blank
     * input, lists of unequal length or an absent variant give null.
     */
    private String getRelevance(String variantId, String variantIds, String relevance) {
        if(!StringUtils.hasText(variantId) || !StringUtils.hasText(variantIds) ||
                !StringUtils.hasText(relevance) || variantIds.split(",").length != relevance.split(",").length){
            return null;
        }
        String[] vids = variantIds.split(",");
        String[] rids = relevance.split(",");
        for(int i=0;i<vids.length;i++){
            if(variantId.equals(vids[i])){
                return rids[i];
            }
        }
        return null;
    }

    /**
     * Copies the stored paper's fields onto the VO; evidence, relevance and variant id are left as
     * they are.
     */
    private void setVO(PublicationPaperVO vo, PublicationPaperEntity p) {
        vo.setPmid(p.getPmid());
        vo.setJournal(p.getJournal());
        vo.setFirstAuthor(p.getFirstAuthor());
        vo.setTitle(p.getTitle());
        vo.setCitationNum(p.getCitationNum());
        vo.setDate(p.getDate());
        vo.setAbstractText(p.getAbstractText());
        vo.setDoi(p.getDoi());
        vo.setJournalabbr(p.getJournalabbr());
        vo.setPmcid(p.getPmcid());
        vo.setType(p.getType());
    }

    private void addEvidence(Map<String, PublicationPaperVO> map, String pmid, String acmgname, String strength) {
        // The VO is created the first time a pmid is seen, then reused for later rows.
        if(map.get(pmid) == null){
            map.put(pmid, new PublicationPaperVO());
        }
        PublicationPaperVO vo = map.get(pmid);
        vo.setPmid(pmid);
        // A row with a blank criterion name still registers its paper, but adds no EvidenceVo.
        if(StringUtils.hasText(acmgname)){
            EvidenceVo evo = new EvidenceVo();
            evo.setName(acmgname);
            evo.setStrength(strength);
            vo.getEvidences().add(evo);
        }
    }

    /**
     * Ids whose type is not "PMID" are resolved through the paper table and remembered in
     * convertIdMap; a lookup that finds no pmid is not remembered, so it repeats, and the id is
     * returned unchanged. For example, a doi whose stored row has pmid 123 maps to 123 for every
     * later row in the same call.
     */
    private String convertId(Map<String, String> convertIdMap, String pmid, String type) {
        if(!"PMID".equals(type)){
            if(convertIdMap.get(pmid) == null){
                PublicationPaperEntity e = publicationsMapper.selectPaperInfoByid(pmid);
                if(e != null && StringUtils.hasText(e.getPmid())){
                    convertIdMap.put(pmid,e.getPmid());
                }
            }
            pmid = convertIdMap.getOrDefault(pmid,pmid);
        }
        return pmid;
    }

    @Override
    public PublicationPaperVO searchPublication(String id) {
        PublicationPaperVO vo = new PublicationPaperVO();
        // A stored paper is answered from the table with no remote call.
        PublicationPaperEntity entity = publicationsMapper.selectPaperInfoByid(id);
        if(entity != null){
            setVO(vo, entity);
            return vo;
        }
        List<String> list = publicationsAPIServiceImpl.convertId(id);
        if(CollectionUtils.isEmpty(list)){
            // null means no source resolved the id.
            return null;
        }
        // The first element is the pmid in every shape convertId returns; after a failed Europe
        // PMC request it is the input id itself.
        entity = publicationsAPIServiceImpl.getPaperInfo(list.get(0));
        entity.setPmid(list.get(0));
        // The doi is always last, and a pmcid exists only in three-element lists: [pmid, doi] sets
        // only the doi, while [pmid, pmcid, doi] sets both.
        if(list.size() >=2) entity.setDoi(list.get(list.size()-1));
        if(list.size() >=3) entity.setPmcid(list.get(1));
        // Citations are looked up by doi, or by pmid when the doi is blank.
        Integer citationNum = publicationsAPIServiceImpl.getCitationNum(StringUtils.hasText(entity.getDoi()) ? entity.getDoi() : entity.getPmid());
        entity.setCitationNum(String.valueOf(citationNum));
        setVO(vo, entity);
        // The source is set after setVO, which does not copy it; updatePaper uses "user" for
        // papers it inserts.
        entity.setSource("sys");
        // The insert runs asynchronously, so the VO is returned before the row is stored.
        AsynTaskUtil.submit(new Work(entity));
        return vo;
    }

    class Work extends Thread{
        PublicationPaperEntity entity;

        public Work(PublicationPaperEntity entity) {
            this.entity = entity;
        }

        @Override
        public void run() {
            // Existence is checked again inside the task, so the paper is not inserted if a row
            // for its pmid was stored before the task runs.
            PublicationPaperEntity e = publicationsMapper.selectPaperInfoByid(entity.getPmid());
            if(e == null && entity != null){
                publicationsMapper.insertPaper(entity);
            }
        }
    }

    @Override
    public void updatePaper(PublicationPaperEntity entity) {
        // A missing row is inserted with source "user"; an existing one is updated.
        PublicationPaperEntity e = publicationsMapper.selectPaperInfoByid(entity.getPmid());
        if(e == null){
            entity.setSource("user");
            publicationsMapper.insertPaper(entity);
        }else{
            publicationsMapper.updatePaper(entity);
        }
        PmidVariantInfoEntity userPaper = publicationsMapper.selectUserPaper(entity.getUserId(), entity.getVariantId());
        if(userPaper != null){
            // A pmid already in the list ends the method without a write.
            String[] pmids = userPaper.getPmid().split(",");
            for (String pmid : pmids) {
                if(entity.getPmid().equals(pmid)){
                    return;
                }
            }
            // Appends to the comma list, e.g. "111,222" with 333 becomes "111,222,333".
            userPaper.setPmid(userPaper.getPmid() +","+ entity.getPmid());
            publicationsMapper.updateUserPaper(userPaper);
        }else{
            // The first paper for this user and variant creates the row.
            userPaper = new PmidVariantInfoEntity();
            userPaper.setUserId(entity.getUserId());
            userPaper.setPmid(entity.getPmid());
            userPaper.setVariantId(entity.getVariantId());
            publicationsMapper.insertUserPaper(userPaper);
        }
    }

    @Override
    public void delUserPmid(String variantId,String pmid,Integer userId) {
        PmidVariantInfoEntity userPaper = publicationsMapper.selectUserPaper(userId, variantId);
        if(userPaper != null){
            List<String> list = new ArrayList<>();
            String[] pmids = userPaper.getPmid().split(",");
            for (String item : pmids) {
                // Every occurrence is dropped, e.g. "111,222" without 222 leaves "111".
                if(!pmid.equals(item)){
                    list.add(item);
                }
            }
            String join = String.join(",", list);
            // An emptied list deletes the row, and an unchanged list, when the pmid was absent,
            // skips the write.
            if(!StringUtils.hasText(join)){
                publicationsMapper.delUserPaper(userPaper);
            }else if(!join.equals(userPaper.getPmid())){
                userPaper.setPmid(join);
                publicationsMapper.updateUserPaper(userPaper);
            }
        }

    }

    @Override
    public AlephInfoEntity selectVariantLiteratureInfo(String variantId, Integer userId) {
        //pm3Bp2
        List<Pm3Bp2InfoEntity> pm3Bp2InfoEntities = interpretationMapper.selectPm3Bp2Info(variantId,userId);
        //pp1Bs4
        List<Pp1Bs4InfoEntity> pp1Bs4InfoEntities = interpretationMapper.selectPp1Bs4Info(variantId,userId);
        //pp4Bp5
        List<Pp4Bp5InfoEntity> pp4Bp5InfoEntities = interpretationMapper.selectPp4Bp5Info(variantId,userId);
        //ps2Pm6
        List<Ps2Pm6InfoEntity> ps2Pm6InfoEntities = interpretationMapper.selectPs2Pm6Info(variantId,userId);
        //ps3Bs3
        List<Ps3Bs3InfoEntity> ps3Bs3InfoEntities = interpretationMapper.selectPs3Bs3Info(variantId,userId);
        //ps4
        List<Ps4InfoEntity> ps4InfoEntities = interpretationMapper.selectPs4Info(variantId,userId);
        // The TreeSet removes duplicate pmids across the six categories.
        Set<String> set = new TreeSet<>();
        Map<String, String> convertIdMap = new HashMap<>();
        pm3Bp2InfoEntities.forEach(e->set.add(convertId(convertIdMap,e.getPublication(),e.getPublicationType())));
        pp1Bs4InfoEntities.forEach(e->set.add(convertId(convertIdMap,e.getPublication(),e.getPublicationType())));
        pp4Bp5InfoEntities.forEach(e->set.add(convertId(convertIdMap,e.getPublication(),e.getPublicationType())));
        ps2Pm6InfoEntities.forEach(e->set.add(convertId(convertIdMap,e.getPublication(),e.getPublicationType())));
        ps3Bs3InfoEntities.forEach(e->set.add(convertId(convertIdMap,e.getPublication(),e.getPublicationType())));
        ps4InfoEntities.forEach(e->set.add(convertId(convertIdMap,e.getPublication(),e.getPublicationType())));

        // num counts all distinct papers and parsenum only those from evidence rows: evidence {A,
        // B} with user list "B,C" gives literature number 3 and source number 2.
        int num = set.size();
        int parsenum = set.size();
        PmidVariantInfoEntity userPaper = publicationsMapper.selectUserPaper(userId, variantId);
        if(userPaper != null && StringUtils.hasText(userPaper.getPmid())){
            String[] split = userPaper.getPmid().split(",");
            for (String pmid : split) {
                if(!set.contains(pmid)){
                    set.add(pmid);
                    num++;
                }
            }
        }
        AlephInfoEntity entity = new AlephInfoEntity();
        entity.setLiteratureNumber(String.valueOf(num));
        entity.setSourceNumber(String.valueOf(parsenum));
        entity.setStatus("1");
        return entity;
    }
}
