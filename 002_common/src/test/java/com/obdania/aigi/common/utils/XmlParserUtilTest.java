/*
 * Unit tests for XmlParserUtil.parseXML, which reads a PubMed article-set XML answer into a
 * PublicationPaperEntity. FULL covers the complete record layout, an inline document covers the
 * fallback elements, and the last test covers input refused with IllegalArgumentException.
 */
package com.obdania.aigi.common.utils;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.obdania.aigi.mbg.entity.PublicationPaperEntity;

import org.junit.jupiter.api.Test;

class XmlParserUtilTest {

    /**
     * Includes a DOCTYPE, inline markup and a line break in the title, two labelled abstract
     * sections, two authors, two publication types, and a reference DOI that must not be taken for
     * the article's own.
     */
    static final String FULL = "<?xml version=\"1.0\"?><!DOCTYPE PubmedArticleSet PUBLIC \"-//NLM//DTD PubMedArticle//EN\" "
            + "\"https://dtd.nlm.nih.gov/ncbi/pubmed/out/pubmed_240101.dtd\"><PubmedArticleSet><PubmedArticle><MedlineCitation>"
            + "<PMID Version=\"1\">31000001</PMID><Article><Journal><JournalIssue><PubDate><Year>2019</Year><Month>Nov</Month>"
            + "<Day>5</Day></PubDate></JournalIssue><Title>Journal of Genes</Title><ISOAbbreviation>J Genes</ISOAbbreviation>"
            + "</Journal><ArticleTitle>Assays of <i>SCN1A</i>\n   variants</ArticleTitle>"
            + "<Abstract><AbstractText Label=\"BACKGROUND\">Known.</AbstractText><AbstractText Label=\"RESULTS\">Found.</AbstractText></Abstract>"
            + "<AuthorList><Author><LastName>Moreau</LastName><ForeName>Claire</ForeName></Author><Author><LastName>Tan</LastName></Author></AuthorList>"
            + "<PublicationTypeList><PublicationType>Journal Article</PublicationType><PublicationType>Review</PublicationType></PublicationTypeList>"
            + "</Article></MedlineCitation><PubmedData><ArticleIdList><ArticleId IdType=\"pubmed\">31000001</ArticleId>"
            + "<ArticleId IdType=\"doi\">10.5555/a.1</ArticleId><ArticleId IdType=\"pmc\">PMC6500001</ArticleId></ArticleIdList>"
            + "<ReferenceList><Reference><ArticleIdList><ArticleId IdType=\"doi\">10.5555/ref</ArticleId></ArticleIdList></Reference></ReferenceList>"
            + "</PubmedData></PubmedArticle></PubmedArticleSet>";

    @Test
    void readsEveryFieldOfTheFirstArticle() {
        PublicationPaperEntity p = XmlParserUtil.parseXML(FULL);
        assertThat(p.getPmid()).isEqualTo("31000001");
        // Inline tags are dropped, and the newline with its indentation collapses to a single
        // space.
        assertThat(p.getTitle()).isEqualTo("Assays of SCN1A variants");
        assertThat(p.getJournal()).isEqualTo("Journal of Genes");
        assertThat(p.getJournalabbr()).isEqualTo("J Genes");
        // The first author is the last name, a space, then the fore name; the second author is
        // ignored.
        assertThat(p.getFirstAuthor()).isEqualTo("Moreau Claire");
        // The month name and one-digit day become a zero-padded year-month-day string.
        assertThat(p.getDate()).isEqualTo("2019-11-05");
        // Each labelled section becomes its label, a colon and its text, and sections are joined
        // with a space; types are joined with a comma and a space.
        assertThat(p.getAbstractText()).isEqualTo("BACKGROUND: Known. RESULTS: Found.");
        assertThat(p.getType()).isEqualTo("Journal Article, Review");
        assertThat(p.getDoi()).isEqualTo("10.5555/a.1");
        assertThat(p.getPmcid()).isEqualTo("PMC6500001");
    }

    @Test
    void fallsBackToMedlineDataAndLeavesMissingFieldsNull() {
        // Without Year, Month and Day the MedlineDate text is used verbatim, MedlineTA stands in
        // for the ISO abbreviation, a CollectiveName for a personal name, and the ELocationID DOI
        // for the id list.
        PublicationPaperEntity p = XmlParserUtil.parseXML("<PubmedArticleSet><PubmedArticle><MedlineCitation><PMID>2</PMID><Article>"
                + "<Journal><JournalIssue><PubDate><MedlineDate>2020 Mar-Apr</MedlineDate></PubDate></JournalIssue></Journal>"
                + "<ELocationID EIdType=\"doi\">10.5555/b.2</ELocationID><Abstract><AbstractText>Plain.</AbstractText></Abstract>"
                + "<AuthorList><Author><CollectiveName>Study Group</CollectiveName></Author></AuthorList></Article>"
                + "<MedlineJournalInfo><MedlineTA>Case Rep</MedlineTA></MedlineJournalInfo></MedlineCitation></PubmedArticle></PubmedArticleSet>");
        assertThat(p.getDate()).isEqualTo("2020 Mar-Apr");
        assertThat(p.getJournalabbr()).isEqualTo("Case Rep");
        assertThat(p.getFirstAuthor()).isEqualTo("Study Group");
        assertThat(p.getDoi()).isEqualTo("10.5555/b.2");
        assertThat(p.getAbstractText()).isEqualTo("Plain.");
        // Fields with no element at all stay null rather than becoming empty strings.
        assertThat(p.getTitle()).isNull();
        assertThat(p.getPmcid()).isNull();
        assertThat(p.getType()).isNull();
    }

    @Test
    void refusesBlankMalformedOrEmptyAnswers() {
        // Blank input and unclosed XML are both refused, and a well-formed set with no article
        // fails with a message naming the missing element.
        assertThatThrownBy(() -> XmlParserUtil.parseXML(" ")).isInstanceOf(IllegalArgumentException.class);
        assertThatThrownBy(() -> XmlParserUtil.parseXML("<PubmedArticleSet><PubmedArticle>")).isInstanceOf(IllegalArgumentException.class);
        assertThatThrownBy(() -> XmlParserUtil.parseXML("<PubmedArticleSet></PubmedArticleSet>")).hasMessageContaining("no PubmedArticle");
    }
}
