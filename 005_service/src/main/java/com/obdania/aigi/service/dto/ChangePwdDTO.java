package com.obdania.aigi.service.dto;

import lombok.Data;

/**
 * @Description Account shown on the password reset page (/user/changePwd)
 */
@Data
public class ChangePwdDTO {
    private String email;
    private String username;
}
