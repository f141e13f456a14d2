/*
 * Mirrors the variant fields of the ACMG basic record, but keeps the classification entries as
 * untyped Hutool JSON objects instead of a typed DTO list.
 */
package com.obdania.aigi.service.dto;

import cn.hutool.json.JSONObject;
import lombok.Data;

import java.util.List;

@Data
public class ChatpaperInfoDTO {
    private  String variantId;
    private  String genomeVersion;
    private  String gene;
    private  String mutationType;
    private  String cHgvs;
    private  String pHgvs;
    private  String transcript;
    private  String disease;
    private  String inheritance;
    /**
     * This class does not fix the keys inside each JSON object.
     */
    private List<JSONObject> acmgClassification;
}
