package com.obdania.aigi.service.dto;

import lombok.Data;

/**
 * Publication time is kept as a String, so nothing here parses dates.
 */
@Data
public class PmidInfoDTO {

    // pubmed 标识
    private String pmid;

    // 期刊名称
    private String journalName;

    // 期刊简称
    private String journalAbbr;

    // 第一作者名字
    private String firstAuthor;

    // 文献出版时间
    private String year;

    // 文献标题
    private String title;

}
