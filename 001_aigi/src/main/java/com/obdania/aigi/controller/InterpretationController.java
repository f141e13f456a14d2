/*
 * Exposes the interpretation HTTP endpoints: literature fetches, single-variant and gene lookups,
 * fuzzy searches, ACMG classification data, and the evidence update, delete and submit actions.
 * Each handler checks only the request fields it needs and hands the values to
 * InterpretationService, or to QueryVariantInfoService for the relevance lookup. It wraps the
 * outcome in ResultUtil, as successResult for data or failedResult with a ResultCode for missing
 * input or a null result. The delete and submit handlers stamp the form with a fixed user id
 * before the service call, and the test-data endpoint works only when the active profiles accept
 * "test".
 */
package com.obdania.aigi.controller;

import com.alibaba.fastjson.JSONObject;
import com.obdania.aigi.common.ResultCode;
import com.obdania.aigi.common.utils.ResultUtil;
import com.obdania.aigi.service.InterpretationService;
import com.obdania.aigi.service.QueryVariantInfoService;
import com.obdania.aigi.service.dto.AlephInfoDTO;
import com.obdania.aigi.service.dto.EvidenceForm;
import com.obdania.aigi.service.dto.GeneInfoDTO;
import com.obdania.aigi.service.dto.PmidInfoDTO;
import com.obdania.aigi.service.dto.VariantInfoDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Profile;
import org.springframework.core.env.Environment;
import org.springframework.core.env.Profiles;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = {"解读模块Api"})
public class InterpretationController {


    private final Logger logger = LoggerFactory.getLogger(getClass());

    // The qualifier selects the bean named interpretationServiceImpl, so injection stays
    // unambiguous even if several InterpretationService beans exist.
    @Autowired
    @Qualifier("interpretationServiceImpl")
    private InterpretationService interpretationService;

    @Autowired
    private QueryVariantInfoService queryVariantInfoService;

    @Autowired
    private Environment environment;


    /**
     * 获取快更新pmid文献信息结口
     *
     * @return
     */
    @GetMapping("/interpretation/pmid")
    @ApiOperation(value = "PMID文献信息获取接口")
    public ResultUtil<JSONObject> PubmedIdData() {
        // Takes no input and has no failure branch: whatever JSONObject the service builds is
        // returned as a success, and the PMCID endpoint below behaves the same way.
        return ResultUtil.successResult(interpretationService.fetchPmidData());
    }

    @GetMapping("/interpretation/pmcid")
    @ApiOperation(value = "PMCID文献信息获取接口")
    public ResultUtil<JSONObject> PubmedCIdData() {
        return ResultUtil.successResult(interpretationService.fetchPmcIdData());
    }


    /**
     * 突变位点获取数据信息接口
     *
     * @return
     */
    @PostMapping("/interpretation/relevance")
    @ApiOperation(value = "突变位点与文献信息接口")
    public ResultUtil<AlephInfoDTO> fetchAlephInfo(@RequestParam("v") String variantId) {
        // A null DTO is the only failure signal here; any non-null result is returned unchanged,
        // and null becomes DATA_EXCEPTION.
        AlephInfoDTO alephInfoDTO = queryVariantInfoService.getAlephInfo(variantId);
        if (alephInfoDTO != null) {
            return ResultUtil.successResult(alephInfoDTO);
        }
        return ResultUtil.failedResult(ResultCode.DATA_EXCEPTION, "The variantId did not parser.", null);
    }

    @PostMapping("/interpretation/variant")
    @ApiOperation(value = "单突变位点信息获取接口")
    public ResultUtil<VariantInfoDTO> fetchVariantInfo(@RequestBody JSONObject variantIds) {
        // The next three lines pick the first missing field in the order variant_id,
        // genome_version, version, and flag takes that field's ResultCode or stays 1 when all
        // three are present. Example: the body {variant_id:"x", version:"4"} gives 1, then
        // GENOME_VERSION_NONEXIST, and the third line keeps that value because flag is no longer
        // 1.
        int flag = 0;
        flag = variantIds.getString("variant_id") == null ? ResultCode.VARIANT_NONEXIST : 1;
        flag = flag == 1 && variantIds.getString("genome_version") == null ? ResultCode.GENOME_VERSION_NONEXIST : flag;
        flag = flag == 1 && variantIds.getString("version") == null ? ResultCode.ACMG_VERSION_NONEXIST : flag;
        switch (flag) {
            case 1:
                if (variantIds.getString("variant_id") != null) {
                    VariantInfoDTO variantInfoDTO = null;
                    // When user_id is present, that user's saved interpretation is tried first. If
                    // it returns null, or no user_id was sent, the automatic interpretation of the
                    // variant is used instead.
                    if (variantIds.getString("user_id") != null) {
                        variantInfoDTO = interpretationService.getVariantInformation(variantIds.getString("variant_id"),
                                variantIds.getInteger("user_id"));
                        if (variantInfoDTO != null) {
                            return ResultUtil.successResult(variantInfoDTO);
                        }
                    }
                    variantInfoDTO = interpretationService.fetchAutoVariantInfo(variantIds.getString("variant_id"));
                    if (variantInfoDTO != null) {
                        return ResultUtil.successResult(variantInfoDTO);
                    }
                }
                break;
            case ResultCode.VARIANT_NONEXIST:
                return ResultUtil.failedResult(ResultCode.VARIANT_NONEXIST, "突变位点不能为空", null);
            case ResultCode.GENOME_VERSION_NONEXIST:
                return ResultUtil.failedResult(ResultCode.GENOME_VERSION_NONEXIST, "参考基因组版本不能为空", null);
            case ResultCode.ACMG_VERSION_NONEXIST:
                return ResultUtil.failedResult(ResultCode.ACMG_VERSION_NONEXIST, "ACMG版本号不能为空", null);
            default:
                break;
        }
        // Reached when both lookups return null, so a valid request that finds no data ends as
        // DATA_EXCEPTION.
        return ResultUtil.failedResult(ResultCode.DATA_EXCEPTION, "VariantId data exception.", null);
    }

