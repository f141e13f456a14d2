/*
 * Holds one row of publication metadata, mapped by JPA column names; Lombok's @Data generates the
 * getters, setters, equals, hashCode and toString.
 */
package com.obdania.aigi.mbg.entity;

import javax.persistence.Column;

import lombok.Data;

@Data
public class PublicationInfoEntity {
    /**
     * Each column name is wrapped in backticks so that names containing spaces, like this one, are
     * quoted as SQL identifiers.
     */
    @Column(name = "`Journal Title`")
    private String journalTitle;
    @Column(name = "`ISSN`")
    private String issn;
    @Column(name = "`eISSN`")
    private String eissn;
    @Column(name = "`Year`")
    private String year;
    @Column(name = "`Volume`")
    private String volume;
    @Column(name = "`Issue`")
    private String issue;
    @Column(name = "`Page`")
    private String page;
    @Column(name = "`DOI`")
    private String doi;
    @Column(name = "`PMCID`")
    private String pmcid;
    @Column(name = "`PMID`")
    private String pmid;
    @Column(name = "`Manuscript Id`")
    private String manuscriptId;
    @Column(name = "`Release Date`")
    private String releaseDate;
}
