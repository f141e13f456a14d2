package com.obdania.aigi.service.dto;

import lombok.Data;

/**
 * @Description Registration request; password holds the hash, not the plain text
 */
@Data
public class RegisterInfoDTO {
    private String email;
    private String username;
    private String emailCode;
    private String organization;
    private String password;
}
