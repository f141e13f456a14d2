/*
 * Builds a ClinVar summary for one variant from three mapper queries: the info row, its
 * submissions and its citation pmids. An empty vo comes back when no info row exists, and userId
 * is not used.
 */
package com.obdania.aigi.service.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSONObject;
import com.obdania.aigi.common.model.ClinvarSubmission;
import com.obdania.aigi.common.model.ClinvarVo;
import com.obdania.aigi.mbg.entity.ClinVarInfoEntity;
import com.obdania.aigi.mbg.entity.ClinvarSubmissionEntity;
import com.obdania.aigi.mbg.mapper.ClinvarMapper;
import com.obdania.aigi.service.ClinvarService;

import java.util.Comparator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClinvarServiceImpl implements ClinvarService {
    @Autowired
    private ClinvarMapper clinvarMapper;

    @Override
    public ClinvarVo getClinvarData(String variantId, Integer userId) {
        ClinvarVo vo = new ClinvarVo();

        ClinVarInfoEntity clinVarInfo = clinvarMapper.selectClinVarInfo(variantId);
        if (clinVarInfo == null) {
            return vo;
        }
        vo.setVariantId(variantId);
        vo.setPathogenicity(clinVarInfo.getPathogenicity());
        vo.setReviewStatus(clinVarInfo.getReviewStatus());
        vo.setReviewStatusStar(clinVarInfo.getReviewStatusStar());
        //submssions
        List<ClinvarSubmissionEntity> sublist = clinvarMapper.selectSubmissions(clinVarInfo.getClinvarId());
        if (!CollectionUtil.isEmpty(sublist)) {
            // Submissions are copied by a JSON round trip before sorting, so the vo keeps mapper
            // order while sublist is sorted.
            List<ClinvarSubmission> submissions = JSONObject.parseArray(JSONObject.toJSONString(sublist), ClinvarSubmission.class);
            // Ascending by last-evaluated with nulls first, so the final element holds the latest
            // value used below.
            sublist.sort(Comparator.nullsFirst(Comparator.comparing(ClinvarSubmissionEntity::getLastEvalulated, Comparator.nullsFirst(Comparator.comparing(e -> e)))));
            vo.setSubmissions(submissions);
            vo.setLastEvalulated(sublist.get(sublist.size() - 1).getLastEvalulated());
            vo.setSubmitterNum(sublist.stream().mapToInt(ClinvarSubmissionEntity::getSubmissionNum).sum());
        }
        List<String> list = clinvarMapper.selectClinvarCitations(clinVarInfo.getClinvarId());
        // Citation pmids are joined with commas, e.g. ["1","2"] gives "1,2".
        vo.setPmids(String.join(",", list));

        return vo;
    }
}
