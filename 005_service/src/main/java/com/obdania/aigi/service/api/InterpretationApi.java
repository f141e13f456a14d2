/*
 * Builds the response objects of the variant interpretation service from database entities and
 * edited evidence. Static mappers turn variant, ClinVar, gene, literature and Aleph rows into
 * DTOs, with null input giving null or a partly filled DTO. Helpers order classification documents
 * into the three criterion groups and work out one rule's strength from a comma-separated criteria
 * string. setOtherFields rebuilds a document's summary from its evidence entries and reads keys
 * such as "proband", "publication", "odds_ratio" and "figure_path", the same snake_case keys
 * setEvidences writes from form input. The only shared state is the static image host, which
 * Spring sets when it creates this component.
 */
package com.obdania.aigi.service.api;

import com.alibaba.fastjson.JSONObject;
import com.obdania.aigi.common.utils.EvidenceUtils;
import com.obdania.aigi.common.utils.PVS1Utils;
import com.obdania.aigi.common.utils.SummaryUtils;
import com.obdania.aigi.mbg.entity.AlephInfoEntity;
import com.obdania.aigi.mbg.entity.ClinVarInfoEntity;
import com.obdania.aigi.mbg.entity.EvidenceInfoEntity;
import com.obdania.aigi.mbg.entity.GeneInfoEntity;
import com.obdania.aigi.mbg.entity.Pm3Bp2InfoEntity;
import com.obdania.aigi.mbg.entity.PmidInfoEntity;
import com.obdania.aigi.mbg.entity.Pp1Bs4InfoEntity;
import com.obdania.aigi.mbg.entity.Pp4Bp5InfoEntity;
import com.obdania.aigi.mbg.entity.Ps2Pm6InfoEntity;
import com.obdania.aigi.mbg.entity.Ps3Bs3InfoEntity;
import com.obdania.aigi.mbg.entity.Ps4InfoEntity;
import com.obdania.aigi.mbg.entity.UserCollectEntity;
import com.obdania.aigi.mbg.entity.VariantInfoEntity;
import com.obdania.aigi.service.dto.AlephInfoDTO;
import com.obdania.aigi.service.dto.ClinVarInfoDTO;
import com.obdania.aigi.service.dto.GeneInfoDTO;
import com.obdania.aigi.service.dto.PmidInfoDTO;
import com.obdania.aigi.service.dto.VariantInfoDTO;
import com.obdania.aigi.service.vo.ClassificationDocumentVo;
import com.obdania.aigi.service.vo.GeneInfoVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * Registering the class as a Spring bean is what makes the container call setImgHost; the static
 * helpers can run without an instance, but img_host stays null until the bean exists.
 */
@Component
public class InterpretationApi {

    /**
     * Prefix put in front of relative figure paths in PP1 evidence; null until Spring has created
     * this component, and string concatenation would then put the text "null" before each path.
     */
    private static String img_host;

    // Spring does not inject static fields directly, so the value is passed through an instance setter
    @Value("${file.image}")
    public void setImgHost(String imgHost) {
        img_host = imgHost;
    }

    /**
     * Orders documents as the population criteria, then the computational ones, then the
     * semi-automatic ones, each in the order EvidenceUtils returns them. Rules not named in those
     * lists are dropped from the result. A listed rule with no document adds a null entry, so the
     * output length equals the combined length of the three lists, not that of the input.
     */
    public static List<ClassificationDocumentVo> sort(List<ClassificationDocumentVo> classificationVoList) {
        List<ClassificationDocumentVo> sortList = new ArrayList<>();
        // Keyed by rule, so two documents with the same rule make Collectors.toMap throw
        // IllegalStateException, and a null rule makes it fail as well.
        Map<String, ClassificationDocumentVo> map =
                classificationVoList.stream().collect(Collectors.toMap(ClassificationDocumentVo::getRule, e -> e));
        List<String> populationLists = EvidenceUtils.toPopulationCriteria();
        List<String> computationLists = EvidenceUtils.toComputation();
        List<String> semiAutoCriteria = EvidenceUtils.toSemiAutoCriteria();
        // map.get returns null for a rule that has no document, and that null is added as is,
        // keeping each rule at a fixed position.
        populationLists.forEach(p -> sortList.add(map.get(p)));
        computationLists.forEach(p -> sortList.add(map.get(p)));
        semiAutoCriteria.forEach(p -> sortList.add(map.get(p)));
        // Returns a new list; the input list and its documents are not changed.
        return sortList;
    }

