/*
 * Each id is built from sfx, so the queries below match the rows seeded here and not other data in
 * the tables. A new mapper is taken before every test.
 */
package com.obdania.aigi.mbg.mapper;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

/** ClinvarServiceImpl.getClinvarData: the ClinVar card of a variant, its submissions and cited PMIDs. */
class ClinvarMapperTest extends MapperTestBase {
    private final String variant = "chr7-" + sfx;
    private final String clinvarId = "CV" + sfx;
    private ClinvarMapper m;

    @BeforeEach
    void mapper() {
        m = mapper(ClinvarMapper.class);
    }

    @Test
    void clinVarInfoOfTheVariantOrNull() {
        Row r = row("clinvar_info", kv("variant_id", variant, "gene", "G" + sfx), "clinvar_id", "var_type",
                "pathogenicity", "path_abbr", "review_status", "review_status_star", "af_esp", "af_exac", "af_tgp");
        assertMapped(m.selectClinVarInfo(variant), r.echo());
        // An unknown variant gives null rather than an empty object.
        assertThat(m.selectClinVarInfo(variant + "-none")).isNull();
    }

    @Test
    void submissionsAndCitationsOfTheClinvarId() {
        // The row for a different ClinVar id, seeded below, proves that submissions and citations
        // are filtered by id.
        Row r = row("clinvar_submission", kv("clinvar_id", clinvarId, "submission_num", 2, "last_evaluated", "2021-05-05"),
                "condition", "pathogenicity", "review_status", "rcv");
        row("clinvar_submission", kv("clinvar_id", clinvarId, "submission_num", 3, "last_evaluated", "2019-01-01"));
        row("clinvar_submission", kv("clinvar_id", clinvarId + "x", "submission_num", 9));
        row("clinvar_citation", kv("clinvar_id", clinvarId, "pmid", "22"));
        row("clinvar_citation", kv("clinvar_id", clinvarId, "pmid", "11"));
        row("clinvar_citation", kv("clinvar_id", clinvarId + "x", "pmid", "33"));

        // Submissions come back ordered by the last-evaluated text ascending, so the row with
        // count 3 precedes the one with 2, and get(1) is the fully seeded row.
        assertThat(m.selectSubmissions(clinvarId)).extracting("submissionNum", "lastEvalulated")
                .containsExactly(tuple(3, "2019-01-01"), tuple(2, "2021-05-05"));
        assertMapped(m.selectSubmissions(clinvarId).get(1), r.echo());
        // Citation PMIDs come back sorted, so 11 precedes 22 even though 22 was inserted first;
        // the other id's PMID is left out.
        assertThat(m.selectClinvarCitations(clinvarId)).containsExactly("11", "22");
    }
}
