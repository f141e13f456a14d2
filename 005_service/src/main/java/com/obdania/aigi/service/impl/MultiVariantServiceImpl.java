/*
 * Serves two read-only views: a per-gene summary of collected variants and a per-publication
 * variant table. getMutationInfo gathers gene, phenotype and collected-variant rows for a gene
 * symbol, then counts consequence terms separately for five automatic classifications and converts
 * each count map into a MutationTypeVo through a fastjson round trip. getPmidInfo pairs a
 * publication's comma-separated variant ids with table rows per variant and tags each row with the
 * relevance score at the same position in a parallel comma-separated list. Both use only the
 * injected mappers.
 */
package com.obdania.aigi.service.impl;

import com.alibaba.fastjson.JSON;
import com.obdania.aigi.common.utils.MutationUtils;
import com.obdania.aigi.mbg.entity.GeneInfoEntity;
import com.obdania.aigi.mbg.entity.PhenotypeEntity;
import com.obdania.aigi.mbg.entity.PmidTableInfoEntity;
import com.obdania.aigi.mbg.entity.PmidVariantInfoEntity;
import com.obdania.aigi.mbg.entity.PubtatorEntity;
import com.obdania.aigi.mbg.entity.UserCollectEntity;
import com.obdania.aigi.mbg.mapper.InterpretationMapper;
import com.obdania.aigi.mbg.mapper.MultiVariantMapper;
import com.obdania.aigi.service.MultiVariantService;
import com.obdania.aigi.service.dto.MultiVariantDTO;
import com.obdania.aigi.service.dto.PhenotypeDTO;
import com.obdania.aigi.service.dto.PmidVariantDTO;
import com.obdania.aigi.service.vo.MutationTypeVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MultiVariantServiceImpl implements MultiVariantService {

    @Autowired
    private MultiVariantMapper multiVariantMapper;

    @Autowired
    private InterpretationMapper interpretationMapper;
    /**
     * The gene row and the summary row for gene must exist, because both are dereferenced
     * directly.
     */
    @Override
    public MultiVariantDTO getMutationInfo(String gene) {
        MultiVariantDTO multiVariantDTO = new MultiVariantDTO();
        GeneInfoEntity geneInfoEntity = interpretationMapper.selectGeneInfo(gene);
        List<UserCollectEntity> mutations = multiVariantMapper.selectUserCollectAll(gene);
        multiVariantDTO.setGeneSummary(multiVariantMapper.selectSummary(gene).getSummary());
        interpretationMapper.selectUserCollectByGene(gene);
        List<PhenotypeEntity> phenotypeEntities = multiVariantMapper.selectPhenotype(gene);
        multiVariantMapper.selectRefGene(gene);
        // Copies each OMIM phenotype row into a DTO, renaming the OMIM id fields to id and
        // phenotypeId.
        List<PhenotypeDTO> phenotypeDTOList = phenotypeEntities.stream().map(x -> {
            PhenotypeDTO phenotypeDTO = new PhenotypeDTO();
            phenotypeDTO.setId(x.getOmimId());
            phenotypeDTO.setGene(x.getSymbol());
            phenotypeDTO.setInheritance(x.getInheritance());
            phenotypeDTO.setPhenotype(x.getPhenotype());
            phenotypeDTO.setPhenotypeId(x.getPhenotypeOmimId());
            return phenotypeDTO;
        }).collect(Collectors.toList());
        multiVariantDTO.setPhenotypes(phenotypeDTOList);
        multiVariantDTO.setName(geneInfoEntity.getApprovedName());
        multiVariantDTO.setCytoband(
                geneInfoEntity.getChromosomeLocation()
        );
        List <String> mutationType = mutations.stream().map(UserCollectEntity::getConsequence).flatMap(i -> Stream.of(i.split(","))).collect(Collectors.toList());
        MutationUtils.toCount(mutationType.toArray(new String[mutationType.size()]));

        // A consequence may hold several comma-separated terms, and each is adjusted by
        // MutationUtils.toAdjust and counted separately, e.g. a Pathogenic row with "A,B" adds one
        // to the adjusted A and one to the adjusted B. Classifications match by exact string
        // equality, so other spellings land in none of the five groups, and a null
        // autoInterpretation throws.
        List <String> pathogenicType = mutations.stream().filter(x->x.getAutoInterpretation().equals("Pathogenic")).map(i -> i.getConsequence()).flatMap(i -> Stream.of(i.split(","))).map(x-> MutationUtils.toAdjust(x)).collect(Collectors.toList());
        Map<String,Long> sortedPathogenic = MutationUtils.toCount(pathogenicType.toArray(new String[pathogenicType.size()]));
        // The count map is serialized and parsed into MutationTypeVo, so the counts reach the
        // value object only through fastjson's mapping of keys onto its properties by name.
        MutationTypeVo pathogenicVo = JSON.parseObject(JSON.toJSONString(sortedPathogenic),MutationTypeVo.class);
        List <String> vusType = mutations.stream().filter(x->x.getAutoInterpretation().equals("Uncertain Significance")).map(i -> i.getConsequence()).flatMap(i -> Stream.of(i.split(","))).map(x-> MutationUtils.toAdjust(x)).collect(Collectors.toList());
        Map<String,Long> sortedVus = MutationUtils.toCount(vusType.toArray(new String[vusType.size()]));
        MutationTypeVo vusVo = JSON.parseObject(JSON.toJSONString(sortedVus),MutationTypeVo.class);
        List <String> lpType = mutations.stream().filter(x->x.getAutoInterpretation().equals("Likely Pathogenic")).map(i -> i.getConsequence()).flatMap(i -> Stream.of(i.split(","))).map(x-> MutationUtils.toAdjust(x)).collect(Collectors.toList());
        Map<String,Long> sortedLp = MutationUtils.toCount(lpType.toArray(new String[lpType.size()]));
        MutationTypeVo lpVo = JSON.parseObject(JSON.toJSONString(sortedLp),MutationTypeVo.class);
        List <String> lbType = mutations.stream().filter(x->x.getAutoInterpretation().equals("Likely Benign")).map(i -> i.getConsequence()).flatMap(i -> Stream.of(i.split(","))).map(x-> MutationUtils.toAdjust(x)).collect(Collectors.toList());
        Map<String,Long> sortedLb = MutationUtils.toCount(lbType.toArray(new String[lbType.size()]));
        MutationTypeVo lbVo = JSON.parseObject(JSON.toJSONString(sortedLb),MutationTypeVo.class);
        List <String> benignType = mutations.stream().filter(x->x.getAutoInterpretation().equals("Benign")).map(i -> i.getConsequence()).flatMap(i -> Stream.of(i.split(","))).map(x-> MutationUtils.toAdjust(x)).collect(Collectors.toList());
        Map<String,Long> sortedBenign = MutationUtils.toCount(benignType.toArray(new String[benignType.size()]));
        MutationTypeVo benignVo = JSON.parseObject(JSON.toJSONString(sortedBenign),MutationTypeVo.class);
        multiVariantDTO.setPathogenic(pathogenicVo);
        multiVariantDTO.setLikelypathogenic(lpVo);
        multiVariantDTO.setVus(vusVo);
        multiVariantDTO.setLikelybenign(lbVo);
        multiVariantDTO.setBenign(benignVo);

        return multiVariantDTO;
    }



    /**
     * The publication row must exist and have non-null relevance and variant id strings, since
     * both are split without checks.
     */
    @Override
    public PmidVariantDTO getPmidInfo(String pmid) {
        PmidVariantDTO pmidVariantDTO = new PmidVariantDTO();
        List<PmidTableInfoEntity> variantTable = new ArrayList<>();

        PmidVariantInfoEntity pmids = multiVariantMapper.selectPmidVariantInfo(pmid);
        List<PubtatorEntity> variantInfo = multiVariantMapper.selectVariantPubtatorInfo(pmid);
        List<PubtatorEntity> geneInfo = multiVariantMapper.selectGenePubtatorInfo(pmid);
        List<PubtatorEntity> diseaseInfo = multiVariantMapper.selectDiseasePubtatorInfo(pmid);

        // Relevance scores are positional: the i-th score belongs to the i-th variant id, e.g. ids
        // "v1,v2" with relevance "0.9,0.4" give every row of v1 "0.9" and every row of v2 "0.4".
        String[] relevanceScores = pmids.getRelevance().split(",");
        List<List<PmidTableInfoEntity>> variantTables = Arrays.asList(pmids.getVariantId().split(",")).stream().map(x->{
            // A variant with no table rows still gets one row holding just its id, so it stays in
            // the table and keeps its position for the relevance pairing.
            List<PmidTableInfoEntity> pmidTableInfoEntities = multiVariantMapper.selectPmidTableInfo(x);
            if(pmidTableInfoEntities.size()>0){
                return pmidTableInfoEntities;
            }else{
                PmidTableInfoEntity placeholder = new PmidTableInfoEntity();
                placeholder.setVariantId(x);
                List<PmidTableInfoEntity> placeholderRows = new ArrayList<>();
                placeholderRows.add(placeholder);
                return placeholderRows;
            }

        }).collect(Collectors.toList());
        // Relevance is set before flattening, because only the outer index links a row to its
        // score; placeholder rows get a score too.
        for (int i =0;i<variantTables.size();i++) {
            for (int j =0;j<variantTables.get(i).size();j++) {
                variantTables.get(i).get(j).setRelevance(relevanceScores[i]);
                }
        }
        // Flattens the per-variant lists in variant order, and distinct drops rows that are equal
        // under PmidTableInfoEntity.equals.
        variantTable =variantTables.stream().flatMap(i ->i.stream()).distinct().collect(Collectors.toList());
        pmidVariantDTO.setTableInfo(variantTable);
        pmidVariantDTO.setPmid(pmids.getPmid());
        pmidVariantDTO.setVariantList(variantInfo);
        pmidVariantDTO.setGeneList(geneInfo);
        pmidVariantDTO.setDieaseList(diseaseInfo);
        return pmidVariantDTO;
    }

}
