package com.obdania.aigi.common.utils;

import com.obdania.aigi.mbg.entity.PublicationPaperEntity;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.springframework.util.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * @Description PubMed efetch XML 解析为文献实体
 */
public class XmlParserUtil {

    static final List<String> months = Arrays.asList("jan", "feb", "mar", "apr", "may", "jun",
            "jul", "aug", "sep", "oct", "nov", "dec");

    /**
     * Parses the NCBI efetch answer for one PubMed record (PubmedArticleSet/PubmedArticle) into a
     * paper. Filled from the first PubmedArticle:
     * pmid (MedlineCitation/PMID), title (Article/ArticleTitle, inner markup such as <i> reduced to
     * its text), journal (Journal/Title), journalabbr (Journal/ISOAbbreviation, else
     * MedlineJournalInfo/MedlineTA), firstAuthor ("LastName ForeName" of the first author, or
     * "LastName Initials", or the CollectiveName), date (Journal/JournalIssue/PubDate as
     * "yyyy-MM-dd", "yyyy-MM" or "yyyy", its MedlineDate text such as "2019 Nov-Dec" as given, else
     * the ArticleDate), abstractText (every AbstractText, each prefixed with its Label as
     * "BACKGROUND: ...", joined by a space), type (the PublicationTypes joined by ", "), doi and
     * pmcid (PubmedData/ArticleIdList ArticleId IdType "doi" / "pmc"; the doi falls back to
     * Article/ELocationID EIdType "doi"). Identifiers inside the reference list are not read. A
     * field absent from the record stays null.
     *
     * @throws IllegalArgumentException for malformed XML, or XML without a PubmedArticle
     */
    public static PublicationPaperEntity parseXML(String xml) {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // efetch XML names the PubMed DTD, which is not needed to read the record
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml.trim())));
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new IllegalArgumentException("PubMed XML could not be parsed: " + e.getMessage(), e);
        }

        NodeList articles = document.getElementsByTagName("PubmedArticle");
        if (articles.getLength() == 0) {
            throw new IllegalArgumentException("PubMed XML has no PubmedArticle");
        }
        Element pubmedArticle = (Element) articles.item(0);
        Element citation = child(pubmedArticle, "MedlineCitation");
        Element article = child(citation, "Article");
        Element journal = child(article, "Journal");

        PublicationPaperEntity paper = new PublicationPaperEntity();
        paper.setPmid(text(child(citation, "PMID")));
        paper.setTitle(text(child(article, "ArticleTitle")));
        paper.setJournal(text(child(journal, "Title")));
        String abbr = text(child(journal, "ISOAbbreviation"));
        paper.setJournalabbr(abbr != null ? abbr : text(child(child(citation, "MedlineJournalInfo"), "MedlineTA")));
        paper.setFirstAuthor(firstAuthor(child(article, "AuthorList")));
        String date = toDate(child(child(journal, "JournalIssue"), "PubDate"));
        paper.setDate(date != null ? date : toDate(child(article, "ArticleDate")));
        paper.setAbstractText(abstractText(child(article, "Abstract")));
        paper.setType(joinTexts(children(child(article, "PublicationTypeList"), "PublicationType"), ", "));

        Element idList = child(child(pubmedArticle, "PubmedData"), "ArticleIdList");
        String doi = articleId(idList, "doi");
        if (doi == null) {
            for (Element location : children(article, "ELocationID")) {
                if ("doi".equalsIgnoreCase(location.getAttribute("EIdType"))) {
                    doi = text(location);
                    break;
                }
            }
        }
        paper.setDoi(doi);
        paper.setPmcid(articleId(idList, "pmc"));
        return paper;
    }

    /**
     * "Smith John" from LastName and ForeName, "Smith J" when only Initials are given, the
     * CollectiveName for a group author, null without an author.
     */
    private static String firstAuthor(Element authorList) {
        List<Element> authors = children(authorList, "Author");
        if (authors.isEmpty()) {
            return null;
        }
        Element author = authors.get(0);
        String lastName = text(child(author, "LastName"));
        if (lastName == null) {
            return text(child(author, "CollectiveName"));
        }
        String foreName = text(child(author, "ForeName"));
        if (foreName == null) {
            foreName = text(child(author, "Initials"));
        }
        return foreName != null ? lastName + " " + foreName : lastName;
    }

    /**
     * Year, Month (name such as "Jan" or number) and Day as "2020-01-05", "2020-01" or "2020"; a
     * MedlineDate is returned as written. Null when neither a Year nor a MedlineDate is present.
     */
    private static String toDate(Element date) {
        if (date == null) {
            return null;
        }
        String year = text(child(date, "Year"));
        if (year == null) {
            return text(child(date, "MedlineDate"));
        }
        String month = toMonth(text(child(date, "Month")));
        if (month == null) {
            return year;
        }
        String day = text(child(date, "Day"));
        if (day == null || !day.matches("\\d{1,2}")) {
            return year + "-" + month;
        }
        return year + "-" + month + "-" + (day.length() == 1 ? "0" + day : day);
    }

    /**
     * "Jan", "January", "1" and "01" all give "01"; anything else gives null.
     */
    private static String toMonth(String month) {
        if (month == null) {
            return null;
        }
        int number = -1;
        if (month.matches("\\d{1,2}")) {
            number = Integer.parseInt(month);
        } else if (month.length() >= 3) {
            number = months.indexOf(month.substring(0, 3).toLowerCase(Locale.ROOT)) + 1;
        }
        if (number < 1 || number > 12) {
            return null;
        }
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    private static String abstractText(Element abstractElement) {
        List<String> parts = new ArrayList<>();
        for (Element part : children(abstractElement, "AbstractText")) {
            String text = text(part);
            if (text == null) {
                continue;
            }
            String label = part.getAttribute("Label");
            parts.add(StringUtils.hasText(label) ? label.trim() + ": " + text : text);
        }
        return parts.isEmpty() ? null : String.join(" ", parts);
    }

    private static String articleId(Element idList, String idType) {
        for (Element id : children(idList, "ArticleId")) {
            if (idType.equalsIgnoreCase(id.getAttribute("IdType"))) {
                return text(id);
            }
        }
        return null;
    }

    private static String joinTexts(List<Element> elements, String delimiter) {
        String joined = elements.stream().map(XmlParserUtil::text).filter(StringUtils::hasText)
                .collect(Collectors.joining(delimiter));
        return joined.isEmpty() ? null : joined;
    }

    /**
     * First direct child element with this name; null for a null parent or no such child.
     */
    private static Element child(Element parent, String name) {
        List<Element> list = children(parent, name);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Direct child elements with this name, so nested lists (e.g. the reference list's own
     * ArticleIdList) are not mixed in.
     */
    private static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<>();
        if (parent == null) {
            return list;
        }
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE && name.equals(node.getNodeName())) {
                list.add((Element) node);
            }
        }
        return list;
    }

    /**
     * All text inside the element, whitespace runs collapsed to one space and trimmed; null when
     * the element is absent or holds no text.
     */
    private static String text(Element element) {
        if (element == null) {
            return null;
        }
        String text = element.getTextContent().replaceAll("\\s+", " ").trim();
        return text.isEmpty() ? null : text;
    }
}
