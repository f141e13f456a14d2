package com.obdania.aigi.service.dto;

import lombok.Data;

/**
 * @Description One work item of a group member, with the group it was listed under
 */
@Data
public class GroupInterpreterWorkDTO {

    private String variantId;
    // gene:cChange(interpretation:criteria), or the variant id
    private String main;
    private String criteria;
    private String submitter;
    // Completed / Interpreting / Uninterpreting
    private String status;
    private String createTime;
    private String updateTime;
    private String groupLeader;
    private String groupName;
}
