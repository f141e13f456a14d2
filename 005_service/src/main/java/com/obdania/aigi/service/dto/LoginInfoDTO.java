package com.obdania.aigi.service.dto;

import lombok.Data;

/**
 * @Description Login request; the identifier not used (username or email) is "-"
 */
@Data
public class LoginInfoDTO {
    private String username;
    private String email;
    private String password;
}