    /**
     * Field-by-field copy with the same names on both sides; a null entity throws
     * NullPointerException on its first getter.
     */
    public static AlephInfoDTO toAlephInfo(AlephInfoEntity alephInfoEntity) {
        AlephInfoDTO alephInfoDTO = new AlephInfoDTO();
        alephInfoDTO.setVariantId(alephInfoEntity.getVariantId());
        alephInfoDTO.setLiteratureNumber(alephInfoEntity.getLiteratureNumber());
        alephInfoDTO.setPmidAuto(alephInfoEntity.getPmidAuto());
        alephInfoDTO.setPmcidAuto(alephInfoEntity.getPmcidAuto());
        alephInfoDTO.setSource(alephInfoEntity.getSource());
        alephInfoDTO.setSourceNumber(alephInfoEntity.getSourceNumber());
        alephInfoDTO.setSummary(alephInfoEntity.getSummary());
        return alephInfoDTO;
    }

    /**
     * Returns null whenever variantInfo is null, even when ClinVar data is present. A null
     * clinVarInfo gives a variant DTO whose ClinVar object is null.
     */
    public static VariantInfoDTO makeVariantInfo(ClinVarInfoEntity clinVarInfo, VariantInfoEntity variantInfo) {
        ClinVarInfoDTO clinVarInfoDTO = null;
        VariantInfoDTO variantInfoDTO = new VariantInfoDTO();
        if (clinVarInfo != null) {
            clinVarInfoDTO = new ClinVarInfoDTO();
            clinVarInfoDTO.setClinvarId(clinVarInfo.getClinvarId());
            // The ClinVar variant type is exposed under the DTO field named mutation.
            clinVarInfoDTO.setMutation(clinVarInfo.getVarType());
            clinVarInfoDTO.setPathogenicity(clinVarInfo.getPathogenicity());
            clinVarInfoDTO.setPathAbbr(clinVarInfo.getPathAbbr());
            clinVarInfoDTO.setReviewStatus(clinVarInfo.getReviewStatus());
            clinVarInfoDTO.setReviewStatusStar(clinVarInfo.getReviewStatusStar());
            clinVarInfoDTO.setAfEsp(clinVarInfo.getAfEsp());
            clinVarInfoDTO.setAfExac(clinVarInfo.getAfExac());
            clinVarInfoDTO.setAfTgp(clinVarInfo.getAfTgp());
        }
        // The ClinVar DTO is built first because it is attached to the variant DTO just below,
        // before that DTO is returned.
        if (variantInfo != null) {
            variantInfoDTO.setVariantId(variantInfo.getVariantId());
            variantInfoDTO.setGene(variantInfo.getGene());
            variantInfoDTO.setTranscript(variantInfo.getTranscript());
            variantInfoDTO.setTranscriptP(variantInfo.getTranscriptP());
            // The entity's HGVS coding and protein notations are copied to the DTO fields chgvs,
            // phgvs and phgvs1.
            variantInfoDTO.setChgvs(variantInfo.getHgvsC());
            variantInfoDTO.setPhgvs(variantInfo.getHgvsP());
            variantInfoDTO.setPhgvs1(variantInfo.getHgvsP1());
            variantInfoDTO.setConsequence(variantInfo.getConsequence());
            variantInfoDTO.setExon(variantInfo.getExon());
            variantInfoDTO.setIntron(variantInfo.getIntron());
            variantInfoDTO.setAminoAcid(variantInfo.getAminoAcid());
            // The DTO's classification and criteria hold the automatic results stored on the
            // variant row.
            variantInfoDTO.setClassification(variantInfo.getAutoClassification());
            variantInfoDTO.setCriteria(variantInfo.getAutoCriteria());
            variantInfoDTO.setRsId(variantInfo.getRsId());
            variantInfoDTO.setClinvarObj(clinVarInfoDTO);
            return variantInfoDTO;
        }
        // The variant DTO created at the top is discarded on this path.
        return null;
    }


    /**
     * Same mapping as the overload above without a ClinVar object; the clinvar field is left unset
     * and null input gives null.
     */
    public static VariantInfoDTO makeVariantInfo(VariantInfoEntity variantInfo) {
        VariantInfoDTO variantInfoDTO = new VariantInfoDTO();
        if (variantInfo != null) {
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
            variantInfoDTO.setClassification(variantInfo.getAutoClassification());
            variantInfoDTO.setCriteria(variantInfo.getAutoCriteria());
            variantInfoDTO.setRsId(variantInfo.getRsId());
            return variantInfoDTO;
        }
        return null;
    }


