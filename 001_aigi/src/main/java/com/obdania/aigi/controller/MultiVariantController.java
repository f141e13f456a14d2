/*
 * Serves the multi-variant views. It takes a gene symbol and returns that gene's mutation data, or
 * takes a pmid and returns that paper's data. Both handlers pass the single request parameter
 * straight to MultiVariantService and wrap the result as a success without checking it.
 */
package com.obdania.aigi.controller;

import com.obdania.aigi.common.utils.ResultUtil;
import com.obdania.aigi.service.MultiVariantService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(value = "多位点（基因、文献）")
public class MultiVariantController {

    @Autowired
    private MultiVariantService multiVariantService;

    /**
     * 基因信息获取接口
     *
     * @return
     */
    @PostMapping("/multi/gene")
    @ApiOperation(value = "单基因多位点数据接口")
    public ResultUtil<?> MutationType(@RequestParam("g") String gene) {
        return ResultUtil.successResult(multiVariantService.getMutationInfo(gene));
    }

    /**
     * 文献信息获取接口
     *
     * @param pmid
     * @return
     */
    @PostMapping("/multi/pmid")
    public ResultUtil<?> PmidMessages(@RequestParam("p") String pmid) {
        return ResultUtil.successResult(multiVariantService.getPmidInfo(pmid));
    }
}
