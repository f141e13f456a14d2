package com.obdania.aigi.models;

import lombok.Data;

/**
 * @Description User information returned by /user/info
 */
@Data
public class UserInfoVO {
    private String username;
    private String email;
    private String organization;
}