    /**
     * Returns null only when the variant list is null. A null gene with a non-null list returns an
     * empty DTO without symbol, identifiers or variant rows, because the rows are attached only
     * inside the gene branch.
     */
    public static GeneInfoDTO makeGeneInfo(GeneInfoEntity geneInfo, List<VariantInfoEntity> variantInfoEntities) {
        GeneInfoDTO geneInfoDTO = new GeneInfoDTO();
        List<GeneInfoVo> geneInfoVos = new ArrayList<>();
        // An empty list passes this check, so a present gene then gets a DTO with an empty variant
        // row list.
        if (variantInfoEntities != null) {
            // Each variant becomes one summary row holding ID, gene, HGVS notations, consequence
            // and the automatic classification and criteria; a null element in the list throws
            // NullPointerException.
            for (VariantInfoEntity variantInfo : variantInfoEntities) {
                GeneInfoVo geneInfoVo = new GeneInfoVo();
                geneInfoVo.setVariant(variantInfo.getVariantId());
                geneInfoVo.setGene(variantInfo.getGene());
                geneInfoVo.setChgvs(variantInfo.getHgvsC());
                geneInfoVo.setPhgvs(variantInfo.getHgvsP());
                geneInfoVo.setConsequence(variantInfo.getConsequence());
                geneInfoVo.setClassification(variantInfo.getAutoClassification());
                geneInfoVo.setCriteria(variantInfo.getAutoCriteria());
                geneInfoVos.add(geneInfoVo);
            }
            if (geneInfo != null) {
                geneInfoDTO.setSymbol(geneInfo.getApprovedSymbol());
                geneInfoDTO.setChromosome(geneInfo.getChromosomeLocation());
                geneInfoDTO.setGeneName(geneInfo.getApprovedName());
                geneInfoDTO.setEnsemblId(geneInfo.getEnsemblGeneId());
                geneInfoDTO.setHgncId(geneInfo.getHgncId());
                geneInfoDTO.setNcbiId(geneInfo.getNcbiGeneId());
                geneInfoDTO.setOmimId(geneInfo.getOmimId());
                geneInfoDTO.setUcscId(geneInfo.getUcscGeneId());
                geneInfoDTO.setOrphanetId(geneInfo.getOrphanetId());
                // The rows built above are attached here, so they reach the caller only together
                // with gene data.
                geneInfoDTO.setGeneInfoVo(geneInfoVos);
            }
            return geneInfoDTO;
        }
        return null;
    }

    /**
     * The article title and journal title are copied to the DTO fields title and journalName; a
     * null entity throws NullPointerException.
     */
    public static PmidInfoDTO makePmidInfo(PmidInfoEntity pmidInfoEntity) {
        PmidInfoDTO pmidInfoDTO = new PmidInfoDTO();
        pmidInfoDTO.setPmid(pmidInfoEntity.getPmid());
        pmidInfoDTO.setTitle(pmidInfoEntity.getArticleTitle());
        pmidInfoDTO.setYear(pmidInfoEntity.getYear());
        pmidInfoDTO.setFirstAuthor(pmidInfoEntity.getFirstAuthor());
        pmidInfoDTO.setJournalAbbr(pmidInfoEntity.getJournalAbbr());
        pmidInfoDTO.setJournalName(pmidInfoEntity.getJournalTitle());
        return pmidInfoDTO;
    }


    /**
     * Resolves the strength of rule acmgName. An explicit strength wins; blank, "na" or "none" in
     * any letter case count as absent. With no explicit strength, the strength comes from the
     * matching entry in the criteria string, "Unmet" when no entry matches, and null when the
     * criteria string is blank as well. acmgName must be non-null when criteria has text, because
     * equals is called on it.
     */
    public static String parseCriteria(String acmgName, String criteria, String strength) {
        if (!StringUtils.hasText(strength) || "na".equalsIgnoreCase(strength) || "none".equalsIgnoreCase(strength)) {
            strength = null;
        }
        if (StringUtils.hasText(criteria) && (strength == null)) {
            // Splits on commas and trims, so "PVS1, PM2_Supporting" gives the entries "PVS1" and
            // "PM2_Supporting".
            List<String> arrayList =
                    Arrays.asList(criteria.split(",")).stream().map(x -> x.trim()).collect(Collectors.toList());
            return String.valueOf(
                    arrayList.stream().filter(f -> {
                        // An entry with an underscore is compared by the part before the first
                        // underscore. For acmgName "PM2", "PM2_Supporting" matches and "PVS1" does
                        // not. Comparison is case-sensitive, so "pm2" does not match.
                        if (f.split("_").length > 1) {
                            return acmgName.equals(f.split("_")[0]);
                        } else {
                            // An entry without an underscore must equal the rule name exactly.
                            return acmgName.equals(f);
                        }
                    }).map(x -> EvidenceUtils.toStrength(x)).findAny().orElse("Unmet"));
        }
        // Reached with an explicit strength, or with null when both strength and criteria are
        // absent.
        return strength;
    }

