package com.obdania.aigi.controller.form;

import lombok.Data;

/**
 * @Description Request body of /publications/update. Copied into PublicationPaperEntity by
 * property name, so every property has the same name and type as the entity's.
 */
@Data
public class PublicationPaperForm {
    private String variantId;
    private String pmid;
    private String pmcid;
    private String doi;
    private String title;
    private String journal;
    private String journalabbr;
    private String firstAuthor;
    private String date;
    private String abstractText;
    private String citationNum;
    private String type;
}
