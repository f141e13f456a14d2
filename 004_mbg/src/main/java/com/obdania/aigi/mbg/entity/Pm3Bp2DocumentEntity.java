package com.obdania.aigi.mbg.entity;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * This sets the Mongo collation, not the collection name, which defaults from the class name.
 */
@Document(collation = "decoding")
public class Pm3Bp2DocumentEntity {
}
