package com.obdania.aigi.service.dto;

import lombok.Data;

/**
 * @Description Request for a registration email code
 */
@Data
public class SendEmailCodeDTO {
    private String model;
    private String email;
}
