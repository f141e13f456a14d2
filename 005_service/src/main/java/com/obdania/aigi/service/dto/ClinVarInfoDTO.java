/*
 * Holds one ClinVar record's fields as plain strings, with Lombok generating accessors, equals,
 * hashCode and toString.
 */
package com.obdania.aigi.service.dto;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

@Data
public class ClinVarInfoDTO {

    private String clinvarId;
    private String pathogenicity;
    private String reviewStatusStar;
    /**
     * Fastjson reads and writes this field under the JSON key var_type, not mutation.
     */
    @JSONField(name = "var_type")
    private String mutation;
    private String reviewStatus;
    private String pathAbbr;
    private String afEsp;
    private String afExac;
    private String afTgp;
    private String lof;
}
