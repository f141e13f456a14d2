package com.obdania.aigi.mbg.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * @Description 用户信息实体；登录后存入缓存，因此实现 Serializable
 */
@Data
public class UserInfoEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    //用户ID（UUID 字符串）
    private String userId;
    //用户名
    private String username;
    //邮箱
    private String email;
    //密码（哈希值）
    private String password;
    //单位
    private String organization;
    //角色
    private Integer role;
    //状态，新注册用户为 10
    private Integer status;
    //创建时间
    private String createTime;
    //更新时间
    private String updateTime;
}
