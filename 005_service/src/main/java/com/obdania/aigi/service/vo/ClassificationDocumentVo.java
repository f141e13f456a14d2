package com.obdania.aigi.service.vo;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;

import java.util.List;

/**
 * @Description One ACMG criterion of the classification table (/interpretation/clztable)
 */
@Data
public class ClassificationDocumentVo {

    // criterion code in upper case, e.g. PM2
    private String rule;
    // Population / Computation / ... from AcmgEnum
    private String category;
    private String strength;
    private String summary;
    private String evidence;
    private String consequence;
    /**
     * Not read by fastjson: the stored value may be the string "None" instead of an array, which
     * fastjson cannot turn into a list. The caller copies the array in itself after parsing.
     */
    @JSONField(deserialize = false)
    private List<JSONObject> evidences;
}
