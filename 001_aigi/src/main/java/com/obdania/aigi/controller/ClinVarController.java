/*
 * Serves one GET endpoint that returns ClinVar data for a variant id from ClinvarService, wrapped
 * in a success result.
 */
package com.obdania.aigi.controller;

import com.obdania.aigi.common.model.ClinvarVo;
import com.obdania.aigi.common.utils.ResultUtil;
import com.obdania.aigi.service.ClinvarService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "summary-clinvar卡片")
public class ClinVarController {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private ClinvarService clinvarService;
    @GetMapping("/clinvar/list")
    @ApiOperation("clinvar列表接口")
    public ResultUtil<ClinvarVo> clinvarList(@RequestParam("vd") String variantId){
        logger.info("clinvarList info obtain.");
        // The user id passed to the service is the fixed value 21 on every request; it is not read
        // from the request.
        Integer userId = 21;
        return ResultUtil.successResult(clinvarService.getClinvarData(variantId, userId));
    }
}
