/*
 * Checks PublicationsMapper on the publication_paper, pmid_relevance and user_paper tables. Writes
 * made through the mapper are read back with plain JDBC or with other mapper statements, and rows
 * inserted with JDBC are read through the mapper. Keys start with a digit and the random suffix,
 * so only this test's rows match.
 */
package com.obdania.aigi.mbg.mapper;

import com.obdania.aigi.mbg.entity.PmidVariantInfoEntity;
import com.obdania.aigi.mbg.entity.PublicationPaperEntity;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

/** PublicationsServiceImpl and PublicationsAPIServiceImpl: stored papers, paper relevance and the users' paper lists. */
class PublicationsMapperTest extends MapperTestBase {
    private static final String[] PAPER_COLUMNS = {"journal", "journalabbr", "first_author", "date", "abstract_text",
            "citation_num", "type", "source"};
    private final String pmid = "6" + sfx;
    private final String variant = "chr6-" + sfx;
    private PublicationsMapper m;

    @BeforeEach
    void mapper() {
        m = mapper(PublicationsMapper.class);
    }

    @Test
    void insertedPaperIsFoundByPmidPmcidDoiOrTitle() {
        PublicationPaperEntity paper = new PublicationPaperEntity();
        paper.setPmid(pmid);
        paper.setPmcid("PMC" + pmid);
        paper.setDoi("10.1/" + pmid);
        paper.setTitle("Title " + pmid);
        // fill sets each bean property, e.g. abstractText for abstract_text, to the column name
        // and returns property to column name, e.g. firstAuthor to "first_author".
        Map<String, Object> echo = fill(paper, PAPER_COLUMNS);
        m.insertPaper(paper);

        Map<String, Object> stored = single(query("SELECT * FROM publication_paper WHERE pmid = ?", pmid));
        // The stored row, keyed by column label, must hold each column name as its value, which
        // shows that insertPaper wrote every filled property to its column.
        echo.values().forEach(column -> assertThat(stored).containsEntry((String) column, column));
        assertMapped(m.selectPaperInfoByid(pmid), plus(echo, "pmid", pmid, "pmcid", "PMC" + pmid, "doi", "10.1/" + pmid, "title", "Title " + pmid));
        assertThat(m.selectPaperInfoByid("PMC" + pmid).getPmid()).isEqualTo(pmid);
        assertThat(m.selectPaperInfoByid("10.1/" + pmid).getPmid()).isEqualTo(pmid);
        // A pmid that merely starts with the stored one finds nothing.
        assertThat(m.selectPaperInfoByid(pmid + "0")).isNull();
        assertMapped(m.convertId("Title " + pmid), kv("pmid", pmid, "pmcid", "PMC" + pmid, "doi", "10.1/" + pmid));
    }

    @Test
    void updatePaperWritesOnlyTheSetProperties() {
        row("publication_paper", kv("pmid", pmid, "title", "old"), PAPER_COLUMNS);
        PublicationPaperEntity paper = new PublicationPaperEntity();
        paper.setPmid(pmid);
        paper.setTitle("new");
        m.updatePaper(paper);

        // journal and source keep the values inserted by row, so properties left null are not
        // written.
        assertMapped(m.selectPaperInfoByid(pmid), kv("title", "new", "journal", "journal", "source", "source"));
    }

    @Test
    void papersAndRelevanceOfAPmidList() {
        // Inserted as pmid 2, 1, 3; the selects expect 1 before 2, unlike the insertion order, and
        // leave out 3, which is not in the list.
        for (String p : new String[] {pmid + "2", pmid + "1", pmid + "3"}) {
            row("publication_paper", kv("pmid", p, "title", "T" + p));
            row("pmid_relevance", kv("pmid", p, "variant_id", "a,b", "relevance", "R" + p));
        }
        List<String> list = Arrays.asList(pmid + "2", pmid + "1");

        assertThat(m.selectPaperInfoByPmid(list)).extracting("pmid", "title")
                .containsExactly(tuple(pmid + "1", "T" + pmid + "1"), tuple(pmid + "2", "T" + pmid + "2"));
        assertThat(m.selectPmidRelevanceByPmid(list)).extracting("pmid", "variantId", "relevance")
                .containsExactly(tuple(pmid + "1", "a,b", "R" + pmid + "1"), tuple(pmid + "2", "a,b", "R" + pmid + "2"));
    }

    @Test
    void userPaperListInsertSelectUpdateDelete() {
        assertThat(m.selectUserPaper(user, variant)).isNull();
        PmidVariantInfoEntity list = new PmidVariantInfoEntity();
        list.setUserId(user);
        list.setVariantId(variant);
        list.setPmid("11,22");
        m.insertUserPaper(list);
        // Another user's list for the same variant, which the select and delete of this user must
        // leave alone.
        row("user_paper", kv("user_id", user + 1, "variant_id", variant, "pmid", "99"));
        assertMapped(m.selectUserPaper(user, variant), kv("userId", user, "variantId", variant, "pmid", "11,22"));

        list.setPmid("11,22,33");
        m.updateUserPaper(list);
        assertThat(m.selectUserPaper(user, variant).getPmid()).isEqualTo("11,22,33");
        m.delUserPaper(list);
        assertThat(m.selectUserPaper(user, variant)).isNull();
        // The other user's list survives the delete, so delUserPaper removes only the row of the
        // given user and variant.
        assertThat(m.selectUserPaper(user + 1, variant).getPmid()).isEqualTo("99");
    }
}
