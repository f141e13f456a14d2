/*
 * Holds diseases, genes and variant ids as three plain String fields.
 */
package com.obdania.aigi.service.dto;

import lombok.Data;

@Data
public class NameEntityRecognitions {
    private String diseases;
    private String genes;
    private String variantIds;
}
