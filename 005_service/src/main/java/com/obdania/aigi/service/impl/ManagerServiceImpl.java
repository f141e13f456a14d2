/*
 * Builds the manager views of variant interpretation work by reading through three mappers and
 * reshaping the rows into DTOs or fastjson objects. fetchVariantInfo wraps a per-user variant list
 * as it comes from the mapper. makeACMGCriteriaInfo puts together one variant's annotation with an
 * automatic ACMG block and one block for each user record, and ACMGUtils.makeAcmgCriteria builds
 * every block from evidence rows. getInterpretationVariants turns one user's work rows into
 * display rows with a status label, and getGroupMemberVariantInfo does the same for every member
 * of every group the caller belongs to. The methods share only the injected mappers, so they can
 * be called in any order.
 */
package com.obdania.aigi.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.obdania.aigi.common.utils.ACMGUtils;
import com.obdania.aigi.common.utils.NameFormatUtils;
import com.obdania.aigi.mbg.entity.ClinVarInfoEntity;
import com.obdania.aigi.mbg.entity.EvidenceInfoEntity;
import com.obdania.aigi.mbg.entity.GeneInfoEntity;
import com.obdania.aigi.mbg.entity.GroupInfoEntity;
import com.obdania.aigi.mbg.entity.GroupUsersInfoEntity;
import com.obdania.aigi.mbg.entity.InterpretorWorkEntity;
import com.obdania.aigi.mbg.entity.Pm3Bp2InfoEntity;
import com.obdania.aigi.mbg.entity.Pp1Bs4InfoEntity;
import com.obdania.aigi.mbg.entity.Pp4Bp5InfoEntity;
import com.obdania.aigi.mbg.entity.Ps2Pm6InfoEntity;
import com.obdania.aigi.mbg.entity.Ps3Bs3InfoEntity;
import com.obdania.aigi.mbg.entity.Ps4InfoEntity;
import com.obdania.aigi.mbg.entity.SemiEvidenceEntity;
import com.obdania.aigi.mbg.entity.SummaryEntity;
import com.obdania.aigi.mbg.entity.UserCollectEntity;
import com.obdania.aigi.mbg.entity.VariantInfoEntity;
import com.obdania.aigi.mbg.mapper.InterpretationMapper;
import com.obdania.aigi.mbg.mapper.ManagerInfoMapper;
import com.obdania.aigi.mbg.mapper.SummaryMapper;
import com.obdania.aigi.service.ManagerService;
import com.obdania.aigi.service.dto.GroupInterpreterWorkDTO;
import com.obdania.aigi.service.dto.InterpretationWorkDTO;
import com.obdania.aigi.service.dto.ManagerInfoDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ManagerServiceImpl implements ManagerService {
    /**
     * Source of variant, gene, ClinVar and user-record rows, and of both the automatic and the
     * per-user evidence lists.
     */
    @Autowired
    private InterpretationMapper interpretationMapper;

    /**
     * Used here only for the English variant summary.
     */
    @Autowired
    private SummaryMapper summaryMapper;

    /**
     * Supplies manager variant lists, interpreter work rows and group membership.
     */
    @Autowired
    private ManagerInfoMapper managerInfoMapper;

    /**
     * Sets only the variants of a new DTO, from selectManagerInfo for userId, and passes the rows
     * through unchanged.
     */
    @Override
    public ManagerInfoDTO fetchVariantInfo(String userId) {
        ManagerInfoDTO managerInfoDTO = new ManagerInfoDTO();
        managerInfoDTO.setVariants(managerInfoMapper.selectManagerInfo(userId));
        return managerInfoDTO;
    }

    /**
     * Returns a JSON object of annotation fields plus acmg_classification, which holds "auto", one
     * "userId_<id>" entry per user record, and summary_cn and summary_en; the variant row, its
     * gene and its HGVS strings are dereferenced without checks.
     */
    @Override
    public JSONObject makeACMGCriteriaInfo(String variantId) {
        JSONObject jsonObject = new JSONObject();
        // The later steps all dereference this row, so an unknown variantId fails with a
        // NullPointerException at auto.getGene() on the next line.
        VariantInfoEntity auto = interpretationMapper.selectVariantInfo(variantId);
        List<GeneInfoEntity> geneInfoEntities = interpretationMapper.selectGeneInfos(auto.getGene());
        ClinVarInfoEntity clinVarInfo = interpretationMapper.selectClinVarInfo(variantId);
        List<UserCollectEntity> records = interpretationMapper.selectUserVariants(variantId);

        //auto evidence
        List<EvidenceInfoEntity> evidenceInfo =  interpretationMapper.selectVariantEvidenceAutoInfo(variantId);
        List<Pm3Bp2InfoEntity> pm3Bp2Info = interpretationMapper.selectPm3Bp2AutoInfo(variantId);
        List<Pp1Bs4InfoEntity> pp1bs4Info = interpretationMapper.selectPp1Bs4AutoInfo(variantId);
        List<Pp4Bp5InfoEntity> pp4Bp5Info = interpretationMapper.selectPp4Bp5AutoInfo(variantId);
        List<Ps2Pm6InfoEntity> ps2Pm6Info = interpretationMapper.selectPs2Pm6AutoInfo(variantId);
        List<Ps3Bs3InfoEntity> ps3Bs3Info = interpretationMapper.selectPs3Bs3AutoInfo(variantId);
        List<Ps4InfoEntity> ps4Info = interpretationMapper.selectPs4AutoInfo(variantId);
        // Bundles the six semi-automatic evidence lists so makeAcmgCriteria gets them as one
        // argument; the user loop builds the same structure from user-scoped queries.
        SemiEvidenceEntity semiEvidenceEntity = new SemiEvidenceEntity();
        semiEvidenceEntity.setPm3bp2(pm3Bp2Info);
        semiEvidenceEntity.setPp1bs4(pp1bs4Info);
        semiEvidenceEntity.setPp4bp5(pp4Bp5Info);
        semiEvidenceEntity.setPs2pm6(ps2Pm6Info);
        semiEvidenceEntity.setPs3bs3(ps3Bs3Info);
        semiEvidenceEntity.setPs4(ps4Info);

        //English summary
        SummaryEntity summaryEnglish = summaryMapper.selectSummaryEnglishInfo(variantId);

        JSONObject autoAcmg = new JSONObject();
        JSONObject acmgClassfication = new JSONObject();
        jsonObject.put("variant_id",variantId);
        // The genome version is a fixed literal and is not read from the variant row.
        jsonObject.put("genome_version","hg19");
        jsonObject.put("gene",auto.getGene());
        jsonObject.put("rs_id",auto.getRsId());
        jsonObject.put("mutation_type",auto.getConsequence());
        // HGVS strings are split on colons into transcript and change, e.g. "NM_000001.1:c.100A>G"
        // gives transcript "NM_000001.1" and c_hgvs "c.100A>G"; with no colon both fields become
        // "-".
        jsonObject.put("c_hgvs",auto.getHgvsC().split(":").length > 1 ?auto.getHgvsC().split(":")[1]:"-");
        jsonObject.put("transcript",auto.getHgvsC().split(":").length > 1 ?auto.getHgvsC().split(":")[0]:"-");
        // The protein HGVS is split the same way into p_hgvs and transcriptP.
        jsonObject.put("p_hgvs",auto.getHgvsP().split(":").length > 1 ?auto.getHgvsP().split(":")[1]:"-");
        jsonObject.put("transcriptP",auto.getHgvsP().split(":").length > 1 ?auto.getHgvsP().split(":")[0]:"-");
        jsonObject.put("g_hgvs",auto.getHgvsG());
        jsonObject.put("exon",auto.getExon());
        jsonObject.put("intron",auto.getIntron());
        jsonObject.put("amino_acid",auto.getAminoAcid());
        // Cytoband comes from the first gene row only, and is "-" when the gene has no rows.
        jsonObject.put("cytoband",!geneInfoEntities.isEmpty()?geneInfoEntities.get(0).getChromosomeLocation():"-");
        // Serializing to a string and parsing back turns the entity into a JSONObject through
        // fastjson's bean property mapping.
        jsonObject.put("clinvarInfo", JSONObject.parseObject(JSONObject.toJSONString(clinVarInfo)));
        // The automatic criteria string goes to makeAcmgCriteria with the evidence lists, and
        // met_acmg keeps the raw string as well.
        JSONObject acmgCriteria = ACMGUtils.makeAcmgCriteria(evidenceInfo, semiEvidenceEntity, auto.getAutoCriteria());
        autoAcmg.put("auto",acmgCriteria);
        autoAcmg.put("met_acmg",auto.getAutoCriteria());
        autoAcmg.put("pathogenicity",auto.getAutoClassification());
        // Each block's summary fields stay empty; the English summary is stored once at the
        // acmg_classification level instead.
        autoAcmg.put("summary_cn","");
        autoAcmg.put("summary_en","");
        // Both times are the current server time formatted in the JVM default time zone, not
        // stored timestamps, so they change on every call.
        autoAcmg.put("create_time", new SimpleDateFormat("yyyy-MM-dd 'at' HH:mm:ss z").format(new Date(System.currentTimeMillis())));
        autoAcmg.put("update_time", new SimpleDateFormat("yyyy-MM-dd 'at' HH:mm:ss z").format(new Date(System.currentTimeMillis())));
        acmgClassfication.put("auto",autoAcmg);
        // One block per user record, with that user's evidence queried again by variantId and
        // numeric user id; getUserId must parse as an int or NumberFormatException is thrown, and
        // two records of the same user write to the same key, the later one winning.
        for (UserCollectEntity user:records){
            JSONObject acmg = new JSONObject();
            // This row gives the user's provided criteria and interpretation, and a missing row
            // makes getCriteriaProvided throw.
            UserCollectEntity userCollect = interpretationMapper.selectUserVariantInfo(variantId, Integer.parseInt(user.getUserId()));
            List<EvidenceInfoEntity> evidencesInfo = interpretationMapper.selectVariantEvidenceInfo(variantId,Integer.parseInt(user.getUserId()));
            List<Pm3Bp2InfoEntity> pm3bp2UserInfo = interpretationMapper.selectPm3Bp2Info(variantId,Integer.parseInt(user.getUserId()));
            List<Pp1Bs4InfoEntity> pp1bs4UserInfo = interpretationMapper.selectPp1Bs4Info(variantId,Integer.parseInt(user.getUserId()));
            List<Pp4Bp5InfoEntity> pp4Bp5UserInfo = interpretationMapper.selectPp4Bp5Info(variantId,Integer.parseInt(user.getUserId()));
            List<Ps2Pm6InfoEntity> ps2Pm6UserInfo = interpretationMapper.selectPs2Pm6Info(variantId,Integer.parseInt(user.getUserId()));
            List<Ps3Bs3InfoEntity> ps3Bs3UserInfo = interpretationMapper.selectPs3Bs3Info(variantId,Integer.parseInt(user.getUserId()));
            List<Ps4InfoEntity> ps4UserInfo = interpretationMapper.selectPs4Info(variantId,Integer.parseInt(user.getUserId()));
            SemiEvidenceEntity semiEvidenceUserEntity = new SemiEvidenceEntity();
            semiEvidenceUserEntity.setPm3bp2(pm3bp2UserInfo);
            semiEvidenceUserEntity.setPp1bs4(pp1bs4UserInfo);
            semiEvidenceUserEntity.setPp4bp5(pp4Bp5UserInfo);
            semiEvidenceUserEntity.setPs2pm6(ps2Pm6UserInfo);
            semiEvidenceUserEntity.setPs3bs3(ps3Bs3UserInfo);
            semiEvidenceUserEntity.setPs4(ps4UserInfo);
            // User blocks keep their criteria under "acmg" while the automatic block uses "auto",
            // so readers must handle both keys.
            acmg.put("acmg",ACMGUtils.makeAcmgCriteria(evidencesInfo,semiEvidenceUserEntity,userCollect.getCriteriaProvided()));
            acmg.put("met_acmg",userCollect.getCriteriaProvided());
            acmg.put("pathogenicity",userCollect.getAutoInterpretation());
            acmg.put("summary_cn","");
            acmg.put("summary_en","");
            acmg.put("create_time", new SimpleDateFormat("yyyy-MM-dd 'at' HH:mm:ss z").format(new Date(System.currentTimeMillis())));
            acmg.put("update_time", new SimpleDateFormat("yyyy-MM-dd 'at' HH:mm:ss z").format(new Date(System.currentTimeMillis())));
            acmgClassfication.put("userId_"+user.getUserId(),acmg);

        }
        acmgClassfication.put("summary_cn","");
        // The literal "None" is stored when no English summary row exists.
        acmgClassfication.put("summary_en",summaryEnglish != null?summaryEnglish.getSummary():"None");
        jsonObject.put("acmg_classification",acmgClassfication);

        return jsonObject;
    }

    /**
     * Maps each work row of the user to a display DTO, keeping the mapper's row order.
     */
    @Override
    public List<InterpretationWorkDTO> getInterpretationVariants(String userId) {
        List<InterpretorWorkEntity> managerEntities = managerInfoMapper.selectInterpretorInfo(userId);
        return managerEntities.stream().map(x -> {
            InterpretationWorkDTO workDTO = new InterpretationWorkDTO();
            workDTO.setVariantId(x.getVariantId());
            // When the cDNA HGVS has a colon, the label is gene:change(interpretation:criteria),
            // e.g. gene "GENE1", "NM_000001.1:c.100A>G", "Pathogenic" and "PVS1" give
            // "GENE1:c.100A>G(Pathogenic:PVS1)"; otherwise the label falls back to the variant id.
            if (x.getCHGVS().split(":").length > 1) {
                workDTO.setMain(
                        x.getGene() + ":" + x.getCHGVS().split(":")[1] + "(" + x.getInterpretation() + ":" + x.getCriteria() + ")"
                );
            } else {
                workDTO.setMain(
                        x.getVariantId()
                );
            }
            workDTO.setCriteria(x.getCriteria());
            workDTO.setSubmitter(NameFormatUtils.format(x.getSubmitter()));
            // Codes "0", "1" and "2" map to labels, and any other code leaves status unset; a null
            // status throws NullPointerException, because a switch on a String dereferences it.
            switch (x.getStatus()) {
                case "2":
                    workDTO.setStatus("Completed");
                    break;
                case "1":
                    workDTO.setStatus("Interpreting");
                    break;
                case "0":
                    workDTO.setStatus("Uninterpreting");
                    break;
                default:
                    break;

            }


            workDTO.setCreateTime(x.getCreateTime());
            workDTO.setUpdateTime(x.getUpdateTime());
            return workDTO;
        }).collect(Collectors.toList());
    }


    /**
     * Gathers the work rows of every member of every group the user belongs to and tags each with
     * its group's name and leader; when the user has no groups the empty list is returned.
     */
    @Override
    public List<GroupInterpreterWorkDTO> getGroupMemberVariantInfo(String userId) {
        List<GroupInterpreterWorkDTO> workDTOS = new ArrayList<>();
        List<Integer> lists = managerInfoMapper.selectGroupUserInfo(userId);
        if(lists.size()>0){
            // Resolves each group id to its name and its formatted leader, and keeps the caller's
            // id so it can be carried on as currentUser.
            List<GroupInfoEntity> groupInfoEntities = lists.stream().map(x -> {
                GroupInfoEntity groupInfoEntity = new GroupInfoEntity();
                groupInfoEntity.setUserId(userId);
                groupInfoEntity.setGroupId(x);
                groupInfoEntity.setGroupName(managerInfoMapper.selectGroupIdInfo(x).getGroupName());
                groupInfoEntity.setGroupLeader(NameFormatUtils.format(managerInfoMapper.selectGroupIdInfo(x).getGroupLeader()));
                return groupInfoEntity;
            }).collect(Collectors.toList());

            List<GroupUsersInfoEntity> groupUserInfoEntities = groupInfoEntities.stream().map(x -> {
                GroupUsersInfoEntity groupUserInfoEntity = new GroupUsersInfoEntity();
                groupUserInfoEntity.setGroupId(x.getGroupId());
                // This userId setter takes the whole list of member ids the mapper returns for the
                // group, not a single id.
                groupUserInfoEntity.setUserId(managerInfoMapper.selectGroupUserIdInfo(x.getGroupId()));
                groupUserInfoEntity.setGroupName(x.getGroupName());
                groupUserInfoEntity.setCurrentUser(x.getUserId());
                groupUserInfoEntity.setGroupLeader(x.getGroupLeader());
                return groupUserInfoEntity;
            }).collect(Collectors.toList());
                // Nested loops over group, member and work row: a member of several groups has
                // rows added once per group, each copy carrying a different group name and leader.
                for (GroupUsersInfoEntity x:groupUserInfoEntities){
                    for (Integer i:x.getUserId()){
                        // The integer member id is turned back into a String because
                        // selectInterpretorInfo takes the same String id that
                        // getInterpretationVariants passes it.
                        for (InterpretorWorkEntity interpretorWork:managerInfoMapper.selectInterpretorInfo(i.toString())){
                            GroupInterpreterWorkDTO groupInterpreterWorkDTO = new GroupInterpreterWorkDTO();
                            groupInterpreterWorkDTO.setVariantId(interpretorWork.getVariantId());
                            // Label and status mapping match getInterpretationVariants, so both
                            // listings show the same text for a given row.
                            if (interpretorWork.getCHGVS().split(":").length > 1) {
                                groupInterpreterWorkDTO.setMain(
                                        interpretorWork.getGene() + ":" + interpretorWork.getCHGVS().split(":")[1] + "(" + interpretorWork.getInterpretation() + ":" + interpretorWork.getCriteria() + ")"
                                );
                            } else {
                                groupInterpreterWorkDTO.setMain(
                                        interpretorWork.getVariantId()
                                );
                            }
                            groupInterpreterWorkDTO.setCriteria(interpretorWork.getCriteria());
                            groupInterpreterWorkDTO.setSubmitter(NameFormatUtils.format(interpretorWork.getSubmitter()));
                            switch (interpretorWork.getStatus()) {
                                case "2":
                                    groupInterpreterWorkDTO.setStatus("Completed");
                                    break;
                                case "1":
                                    groupInterpreterWorkDTO.setStatus("Interpreting");
                                    break;
                                case "0":
                                    groupInterpreterWorkDTO.setStatus("Uninterpreting");
                                    break;
                                default:
                                    break;

                            }
                            groupInterpreterWorkDTO.setCreateTime(interpretorWork.getCreateTime());
                            groupInterpreterWorkDTO.setUpdateTime(interpretorWork.getUpdateTime());
                            //GroupInfo
                            groupInterpreterWorkDTO.setGroupLeader(x.getGroupLeader());
                            groupInterpreterWorkDTO.setGroupName(x.getGroupName());
                            workDTOS.add(groupInterpreterWorkDTO);
                        }

                    }

                }
        }
        return workDTOS;
    }
}
