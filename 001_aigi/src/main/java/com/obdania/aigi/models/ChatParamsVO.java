/*
 * Lombok @Data holder for a chat's session ID, question and PMID.
 */
package com.obdania.aigi.models;

import lombok.Data;

@Data
public class ChatParamsVO {
    private String sessionId;
    private String question;
    private String pmid;
}
