package com.obdania.aigi.mbg.entity;

import lombok.Data;

/**
 * @Description 用户组信息实体
 */
@Data
public class GroupInfoEntity {
    //用户ID（字符串，GroupUsersInfoEntity 中同名属性为成员ID列表）
    private String userId;
    //组ID
    private Integer groupId;
    //组名
    private String groupName;
    //组长
    private String groupLeader;
}
