/*
 * Declares MyBatis statements for paper records: batch reads by a list of PMIDs, single lookups,
 * identifier conversion, paper inserts and updates, and the reading and writing of one user's
 * paper and variant link.
 */
package com.obdania.aigi.mbg.mapper;

import com.obdania.aigi.mbg.entity.PmidVariantInfoEntity;
import com.obdania.aigi.mbg.entity.PublicationPaperEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface PublicationsMapper {
    /**
     * The list is bound under the name list for the statement to iterate; the batch read below
     * binds its list the same way.
     */
    List<PublicationPaperEntity> selectPaperInfoByPmid(@Param("list") List<String> accessionIdList);

    List<PmidVariantInfoEntity> selectPmidRelevanceByPmid(@Param("list") List<String> accessionIdList);

    /**
     * The identifier (PMID, PMCID, DOI or title) is bound as id, the same name selectPaperInfoByid
     * uses for a pmid.
     */
    PublicationPaperEntity convertId(@Param("id") String id);

    PublicationPaperEntity selectPaperInfoByid(@Param("id") String pmid);

    void insertPaper(PublicationPaperEntity publicationPaperEntity);

    /**
     * Keyed by both the user id and the variant description, and returns null when no link row
     * matches.
     */
    PmidVariantInfoEntity selectUserPaper(@Param("userId") Integer userId,@Param("vd") String variantDescription);

    void updatePaper(PublicationPaperEntity publicationPaperEntity);

    void updateUserPaper(PmidVariantInfoEntity pmidVariantInfoEntity);

    void insertUserPaper(PmidVariantInfoEntity pmidVariantInfoEntity);

    void delUserPaper(PmidVariantInfoEntity pmidVariantInfoEntity);
}
