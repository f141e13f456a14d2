/*
 * Serves the paper-reading endpoints: session ids, PDF parsing, and merging named-entity data with
 * a stored variant interpretation. It also handles editing interpretation criteria and adding,
 * listing and removing a user's text and image highlights in a paper identified by pmid. Each
 * handler checks or reshapes the JSON request, builds DTOs for ChatPaperService, and maps the
 * service's integer or string status to a ResultUtil success or failure with a ResultCode. No
 * state is kept between calls; all persistence goes through the service.
 */
package com.obdania.aigi.controller;

import com.alibaba.fastjson.JSONObject;
import com.obdania.aigi.common.ResultCode;
import com.obdania.aigi.common.utils.ChatpaperUtils;
import com.obdania.aigi.common.utils.ResultUtil;
import com.obdania.aigi.mbg.entity.ChatpaperInterpretationEntity;
import com.obdania.aigi.models.VariantPaperInfoVO;
import com.obdania.aigi.models.VariantPmidPojo;
import com.obdania.aigi.service.ChatPaperService;
import com.obdania.aigi.service.dto.HighlightImageDTO;
import com.obdania.aigi.service.dto.HighlightTextDTO;
import com.obdania.aigi.service.dto.NameEntityRecognitions;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ChatPaperController {

    @Autowired
    private ChatPaperService chatPaperService;

    @PostMapping("/ws/id")
    public ResultUtil<?> getSessionId(@RequestParam("u") String userId) {
        return ResultUtil.successResult(chatPaperService.getSessionId());
    }

    @PostMapping("/paper/chat")
    public ResultUtil<?> fetchData(@RequestBody VariantPmidPojo pojo) {
        return ResultUtil.successResult("success");
    }

    @PostMapping("/paper/parser")
    public ResultUtil<?> parsePdf() {
        // Returns whatever the service's parse produces, always wrapped as a success.
        return ResultUtil.successResult(chatPaperService.parseFileInfo());
    }

    @PostMapping("/paper/showing")
    public ResultUtil<?> obtainPDFContent(@RequestBody VariantPaperInfoVO variantPaperInfoVO){
        JSONObject jsonObject = new JSONObject();
        // NER data is looked up by pmid alone, while the interpretation is looked up by variant,
        // user and pmid together. The two are merged only when an interpretation exists.
        NameEntityRecognitions ner = chatPaperService.getNERDataInfo(variantPaperInfoVO.getPmid());
        ChatpaperInterpretationEntity interpretation = chatPaperService.getInterpretationDataInfo(variantPaperInfoVO.getVariantId(), variantPaperInfoVO.getUserId(), variantPaperInfoVO.getPmid());
        if (interpretation != null) {
            // The ner_* keys come from the paper's entity recognition; the remaining snake_case
            // keys come from the user's interpretation record.
            jsonObject.put("ner_disease", ner.getDiseases());
            jsonObject.put("ner_gene", ner.getGenes());
            jsonObject.put("ner_variantId", ner.getVariantIds());
            jsonObject.put("variant_id", interpretation.getVariantId());
            jsonObject.put("c_hgvs", interpretation.getCHGVS());
            jsonObject.put("genome_version", interpretation.getGenomeVersion());
            jsonObject.put("gene", interpretation.getGene());
            jsonObject.put("rs_id", interpretation.getRsId());
            jsonObject.put("p_hgvs", interpretation.getPHGVS());
            jsonObject.put("g_hgvs", interpretation.getGHGVS());
            jsonObject.put("exon", interpretation.getExon());
            jsonObject.put("met_acmg", interpretation.getMetAcmg());
            jsonObject.put("pathogenicity", interpretation.getPathogenicity());
            jsonObject.put("summary_en", interpretation.getSummaryEn());
            jsonObject.put("summary_cn", interpretation.getSummaryCn());
            jsonObject.put("acmgs", interpretation.getAcmgs());
            jsonObject.put("create_time", interpretation.getCreateTime());
            jsonObject.put("update_time", interpretation.getUpdateTime());
            return ResultUtil.successResult(jsonObject);
        } else {
            // A missing interpretation returns DATA_EXCEPTION with a message asking the caller to
            // interpret the variant first; no NER data is returned in that case.
            return ResultUtil.failedResult(ResultCode.DATA_EXCEPTION, "该位点尚未解读，请先进行解读", null);
        }
    }


    @PostMapping("/paper/updateCriteria")
    public ResultUtil<?> updateContent(@RequestBody JSONObject input) {
        // The three identifier checks run in this order, and the first missing one decides the
        // code. For example, a body with user_id but neither variant_id nor pmid gets
        // VARIANTID_ISEXTRA.
        if (input.getString("variant_id") == null) {
            return ResultUtil.failedResult(ResultCode.VARIANTID_ISEXTRA, "VariantID不能为空", null);
        }

        if (input.getString("user_id") == null) {
            return ResultUtil.failedResult(ResultCode.USERID_NOTEXIST, "userId不能为空", null);
        }

        if (input.getString("pmid") == null) {
            return ResultUtil.failedResult(ResultCode.PMID_NOTEXIST, "pmid不能为空", null);
        }


        // checkAcmgs must pass before isCheck decides whether the status switch runs at all.
        if (!ChatpaperUtils.checkAcmgs(input)) {
            return ResultUtil.failedResult(ResultCode.DATA_EXCEPTION, "输入异常", null);
        }
        if (ChatpaperUtils.isCheck(input)) {
            // Only "delete", "add" and "update" are handled. Any other status, or isCheck
            // returning false, reaches the final DATA_EXCEPTION with an empty message.
            switch (input.getString("status")) {
                case "delete":
                    chatPaperService.deleteInterpretationInfo(input);
                    // A successful delete is reported through failedResult with DATA_NONEXIST and
                    // the payload "Done!", so callers recognise it by that code rather than by a
                    // success result.
                    return ResultUtil.failedResult(ResultCode.DATA_NONEXIST, "数据已删除", "Done!");
                case "add":
                case "update":
                    // Add and update share one service call. The literal string "None" means
                    // nothing changed; any other string becomes the success payload.
                    String isUpdate = chatPaperService.updateInterpretationInfo(input);
                    if (!"None".equals(isUpdate)) {
                        return ResultUtil.successResult(isUpdate);
                    } else {
                        return ResultUtil.failedResult(ResultCode.DATA_EXCEPTION, "数据未更新，请检查输入", null);
                    }
            }
        }
        // Reached when isCheck is false or the status matches no case.
        return ResultUtil.failedResult(ResultCode.DATA_EXCEPTION, "", null);
    }

    @PostMapping("/highlight/add")
    public ResultUtil addHighlightText(@RequestBody List<JSONObject> jsonObjects) {
        // An empty list is rejected. Each element is expected to hold startMeta and endMeta
        // objects whose parentTagName, parentIndex and textOffset mark where the highlight begins
        // and ends.
        if (!jsonObjects.isEmpty()) {
            List<HighlightTextDTO> lists = new ArrayList<HighlightTextDTO>();
            for (JSONObject jsonObject : jsonObjects) {
                HighlightTextDTO highlightTextDTO = new HighlightTextDTO();
                highlightTextDTO.setUserId(jsonObject.getString("userId"));
                highlightTextDTO.setPmid(jsonObject.getString("pmid"));
                // The client's "id" becomes the DTO index; /highlight/delete later uses the same
                // id, with user and pmid, to remove this highlight.
                highlightTextDTO.setIndex(jsonObject.getString("id"));
                highlightTextDTO.setStartTag(jsonObject.getJSONObject("startMeta").getString("parentTagName"));
                highlightTextDTO.setEndTag(jsonObject.getJSONObject("endMeta").getString("parentTagName"));
                highlightTextDTO.setStartParentIndex(jsonObject.getJSONObject("startMeta").getString("parentIndex"));
                highlightTextDTO.setEndParentIndex(jsonObject.getJSONObject("endMeta").getString("parentIndex"));
                highlightTextDTO.setStartOffset(jsonObject.getJSONObject("startMeta").getString("textOffset"));
                highlightTextDTO.setEndOffset(jsonObject.getJSONObject("endMeta").getString("textOffset"));
                highlightTextDTO.setText(jsonObject.getString("text"));
                lists.add(highlightTextDTO);
            }
            int highLightText = chatPaperService.addHighlightTextIndex(lists);
            // The service's 1 means the batch was saved; any other value, such as 0, maps to
            // HIGHLIGHT_EXCEPTION.
            switch (highLightText) {
                case 1:
                    return ResultUtil.successResult("success");
                default:
                    return ResultUtil.failedResult(ResultCode.HIGHLIGHT_EXCEPTION, "数据未能保存.", null);
            }
        }
        else {
            return ResultUtil.failedResult(ResultCode.DATA_EXCEPTION, "输入数据不能为空", null);
        }
    }

    @PostMapping("/highlight/delete")
    public ResultUtil<?> deleteHighlightText(@RequestBody JSONObject highlight) {
        if (highlight != null){
            // -1 marks a deletion that was not attempted. A body may carry path, id or both, and
            // each key present triggers its own service call.
            int imageStatus = -1;
            int textStatus = -1;
            if (highlight.getString("path") != null){
                HighlightImageDTO highlightImageDTO = new HighlightImageDTO();
                highlightImageDTO.setUserId(highlight.getString("userId"));
                highlightImageDTO.setPath(highlight.getString("path"));
                highlightImageDTO.setPmid(highlight.getString("pmid"));
                imageStatus = chatPaperService.deleteHighlightImage(highlightImageDTO);

            }

            if (highlight.getString("id") != null){
                HighlightTextDTO highlightTextDTO = new HighlightTextDTO();
                highlightTextDTO.setUserId(highlight.getString("userId"));
                highlightTextDTO.setIndex(highlight.getString("id"));
                highlightTextDTO.setPmid(highlight.getString("pmid"));
                textStatus = chatPaperService.deleteHighlightId(highlightTextDTO);
            }

            // Outcomes traced: image 1 with text 1 or -1 gives "Image removed". Image 1 with text
            // 0 gives "Text remove exception". Image 0 gives the image exception whatever the text
            // status is. No path with text 1 gives "Text removed". Neither key gives "Data
            // Exception."
            if (imageStatus == 1 && textStatus != 0) {
                return ResultUtil.successResult("Image removed");
            } else if (imageStatus == 0) {
                return ResultUtil.failedResult(ResultCode.DATA_EXCEPTION, "Image remove exception", null);
            } else if (textStatus == 1 ){
                return ResultUtil.successResult("Text removed");
            } else if (textStatus == 0) {
                return ResultUtil.failedResult(ResultCode.DATA_EXCEPTION, "Text remove exception", null);
            } else {
                return ResultUtil.failedResult(ResultCode.DATA_EXCEPTION, "Data Exception.", null);
            }
        }
        else {
            return ResultUtil.failedResult(ResultCode.DATA_EXCEPTION, "输入不能为空", null);
        }


    }

    @PostMapping("/highlight/showing")
    public ResultUtil<?> showHighlightText(@RequestBody JSONObject jsonObject) {
        // userId is checked before pmid, so a body missing both gets USERNAME_ERROR.
        if (jsonObject.getString("userId") == null) {
            return ResultUtil.failedResult(ResultCode.USERNAME_ERROR, "用户名异常", null);
        } else if (jsonObject.getString("pmid") == null) {
            return ResultUtil.failedResult(ResultCode.PMID_NOTEXIST, "PMID不能为空", null);
        }
        JSONObject texts = chatPaperService.showHighlightText(jsonObject);

        // An empty object from the service counts as failure, so a user with no highlights in the
        // paper receives DATA_EXCEPTION rather than an empty success.
        if (!texts.isEmpty()){
            return ResultUtil.successResult(texts);
        }
        else {
            return ResultUtil.failedResult(ResultCode.DATA_EXCEPTION, "数据异常", null);
        }
    }

    @PostMapping("/highlight/imgAdd")
    public ResultUtil<?> addHighlightImages(@RequestBody List<JSONObject> imgs){
        // Each element becomes a DTO with path, user and pmid; the path is the key
        // /highlight/delete later uses to remove the image.
        if (!imgs.isEmpty()) {
            List<HighlightImageDTO> imageLists = new ArrayList<HighlightImageDTO>();
            for (JSONObject img : imgs) {
                HighlightImageDTO highlightImageDTO = new HighlightImageDTO();
                highlightImageDTO.setPath(img.getString("path"));
                highlightImageDTO.setUserId(img.getString("userId"));
                highlightImageDTO.setPmid(img.getString("pmid"));
                imageLists.add(highlightImageDTO);
            }
            int highlightImage = chatPaperService.addHighlightImages(imageLists);
            // Uses the same mapping as text highlights: only 1 counts as saved.
            switch (highlightImage) {
                case 1:
                    return ResultUtil.successResult("success");
                default:
                    return ResultUtil.failedResult(ResultCode.HIGHLIGHT_EXCEPTION, "数据未能保存.", null);
            }
        }
        else {
            return ResultUtil.failedResult(ResultCode.DATA_EXCEPTION, "输入数据不能为空", null);
        }
    }
}