    /**
     * Rebuilds the summary, and for some rules the evidence, of one document in place.
     * document.getStrength() must be non-null because every case calls equals on it. With strength
     * "Unmet" the summary is left as passed in, except for the PVS1, PM3 and PP1 steps placed
     * before that check.
     */
    public static void setOtherFields(ClassificationDocumentVo document, ClinVarInfoEntity clinVarInfo) {
        // The entity and userCollect are input carriers for the SummaryUtils builders; only the
        // fields set here are filled before they are passed on.
        EvidenceInfoEntity entity = new EvidenceInfoEntity();
        entity.setAcmgDescription(document.getSummary());
        // This second call replaces the value set on the line above, so acmgDescription holds the
        // document's evidence text when PVS1 and the summary builders read it.
        entity.setAcmgDescription(document.getEvidence());
        // the summaries pick their template by the strength, which they read as the acmg value
        entity.setAcmgValue(document.getStrength());
        UserCollectEntity userCollect = new UserCollectEntity();
        // Builders that take userCollect read the variant consequence from it.
        userCollect.setConsequence(document.getConsequence());
        // the templates match the bare rule at its default strength and "RULE_Strength" otherwise
        String token = document.getStrength().equals(EvidenceUtils.toStrength(document.getRule())) ? document.getRule() : document.getRule() + "_" + document.getStrength();
        // An unknown rule, including lower-case names, matches no case and leaves the document
        // unchanged.
        switch (document.getRule()) {
            case "BS1":
                // Frequency rules such as this one and BS2, BA1 and PM2 build their summary from
                // the entity and the token alone.
                if (!document.getStrength().equals("Unmet")) {
                    document.setSummary(SummaryUtils.toBs1(token, entity));
                }
                break;
            case "BS2":
                if (!document.getStrength().equals("Unmet")) {
                    document.setSummary(SummaryUtils.toBs2(token, entity));
                }
                break;
            case "BA1":
                if (!document.getStrength().equals("Unmet")) {
                    document.setSummary(SummaryUtils.toBa1(token, entity));
                }
                break;
            case "PM2":
                if (!document.getStrength().equals("Unmet")) {
                    document.setSummary(SummaryUtils.toPm2(token, entity));
                }
                break;
            case "PVS1":
                // Runs before the Unmet check, so even an Unmet PVS1 has its evidence and summary
                // replaced by the description derived from the evidence text.
                document.setEvidence(PVS1Utils.getPVS1Description(entity.getAcmgDescription()));
                document.setSummary(PVS1Utils.getPVS1Description(entity.getAcmgDescription()));
                if (!document.getStrength().equals("Unmet")) {
                    // For a met PVS1 this overwrites the description summary set two lines above
                    // with a template based on the consequence.
                    document.setSummary(SummaryUtils.toPvs1(token, userCollect));
                }
                break;
            case "PM1":
                if (!document.getStrength().equals("Unmet")) {
                    // PM1, PP3, BP4, PM4, BP3, BP7, PS1 and PM5 all follow the same pattern: a
                    // template chosen by the token and filled from the consequence, the entity, or
                    // both.
                    document.setSummary(SummaryUtils.toPm1(token, userCollect));
                }
                break;
            case "PP3":
                if (!document.getStrength().equals("Unmet")) {
                    document.setSummary(SummaryUtils.toPp3(token, userCollect, entity));
                }
                break;
            case "BP4":
                if (!document.getStrength().equals("Unmet")) {
                    document.setSummary(SummaryUtils.toBp4(token, userCollect, entity));
                }
                break;
            case "PM4":
                if (!document.getStrength().equals("Unmet")) {
                    document.setSummary(SummaryUtils.toPm4(token, userCollect));
                }
                break;
            case "BP3":
                if (!document.getStrength().equals("Unmet")) {
                    document.setSummary(SummaryUtils.toBp3(token, entity));
                }
                break;
            case "BP7":
                if (!document.getStrength().equals("Unmet")) {
                    document.setSummary(SummaryUtils.toBp7(token, userCollect, entity, entity));
                }
                break;
            case "PS1":
                if (!document.getStrength().equals("Unmet")) {
                    document.setSummary(SummaryUtils.toPs1(token, userCollect, entity));
                }
                break;
            case "PM5":
                if (!document.getStrength().equals("Unmet")) {
                    document.setSummary(SummaryUtils.toPm5(token, entity));
                }
                break;
            case "PM3":
                // Writes the ClinVar pathogenicity into every evidence entry, replacing any stored
                // value, even when the strength is Unmet. clinVarInfo may be null only if the list
                // is empty, because forEach then never calls the lambda; getEvidences() itself
                // must not be null.
                document.getEvidences().forEach(p -> p.put("pathogenicity", clinVarInfo.getPathogenicity()));
                if (!document.getStrength().equals("Unmet")) {
                    List<Pm3Bp2InfoEntity> pm3s = new ArrayList<>();
                    document.getEvidences().forEach(p -> {
                        // fastjson maps the matching keys; the fields below are set by hand
                        // because their stored keys are named differently or must have fixed
                        // values.
                        Pm3Bp2InfoEntity e = JSONObject.toJavaObject(p, Pm3Bp2InfoEntity.class);
                        BeanUtils.copyProperties(p, e);
                        e.setAcmgName(document.getRule());
                        // new BigDecimal throws NullPointerException on a missing "proband" and
                        // NumberFormatException on non-numeric text such as "", so each PM3 entry
                        // needs a numeric proband count.
                        e.setProbandNum(new BigDecimal(p.getString("proband")));
                        e.setPublication(p.getString("publication"));
                        // Each entry is marked as a PMID reference regardless of what the form
                        // sent as publication type.
                        e.setPublicationType("PMID");
                        pm3s.add(e);
                    });
                    // The list-based builders from here on get the bare rule, not the token, so
                    // the strength does not choose their template.
                    document.setSummary(SummaryUtils.toPm3(document.getRule(), userCollect, pm3s));
                }
                break;
            case "BP2":
                if (!document.getStrength().equals("Unmet")) {
                    // Same entry conversion as PM3, including the numeric "proband" requirement,
                    // but without the ClinVar pathogenicity step or the consequence.
                    List<Pm3Bp2InfoEntity> pm3s = new ArrayList<>();
                    document.getEvidences().forEach(p -> {
                        Pm3Bp2InfoEntity e = JSONObject.toJavaObject(p, Pm3Bp2InfoEntity.class);
                        BeanUtils.copyProperties(p, e);
                        e.setAcmgName(document.getRule());
                        e.setProbandNum(new BigDecimal(p.getString("proband")));
                        e.setPublication(p.getString("publication"));
                        e.setPublicationType("PMID");
                        pm3s.add(e);
                    });
                    document.setSummary(SummaryUtils.toBp2(document.getRule(), pm3s));
                }
                break;
            case "PS2":
                if (!document.getStrength().equals("Unmet")) {
                    // Serialising the JSONObjects and parsing them back converts each entry into a
                    // typed entity. parseArray keeps the order, which lets index i pair each
                    // entity with evidence entry i in the loop below.
                    List<Ps2Pm6InfoEntity> ps2Pm6InfoEntities = JSONObject.parseArray(JSONObject.toJSONString(document.getEvidences()), Ps2Pm6InfoEntity.class);
                    // The stored key "proband" does not match probandNum by name, so it is copied by hand.
                    for (int i = 0; i < ps2Pm6InfoEntities.size(); i++) ps2Pm6InfoEntities.get(i).setProbandNum(document.getEvidences().get(i).getBigDecimal("proband"));
                    ps2Pm6InfoEntities.forEach(p -> p.setAcmgName(document.getRule()));
                    // Each entity gets the document's strength, overwriting any per-entry
                    // "strength" value parsed from the evidence.
                    ps2Pm6InfoEntities.forEach(p -> p.setStrength(document.getStrength()));
                    document.setSummary(SummaryUtils.toPs2Pm6(document.getRule(), userCollect, ps2Pm6InfoEntities));
                }
                break;
            case "PM6":
                if (!document.getStrength().equals("Unmet")) {
                    // Same conversion and proband copy as PS2; toPs2Pm6 is given the rule name, so
                    // the same builder can tell PM6 from PS2.
                    List<Ps2Pm6InfoEntity> ps2Pm6InfoEntities = JSONObject.parseArray(JSONObject.toJSONString(document.getEvidences()), Ps2Pm6InfoEntity.class);
                    // The stored key "proband" does not match probandNum by name, so it is copied by hand.
                    for (int i = 0; i < ps2Pm6InfoEntities.size(); i++) ps2Pm6InfoEntities.get(i).setProbandNum(document.getEvidences().get(i).getBigDecimal("proband"));
                    ps2Pm6InfoEntities.forEach(p -> p.setAcmgName(document.getRule()));
                    ps2Pm6InfoEntities.forEach(p -> p.setStrength(document.getStrength()));
                    document.setSummary(SummaryUtils.toPs2Pm6(document.getRule(), userCollect, ps2Pm6InfoEntities));
                }
                break;
            case "PP4":
                if (!document.getStrength().equals("Unmet")) {
                    // PP4 entities get the rule and strength, and the builder also reads the
                    // consequence.
                    List<Pp4Bp5InfoEntity> pp4Bp5InfoEntities = JSONObject.parseArray(JSONObject.toJSONString(document.getEvidences()), Pp4Bp5InfoEntity.class);
                    pp4Bp5InfoEntities.forEach(p -> p.setAcmgName(document.getRule()));
                    pp4Bp5InfoEntities.forEach(p -> p.setStrength(document.getStrength()));
                    document.setSummary(SummaryUtils.toPp4(document.getRule(), userCollect, pp4Bp5InfoEntities));
                }
                break;
            case "BP5":
                if (!document.getStrength().equals("Unmet")) {
                    // BP5 entities get only the rule; their strength stays as parsed from each
                    // entry.
                    List<Pp4Bp5InfoEntity> pp4Bp5InfoEntities = JSONObject.parseArray(JSONObject.toJSONString(document.getEvidences()), Pp4Bp5InfoEntity.class);
                    pp4Bp5InfoEntities.forEach(p -> p.setAcmgName(document.getRule()));
                    document.setSummary(SummaryUtils.toBp5(document.getRule(), pp4Bp5InfoEntities));
                }
                break;
            case "PP1":
                // Runs before the Unmet check, so figure paths are rewritten in the document
                // itself even for an Unmet PP1. Non-blank paths get img_host in front, and blank
                // or missing ones become null. Calling this twice on the same document would add
                // the prefix twice.
                document.getEvidences().forEach(p -> p.put("figure_path", StringUtils.hasText(p.getString("figure_path")) ? img_host + p.getString("figure_path") : null));
                if (!document.getStrength().equals("Unmet")) {
                    // The entities are parsed after the rewrite, so the builder sees full image
                    // URLs.
                    List<Pp1Bs4InfoEntity> pp1Bs4InfoEntities = JSONObject.parseArray(JSONObject.toJSONString(document.getEvidences()), Pp1Bs4InfoEntity.class);
                    pp1Bs4InfoEntities.forEach(p -> p.setAcmgName(document.getRule()));
                    pp1Bs4InfoEntities.forEach(p -> p.setStrength(document.getStrength()));
                    document.setSummary(SummaryUtils.toPp1(document.getRule(), pp1Bs4InfoEntities));
                }
                break;
            case "BS4":
                if (!document.getStrength().equals("Unmet")) {
                    // BS4 uses the same entity type and steps as PP1 but without the figure path
                    // rewrite.
                    List<Pp1Bs4InfoEntity> pp1Bs4InfoEntities = JSONObject.parseArray(JSONObject.toJSONString(document.getEvidences()), Pp1Bs4InfoEntity.class);
                    pp1Bs4InfoEntities.forEach(p -> p.setAcmgName(document.getRule()));
                    pp1Bs4InfoEntities.forEach(p -> p.setStrength(document.getStrength()));
                    document.setSummary(SummaryUtils.toBs4(document.getRule(), pp1Bs4InfoEntities));
                }
                break;
            case "PS4":
                if (!document.getStrength().equals("Unmet")) {
                    // Order is kept by parseArray, so entity i matches evidence entry i.
                    List<Ps4InfoEntity> ps4InfoEntities = JSONObject.parseArray(JSONObject.toJSONString(document.getEvidences()), Ps4InfoEntity.class);
                    // "proband" and "odds_ratio" do not match probandNum and oddRatio by name, so they are copied by hand.
                    for (int i = 0; i < ps4InfoEntities.size(); i++) {
                        ps4InfoEntities.get(i).setProbandNum(document.getEvidences().get(i).getBigDecimal("proband"));
                        // getDouble returns null for a missing odds_ratio; for text that is not a
                        // number fastjson throws rather than returning null.
                        ps4InfoEntities.get(i).setOddRatio(document.getEvidences().get(i).getDouble("odds_ratio"));
                    }
                    ps4InfoEntities.forEach(p -> p.setAcmgName(document.getRule()));
                    document.setSummary(SummaryUtils.toPs4(document.getRule(), userCollect, ps4InfoEntities));
                }
                break;
            case "PS3":
                if (!document.getStrength().equals("Unmet")) {
                    // PS3 and BS3 set only the rule on each entity; PS3's builder also reads the
                    // consequence.
                    List<Ps3Bs3InfoEntity> ps3Bs3InfoEntities = JSONObject.parseArray(JSONObject.toJSONString(document.getEvidences()), Ps3Bs3InfoEntity.class);
                    ps3Bs3InfoEntities.forEach(p -> p.setAcmgName(document.getRule()));
                    document.setSummary(SummaryUtils.toPs3(document.getRule(), userCollect, ps3Bs3InfoEntities));
                }
                break;
            case "BS3":
                if (!document.getStrength().equals("Unmet")) {
                    List<Ps3Bs3InfoEntity> ps3Bs3InfoEntities = JSONObject.parseArray(JSONObject.toJSONString(document.getEvidences()), Ps3Bs3InfoEntity.class);
                    ps3Bs3InfoEntities.forEach(p -> p.setAcmgName(document.getRule()));
                    document.setSummary(SummaryUtils.toBs3(document.getRule(), ps3Bs3InfoEntities));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps one evidence form for rule name into the snake_case JSON used for stored evidence. The
     * name is upper-cased first, so "pm3" and "PM3" match the same case, and a null name throws
     * NullPointerException. An unknown rule returns an empty object.
     */
    public static JSONObject setEvidences(JSONObject form, String name) {
        JSONObject json = new JSONObject();
        switch (name.toUpperCase()) {
            case "PM3":
            case "BP2":
                // PM3 and BP2 share the same fields, as do PP1 and BS4, PP4 and BP5, PS2 and PM6,
                // and PS3 and BS3; PS4 has its own set.
                json.put("id", form.getString("id"));
                json.put("phase", form.getString("phase"));
                json.put("pathogenicity", form.getString("pathogenicity"));
                // Several optional fields get "" when missing so the stored entry always has the
                // key; fields without a default are stored as null.
                json.put("pathogenicity_source", form.getString("source") != null ? form.getString("source") : "");
                json.put("strength", form.getString("strength") != null ? form.getString("strength") : "");
                // Form keys are renamed on the way in: "sentence" becomes "evidence", "pmid"
                // becomes "publication" and "genotypeDesc" becomes "genotype_description".
                json.put("evidence", form.getString("sentence"));
                json.put("inheritance", form.getString("inheritance") != null ? form.getString("inheritance") : "");
                json.put("publication_type", form.getString("publicationType"));
                // Stored as text and read back by setOtherFields with new BigDecimal, so a missing
                // proband here makes PM3 or BP2 summaries fail when the strength is met.
                json.put("proband", form.getString("proband"));
                json.put("publication", form.getString("pmid"));
                // A missing pmid_info is stored as an empty object rather than null.
                json.put("pmid_info", form.getJSONObject("pmid_info") != null ? form.getJSONObject("pmid_info") : new JSONObject());
                json.put("comment", form.getString("comment"));
                // A missing second allele is shown as "-".
                json.put("allele2", form.getString("allele2") != null ? form.getString("allele2") : "-");
                break;
            case "PP1":
            case "BS4":
                json.put("id", form.getString("id"));
                json.put("inheritance", form.getString("inheritance"));
                json.put("phenotype", form.getString("phenotype"));
                json.put("genotype_description", form.getString("genotypeDesc") != null ? form.getString("genotypeDesc") : "");
                json.put("strength", form.getString("strength") != null ? form.getString("strength") : "");
                // Numeric fields without a default are read with getDouble and stay null when
                // absent.
                json.put("lod_score", form.getDouble("lod"));
                json.put("lod_score_user", form.getDouble("lodUser") != null ? form.getString("lodUser") : "");
                json.put("evidence", form.getString("sentence"));
                json.put("phenotype_description", form.getString("phenotypeDesc") != null ? form.getString("phenotypeDesc") : "");
                json.put("unaffected_segregation", form.getDouble("unaffectedSegregation"));
                json.put("genotype", form.getString("genotype") != null ? form.getString("genotype") : "");
                json.put("non_segregation", form.getDouble("nonsegregation"));
                json.put("publication", form.getString("pmid"));
                json.put("comment", form.getString("comment"));
                // PP1 and BS4 default a missing proband to "", unlike PM3 and BP2.
                json.put("proband", form.getString("proband") != null ? form.getString("proband") : "");
                json.put("affected_segregation", form.getDouble("affectedSegregation"));
                json.put("figure_path", form.getString("figure_path") != null ? form.getString("figure_path") : "");
                json.put("pmid_info", form.getJSONObject("pmid_info") != null ? form.getJSONObject("pmid_info") : new JSONObject());
                break;
            case "PP4":
            case "BP5":
                json.put("id", form.getString("id"));
                json.put("strength", form.getString("strength"));
                json.put("publication", form.getString("pmid"));
                json.put("phenotype", form.getString("phenotype"));
                json.put("phenotype_omim_id", form.getString("phenotype_omim_id") != null ? form.getString("phenotype_omim_id") : "");
                json.put("inheritance", form.getString("inheritance"));
                json.put("proband", form.getString("proband"));
                json.put("evidence", form.getString("sentence"));
                json.put("comment", form.getString("comment"));
                json.put("pmid_info", form.getJSONObject("pmid_info") != null ? form.getJSONObject("pmid_info") : new JSONObject());
                break;
            case "PS2":
            case "PM6":
                json.put("id", form.getString("id"));
                json.put("strength", form.getString("strength") != null ? form.getString("strength") : "");
                json.put("publication", form.getString("pmid"));
                json.put("denovo_status", form.getString("denovo_status"));
                json.put("phenotype", form.getString("phenotype"));
                json.put("phenotypic_consistency", form.getString("phenotypic_consistency"));
                json.put("point", form.getString("point") != null ? form.getString("point") : "");
                // figure_path is stored as given; setOtherFields adds the image host only for PP1.
                json.put("figure_path", form.getString("figure_path") != null ? form.getString("figure_path") : "");
                json.put("proband", form.getString("proband"));
                json.put("evidence", form.getString("sentence"));
                json.put("comment", form.getString("comment"));
                json.put("pmid_info", form.getJSONObject("pmid_info") != null ? form.getJSONObject("pmid_info") : new JSONObject());
                break;
            case "PS3":
            case "BS3":
                json.put("id", form.getString("id"));
                json.put("publication", form.getString("pmid"));
                json.put("strength", form.getString("strength"));
                json.put("experiment", form.getString("experiment"));
                json.put("function_change", form.getString("function_change"));
                json.put("figure_path", form.getString("figure_path") != null ? form.getString("figure_path") : "");
                json.put("evidence", form.getString("sentence"));
                json.put("comment", form.getString("comment"));
                json.put("pmid_info", form.getJSONObject("pmid_info") != null ? form.getJSONObject("pmid_info") : new JSONObject());
                break;
            case "PS4":
                json.put("id", form.getString("id"));
                json.put("publication", form.getString("pmid"));
                json.put("strength", form.getString("strength") != null ? form.getString("strength") : "");
                json.put("phenotype", form.getString("phenotype"));
                json.put("ancestry", form.getString("ancestry"));
                // Allele counts are read as integers and stay null when absent.
                json.put("allele_in_patient", form.getInteger("allele_in_patient"));
                json.put("total_allele_in_patient", form.getInteger("total_allele_in_patient"));
                json.put("allele_in_control", form.getInteger("allele_in_control"));
                json.put("total_allele_in_control", form.getInteger("total_allele_in_control"));
                // Odds ratio fields fall back to "" when missing, so the stored value is either a
                // number or an empty string.
                json.put("odds_ratio_user", form.getDouble("odds_ratio_user") != null ? form.getDouble("odds_ratio_user") : "");
                json.put("odds_ratio", form.getDouble("odds_ratio") != null ? form.getDouble("odds_ratio") : "");
                json.put("odds_ratio_lower", form.getDouble("odds_ratio_lower") != null ? form.getDouble("odds_ratio_lower") : "");
                json.put("odds_ratio_upper", form.getDouble("odds_ratio_upper") != null ? form.getDouble("odds_ratio_upper") : "");
                json.put("patient_frequency", form.getDouble("patient_frequency"));
                json.put("control_frequency", form.getDouble("control_frequency"));
                json.put("confidence_interval", form.getString("confidence_interval"));
                json.put("inheritance", form.getString("inheritance"));
                // PS4 stores proband as an integer, which setOtherFields reads back with
                // getBigDecimal.
                json.put("proband", form.getInteger("proband"));
                // A missing p-value is stored as "-" rather than "".
                json.put("p_value", form.getDouble("p_value") != null ? form.getDouble("p_value") : "-");
                json.put("evidence", form.getString("sentence"));
                json.put("comment", form.getString("comment"));
                json.put("pmid_info", form.getJSONObject("pmid_info") != null ? form.getJSONObject("pmid_info") : new JSONObject());
                break;
            default:
                break;
        }
        // A new object is returned each time; the form itself is not changed.
        return json;
    }
}
