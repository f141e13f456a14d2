/*
 * Declares the MyBatis statements behind variant interpretation: lookups of variants, genes,
 * ClinVar records, PMIDs and transcripts, and per-criterion evidence groups that are read, written
 * and copied for a user. Each evidence group's reads come as a pair: one method takes a variant
 * description and user id, and its Auto twin takes only the description. Write methods take an
 * EvidenceEntity or a UserCollectEntity and have no @Param, so their statements read the entity's
 * properties by name. The FromSys inserts take the same UserCollectEntity type that
 * insertUserCollect and updateUserCollect use.
 */
package com.obdania.aigi.mbg.mapper;

import com.obdania.aigi.mbg.entity.ClinVarInfoEntity;
import com.obdania.aigi.mbg.entity.EvidenceEntity;
import com.obdania.aigi.mbg.entity.EvidenceInfoEntity;
import com.obdania.aigi.mbg.entity.GeneInfoEntity;
import com.obdania.aigi.mbg.entity.Pm3Bp2InfoEntity;
import com.obdania.aigi.mbg.entity.PmidInfoEntity;
import com.obdania.aigi.mbg.entity.Pp1Bs4InfoEntity;
import com.obdania.aigi.mbg.entity.Pp4Bp5InfoEntity;
import com.obdania.aigi.mbg.entity.Ps2Pm6InfoEntity;
import com.obdania.aigi.mbg.entity.Ps3Bs3InfoEntity;
import com.obdania.aigi.mbg.entity.Ps4InfoEntity;
import com.obdania.aigi.mbg.entity.PublicationInfoEntity;
import com.obdania.aigi.mbg.entity.TranscriptsInfoEntity;
import com.obdania.aigi.mbg.entity.UserCollectEntity;
import com.obdania.aigi.mbg.entity.VariantInfoEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface InterpretationMapper {
    /**
     * Takes no arguments, so any filtering must live in the mapped statement itself.
     */
    List<VariantInfoEntity> selectVariantMessages();

    List<UserCollectEntity> selectUserVariantMessages();

    List<UserCollectEntity> selectUserVariants(@Param("vd") String variantDesc);

    /**
     * For single-object returns like this one, MyBatis yields null when no row matches and throws
     * TooManyResultsException when the statement returns more than one row.
     */
    VariantInfoEntity selectVariantInfo(@Param("v") String variant);

    ClinVarInfoEntity selectClinVarInfo(@Param("v") String variant);

    List<VariantInfoEntity> selectGeneVariantInfo(@Param("g") String gene);

    List<ClinVarInfoEntity> selectGeneClinVarInfo(@Param("g") String gene);

    /**
     * Returns one String per row rather than an entity, as the gene version below does.
     */
    List<String> selectVariantLikeInfo(@Param("vd") String variantDesc);

    List<String> selectGeneLikeInfo(@Param("g") String gene);

    GeneInfoEntity selectGeneInfo(@Param("g") String gene);

    List<GeneInfoEntity> selectGeneInfos(@Param("g") String gene);

    UserCollectEntity selectVariantIdInfo(@Param("vd") String variantDesc);

    PmidInfoEntity selectPmidInfo(@Param("p") String pmid);

    List<EvidenceInfoEntity> selectVariantEvidenceInfo(@Param("vd") String variantDescription,@Param("u") Integer userId);

    List<EvidenceInfoEntity> selectVariantEvidenceAutoInfo(@Param("vd") String variantDescription);

    List<Pm3Bp2InfoEntity> selectPm3Bp2Info(@Param("vd") String variantDescription,@Param("u") Integer userId);

    List<Pm3Bp2InfoEntity> selectPm3Bp2AutoInfo(@Param("vd") String variantDescription);

    List<Pp1Bs4InfoEntity> selectPp1Bs4Info(@Param("vd") String variantDescription,@Param("u") Integer userId);

    List<Pp1Bs4InfoEntity> selectPp1Bs4AutoInfo(@Param("vd") String variantDescription);

    List<Pp4Bp5InfoEntity> selectPp4Bp5Info(@Param("vd") String variantDescription,@Param("u") Integer userId);

    List<Pp4Bp5InfoEntity> selectPp4Bp5AutoInfo(@Param("vd") String variantDescription);

    List<Ps2Pm6InfoEntity> selectPs2Pm6Info(@Param("vd") String variantDescription,@Param("u") Integer userId);

    List<Ps2Pm6InfoEntity> selectPs2Pm6AutoInfo(@Param("vd") String variantDescription);

    List<Ps3Bs3InfoEntity> selectPs3Bs3Info(@Param("vd") String variantDescription,@Param("u") Integer userId);

    List<Ps3Bs3InfoEntity> selectPs3Bs3AutoInfo(@Param("vd") String variantDescription);

    List<Ps4InfoEntity> selectPs4Info(@Param("vd") String variantDescription,@Param("u") Integer userId);

    List<Ps4InfoEntity> selectPs4AutoInfo(@Param("vd") String variantDescription);

    List<TranscriptsInfoEntity> selectTranscriptInfo(@Param("g") String gene);

    void insertOrUpdateUserEvidence(EvidenceEntity evidence);

    /**
     * Takes the same EvidenceEntity as insertOrUpdatePm3Bp2ByUserVariant; no other evidence group
     * here has its own delete method.
     */
    void delPm3Bp2ByUserVariant(EvidenceEntity evidence);

    void insertOrUpdatePm3Bp2ByUserVariant(EvidenceEntity evidence);

    void insertOrUpdatePp1Bs4ByUserVariant(EvidenceEntity evidence);

    void insertOrUpdatePp4BP5ByUserVariant(EvidenceEntity evidence);

    void insertOrUpdatePs2Pm6ByUserVariant(EvidenceEntity evidence);

    void insertOrUpdatePs3Bs3ByUserVariant(EvidenceEntity evidence);

    void insertOrUpdatePs4ByUserVariant(EvidenceEntity evidence);

    List<UserCollectEntity> selectUserCollectByGene(@Param("g") String gene);

    /**
     * Takes a table name alongside userId and id, unlike the delete above, which takes a whole
     * EvidenceEntity.
     */
    void delUserEvidence(@Param("userId") Integer userId,@Param("id") Integer id,@Param("tablename") String tablename);

    void updateUserCollect(UserCollectEntity userCollect);

    /**
     * Returns null when no row matches both vd and u, and throws when several rows do.
     */
    UserCollectEntity selectUserVariantInfo(@Param("vd") String variantDescription,@Param("u") Integer userId);

    void insertUserCollect(UserCollectEntity userCollect);

    /**
     * Each FromSys insert takes the whole UserCollectEntity, and its statement reads the
     * properties by name.
     */
    void insertUserEvidenceFromSys(UserCollectEntity userCollect);

    void insertUserPM3FromSys(UserCollectEntity userCollect);

    void insertPP1FromSys(UserCollectEntity userCollect);

    void insertPP4FromSys(UserCollectEntity userCollect);

    void insertPS2FromSys(UserCollectEntity userCollect);

    void insertPS3FromSys(UserCollectEntity userCollect);

    void insertPS4FromSys(UserCollectEntity userCollect);

    PublicationInfoEntity selectPublicationInfo(@Param("p") String pmid);
}
