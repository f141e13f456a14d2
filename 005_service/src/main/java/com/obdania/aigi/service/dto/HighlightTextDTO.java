/*
 * Describes a user's highlighted span in a document through start and end tags, parent indexes and
 * offsets, all strings.
 */
package com.obdania.aigi.service.dto;

import lombok.Data;
import org.springframework.data.annotation.Transient;

@Data
public class HighlightTextDTO {

    private String userId;
    private String pmid;

    private String index;

    private String startTag;
    private String endTag;
    private String startParentIndex;
    private String endParentIndex;
    private String startOffset;
    private String endOffset;

    /**
     * Spring Data leaves this field out when persisting.
     */
    @Transient
    private String text;

}
