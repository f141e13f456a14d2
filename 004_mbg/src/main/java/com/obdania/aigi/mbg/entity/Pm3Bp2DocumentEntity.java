package com.obdania.aigi.mbg.entity;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Mapped to the collection "decoding".
 */
@Document(collection = "decoding")
public class Pm3Bp2DocumentEntity {
}
