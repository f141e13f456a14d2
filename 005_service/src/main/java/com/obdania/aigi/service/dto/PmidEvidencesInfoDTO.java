/*
 * Declares no fields; @Data still generates equals, hashCode and toString.
 */
package com.obdania.aigi.service.dto;

import lombok.Data;

@Data
public class PmidEvidencesInfoDTO {

}
