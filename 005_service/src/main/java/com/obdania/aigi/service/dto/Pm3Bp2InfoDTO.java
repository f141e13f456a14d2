/*
 * Lombok bean for one evidence record that fastjson reads and writes; two fields use JSON keys
 * unlike their Java names.
 */
package com.obdania.aigi.service.dto;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

@Data
public class Pm3Bp2InfoDTO {
    private String id;
    private String phase;
    private String pathogenicity;
    /**
     * fastjson maps this field to the JSON key "source".
     */
    @JSONField(name = "source")
    private String pathogenicitySource;
    private String strength;
    /**
     * Mapped to the JSON key "sentence" in both directions.
     */
    @JSONField(name = "sentence")
    private String evidence;
    private String inheritance;
    private String publicationType;
    private String proband;
    private String publication;
    private String pmid;
    /**
     * Kept as a raw JSONObject, so its keys are unchecked.
     */
    private JSONObject pmid_info;
    private String comment;
    private String allele2;
}
