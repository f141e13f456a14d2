package com.obdania.aigi.mbg.entity;

import lombok.Data;

import java.util.List;

/**
 * @Description 用户组成员信息
 */
@Data
public class GroupUsersInfoEntity {
    //组ID
    private Integer groupId;
    //组内成员的用户ID列表
    private List<Integer> userId;
    //组名
    private String groupName;
    //当前用户
    private String currentUser;
    //组长
    private String groupLeader;
}
