/*
 * Serves the summary literature cards for a variant: listing its papers, looking up one paper by
 * id, and saving edits to a paper. List and update both work under the fixed user id 21. Update
 * copies the request form into a PublicationPaperEntity through same-named properties before
 * handing it to PublicationsService. Search turns any exception from the service into a
 * DATA_EXCEPTION result instead of letting it propagate.
 */
package com.obdania.aigi.controller;

import com.obdania.aigi.common.ResultCode;
import com.obdania.aigi.common.model.PublicationPaperVO;
import com.obdania.aigi.common.utils.ResultUtil;
import com.obdania.aigi.controller.form.PublicationPaperForm;
import com.obdania.aigi.mbg.entity.PublicationPaperEntity;
import com.obdania.aigi.service.PublicationsService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = {"summary-文献卡片"})
public class PublicationsController {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private PublicationsService publicationsService;

    @GetMapping(value = "/publications/list")
    @ApiOperation(value = "文献列表接口")
    public ResultUtil<List<PublicationPaperVO>> publicationList(@RequestParam("vd") String variantId) {
        logger.info("publicationList info obtain.");
        // The list is always fetched for user 21, whatever client makes the request.
        Integer userId = 21;
        return ResultUtil.successResult(publicationsService.getPublicationList(variantId, userId));

    }

    @GetMapping(value = "/publications/search")
    @ApiOperation(value = "search接口")
    public ResultUtil<PublicationPaperVO> search(String id) {
        PublicationPaperVO paperVO = null;
        // Catching Exception means any service failure, checked or unchecked, yields the failed
        // result below instead of an error response.
        try {
            paperVO = publicationsService.searchPublication(id);
        } catch (Exception e) {
            e.printStackTrace();
            return ResultUtil.failedResult(ResultCode.DATA_EXCEPTION, "publication search failed", null);
        }

        return ResultUtil.successResult(paperVO);
    }


    @PostMapping(value = "/publications/update")
    @ApiOperation(value = "search接口")
    public ResultUtil<PublicationPaperVO> update(@RequestBody PublicationPaperForm form
    ) {

        // Both variantId and pmid must contain non-whitespace text; the other form fields are not
        // checked here.
        if (!StringUtils.hasText(form.getVariantId()) || !StringUtils.hasText(form.getPmid())) {
            return ResultUtil.failedResult(ResultCode.DATA_EXCEPTION, "param is empty", null);
        }

        Integer userId = 21;
        PublicationPaperEntity entity = convertForm(form);
        // The user id is set after copying, so it overrides any userId property copied from the
        // form.
        entity.setUserId(userId);
        publicationsService.updatePaper(entity);
        return ResultUtil.successResult(null);
    }

    // BeanUtils.copyProperties copies only properties whose names and types match between form and
    // entity; entity fields with no counterpart stay at their defaults.
    private PublicationPaperEntity convertForm(PublicationPaperForm form) {
        PublicationPaperEntity entity = new PublicationPaperEntity();
        BeanUtils.copyProperties(form, entity);
        return entity;
    }
}
