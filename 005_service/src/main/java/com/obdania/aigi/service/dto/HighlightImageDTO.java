package com.obdania.aigi.service.dto;

import lombok.Data;

/**
 * @Description Highlighted image of a paper, stored in the "imgs" collection and queried by
 * userId, path and pmid
 */
@Data
public class HighlightImageDTO {

    private String userId;
    private String pmid;
    private String path;
}
