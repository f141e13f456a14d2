package com.obdania.aigi.service.dto;

import lombok.Data;

/**
 * @Description Email address of a forgotten-password request
 */
@Data
public class ForgotEmailDTO {
    private String email;
}
