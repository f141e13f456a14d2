/*
 * Carries a user's id, name, e-mail, organization, role and timestamps, without the password.
 */
package com.obdania.aigi.service.dto;

import lombok.Data;

/**
 * @Description User information without the password
 */
@Data
public class UserInfoDTO {
    private String userId;
    private String username;
    private String email;
    private String organization;
    private Integer role;
    private String createTime;
    private String updateTime;
}
