package com.obdania.aigi.service.dto;

import lombok.Data;

/**
 * @Description One work item of an interpreter
 */
@Data
public class InterpretationWorkDTO {

    private String variantId;
    // gene:cChange(interpretation:criteria), or the variant id
    private String main;
    private String criteria;
    private String submitter;
    // Completed / Interpreting / Uninterpreting
    private String status;
    private String createTime;
    private String updateTime;
}
