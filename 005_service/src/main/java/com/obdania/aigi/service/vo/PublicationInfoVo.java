package com.obdania.aigi.service.vo;

import lombok.Data;

/**
 * @Description Literature summary of a variant
 */
@Data
public class PublicationInfoVo {

    private String number;
    private String pmids;
    private String pmcids;
    private String source;
    private String sourceNumber;
    private String summary;
}