    /**
     * gene信息获取接口
     *
     * @return
     */
    @PostMapping("/interpretation/gene")
    @ApiOperation(value = "多突变位点 - gene信息获取接口")
    public ResultUtil<GeneInfoDTO> fetchGeneVariantInfo(@RequestParam("g") String gene) {
        // As with the relevance lookup, only a null DTO is reported as a failure.
        GeneInfoDTO geneInfoDTO = interpretationService.getGeneInfomation(gene);
        if (geneInfoDTO != null) {
            return ResultUtil.successResult(geneInfoDTO);
        }
        return ResultUtil.failedResult(ResultCode.DATA_EXCEPTION, "VariantIds data exception.", null);
    }

    /**
     * 模糊搜索突变位点信息结口
     *
     * @param variantId
     * @return
     */
    @PostMapping("/interpretation/likeVariant")
    @ApiOperation(value = "模糊搜索突变位点信息接口")
    public ResultUtil<?> fetchVariantLikeInfo(@RequestParam("vd") String variantId) {
        // The search result is returned as a success whatever it holds, including an empty
        // collection.
        return ResultUtil.successResult(interpretationService.getVariantLikeInformation(variantId));
    }

    /**
     * 模糊搜索基因信息接口
     *
     * @param gene
     * @return
     */
    @PostMapping("/interpretation/likeGene")
    @ApiOperation(value = "模糊搜索基因信息接口")
    public ResultUtil<?> fetchGeneLikeInfo(@RequestParam("g") String gene) {
        return ResultUtil.successResult(interpretationService.getGeneLikeInformation(gene));
    }

    /**
     * 获取论文信息接口
     *
     * @param pmid
     * @return
     */
    @PostMapping("/interpretation/pmid")
    @ApiOperation(value = "获取文献信息接口")
    public ResultUtil<PmidInfoDTO> fetchPublicationInfo(@RequestParam("p") String pmid) {
        return ResultUtil.successResult(interpretationService.getPublicationInfo(pmid));
    }

    /**
     * classification结果表达数据获取信息接口
     *
     * @param variantId
     * @return
     */
    @PostMapping("/interpretation/clztable")
    @ApiOperation(value = "ACMG Classification表达数据")
    public ResultUtil<?> fetchClassificationInfo(@RequestParam("vd") String variantId, @RequestParam("u") String userId) {
        // Integer.parseInt throws NumberFormatException for a non-numeric u, so such a request
        // fails before the service is reached.
        return ResultUtil.successResult(interpretationService.getClassification(variantId, Integer.parseInt(userId)));
    }

    /**
     * 提交证据信息结口
     *
     * @param form
     * @return
     */
    @PostMapping("/interpretation/updateEvidence")
    @ApiOperation(value = "修改证据项")
    public ResultUtil<?> updateEvidence(@RequestBody JSONObject form) {
        // hasText rejects null, empty and whitespace-only values, so a body without a name or
        // variantId never reaches the service.
        if (!StringUtils.hasText(form.getString("name"))) {
            return ResultUtil.failedResult(ResultCode.DATA_EXCEPTION, "acmgname is empty", null);
        }
        if (!StringUtils.hasText(form.getString("variantId"))) {
            return ResultUtil.failedResult(ResultCode.DATA_EXCEPTION, "variantId can not be null", null);
        }
        // The id string returned by the service becomes the success payload.
        String id = interpretationService.updateEvidence(form);
        return ResultUtil.successResult(id);
    }

    @PostMapping("/interpretation/delEvidence")
    @ApiOperation(value = "删除证据项")
    public ResultUtil<?> delEvidence(@RequestBody EvidenceForm form) {
        if (!StringUtils.hasText(form.getAcmgName())) {
            return ResultUtil.failedResult(ResultCode.DATA_EXCEPTION, "acmgname is empty", null);
        }

        // Any userId sent in the body is overwritten with 21 before the service sees the form.
        Integer userId = 21;
        form.setUserId(userId);
        interpretationService.delEvidence(form);
        return ResultUtil.successResult(null);
    }

    @PostMapping("/interpretation/submit")
    @ApiOperation(value = "提交结果")
    public ResultUtil<?> submit(@RequestBody EvidenceForm form) {

        if (!StringUtils.hasText(form.getVariantId())) {
            return ResultUtil.failedResult(ResultCode.DATA_EXCEPTION, "variantid is empty", null);
        }

        // As in delEvidence, the form's userId is replaced with 21.
        Integer userId = 21;
        form.setUserId(userId);
        interpretationService.submit(form);
        return ResultUtil.successResult(null);
    }

    @Profile(value = {"test"})
    @PostMapping("/interpretation/test")
    public ResultUtil addTestData(@RequestParam("vd") String variantId) {
        // This runtime check against the active profiles is what blocks the call elsewhere: other
        // profiles get DATA_EXCEPTION and no test evidence is added.
        if (!environment.acceptsProfiles(Profiles.of("test"))) {
            return ResultUtil.failedResult(ResultCode.DATA_EXCEPTION, "Test data are added under the test profile only.", null);
        }

        interpretationService.addTestEvidence(variantId);
        return ResultUtil.successResult("success");
    }
}
