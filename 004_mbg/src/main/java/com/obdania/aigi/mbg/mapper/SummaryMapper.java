/*
 * Declares two MyBatis lookups of a variant's summary, one English and one Chinese, both keyed by
 * vd.
 */
package com.obdania.aigi.mbg.mapper;

import com.obdania.aigi.mbg.entity.SummaryEntity;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface SummaryMapper {
    SummaryEntity selectSummaryEnglishInfo(@Param("vd") String variantDesc);

    SummaryEntity selectSummaryChineseInfo(@Param("vd") String variantDesc);
}
