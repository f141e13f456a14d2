package com.obdania.aigi.service.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Description One work item of a group member, with the group it was listed under
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GroupInterpreterWorkDTO extends InterpretationWorkDTO {

    private String groupLeader;
    private String groupName;
}
