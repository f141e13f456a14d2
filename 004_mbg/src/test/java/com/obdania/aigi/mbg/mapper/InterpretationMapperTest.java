/*
 * Database tests of InterpretationMapper. They cover the variant, gene and paper look-ups, the
 * user_collect rows, the per-user copy of system evidence, and the upsert and delete statements of
 * each evidence table. Rows are seeded directly into the tables, and mapper results are then
 * compared with maps of expected property values. Keys embed sfx and the base class's user id, so
 * the assertions see only this class's rows. seedSys and sys build the system rows with their
 * expected values, while form, fill, plus and upsertAgain prepare and check the evidence writes.
 */
package com.obdania.aigi.mbg.mapper;

import com.obdania.aigi.mbg.entity.EvidenceEntity;
import com.obdania.aigi.mbg.entity.UserCollectEntity;
import org.apache.ibatis.reflection.SystemMetaObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

/**
 * The statements of InterpretationServiceImpl, ManagerServiceImpl, CriteriaDataServiceImpl,
 * MultiVariantServiceImpl, PublicationsServiceImpl, InterpretationModuleServiceImpl (copy of the
 * system data), EvidenceHandler (evidence writes) and ACMGUtils (publication look-up).
 */
class InterpretationMapperTest extends MapperTestBase {
    /**
     * The seven per-user tables filled by copyFromSys; after a copy each must hold exactly one row
     * per user.
     */
    private static final String[] USER_TABLES = {"user_evidence", "user_pm3bp2", "user_pp1bs4", "user_pp4bp5",
            "user_ps2pm6", "user_ps3bs3", "user_ps4"};
    private final String v = "chr1-" + sfx;
    private final String gene = "G" + sfx;
    private InterpretationMapper m;

    @BeforeEach
    void mapper() {
        m = mapper(InterpretationMapper.class);
    }

    // variants, genes, papers

    @Test
    void variantByIdByGeneAndAll() {
        // The explicitly seeded id and gene are added to the expected map under their property
        // names.
        Map<String, Object> exp = row("variant_info", kv("variant_id", v, "gene", gene), "transcript", "transcript_p",
                "consequence", "hgvs_c", "hgvs_p", "hgvs_p1", "hgvs_g", "rs_id", "exon", "intron", "amino_acid",
                "auto_classification", "auto_criteria").and("variantId", v, "gene", gene);
        assertMapped(m.selectVariantInfo(v), exp);
        // A missing id gives null; the per-gene list must hold just this row, while the
        // all-variants list is only checked to include it.
        assertThat(m.selectVariantInfo(v + "-none")).isNull();
        assertMapped(single(m.selectGeneVariantInfo(gene)), exp);
        assertThat(m.selectVariantMessages()).extracting("variantId").contains(v);
    }

    @Test
    void likeLookUpsArePrefixMatches() {
        // Two rows whose id starts with v and share one gene, one whose id merely contains v, and
        // one whose gene merely contains the symbol.
        for (String[] r : new String[][] {{v + "-A", gene + "A"}, {v + "-B", gene + "A"}, {"x" + v, gene + "B"}, {"y" + v, "x" + gene}}) {
            row("variant_info", kv("variant_id", r[0], "gene", r[1]));
        }
        // Only ids starting with v match, in order, and a percent sign in the argument finds
        // nothing, so it does not act as a wildcard.
        assertThat(m.selectVariantLikeInfo(v)).containsExactly(v + "-A", v + "-B");
        assertThat(m.selectVariantLikeInfo("%" + v)).isEmpty();
        // The gene shared by two rows appears once, and the gene that only contains the symbol is
        // excluded.
        assertThat(m.selectGeneLikeInfo(gene)).containsExactly(gene + "A", gene + "B");
    }

    @Test
    void geneAndClinvarRecords() {
        Map<String, Object> g = row("gene_info", kv("approved_symbol", gene), "approved_name", "chromosome_location",
                "ensembl_gene_id", "hgnc_id", "ncbi_gene_id", "omim_id", "ucsc_gene_id", "orphanet_id").and("approvedSymbol", gene);
        // selectGeneInfo and selectGeneInfos map the same row to the same values; an unknown
        // symbol gives null.
        assertMapped(m.selectGeneInfo(gene), g);
        assertMapped(single(m.selectGeneInfos(gene)), g);
        assertThat(m.selectGeneInfo(gene + "x")).isNull();

        Row c = row("clinvar_info", kv("variant_id", v, "gene", gene), "clinvar_id", "var_type", "pathogenicity",
                "path_abbr", "review_status", "review_status_star", "af_esp", "af_exac", "af_tgp");
        assertMapped(m.selectClinVarInfo(v), c.echo());
    }

    @Test
    void pmidAndPublicationInfo() {
        // A random numeric PMID starting with 9 keeps this test's rows apart from rows left by
        // earlier runs.
        String pmid = "9" + random.nextInt(1_000_000_000);
        Row p = row("pmid_info", kv("pmid", pmid), "journal_title", "journal_abbr", "first_author", "year", "article_title");
        assertMapped(m.selectPmidInfo(pmid), p.and("pmid", pmid));

        // publication_info has spaced or upper-case column names, so each is listed with the
        // property it maps to after the colon.
        Map<String, Object> pub = row("publication_info", kv("PMID", pmid, "PMCID", "PMC" + pmid), "Journal Title:journalTitle",
                "ISSN:issn", "eISSN:eissn", "Year:year", "Page:page", "Release Date:releaseDate").and("pmid", pmid, "pmcid", "PMC" + pmid);
        // The same row is found by PMID or by PMCID, while a PMID with an extra trailing digit
        // finds nothing, so the match is exact.
        assertMapped(m.selectPublicationInfo(pmid), pub);
        assertMapped(m.selectPublicationInfo("PMC" + pmid), pub);
        assertThat(m.selectPublicationInfo(pmid + "0")).isNull();
    }

    // user collect rows

    @Test
    void insertUserCollectTakesMissingValuesFromTheVariantAndSelectsFindIt() {
        // The seeded values of these columns are what the insert must copy for a user entity that
        // sets only user and variant.
        Row sys = row("variant_info", kv("variant_id", v, "gene", gene), "hgvs_c", "hgvs_p", "consequence",
                "auto_classification:autoInterpretation", "auto_criteria:criteriaProvided");
        m.insertUserCollect(collect(user, v));
        UserCollectEntity other = collect(user + 1, v);
        // This user supplies its own autoInterpretation, which must be kept instead of the
        // variant's value.
        other.setAutoInterpretation("Benign");
        m.insertUserCollect(other);

        // The first user gets every listed column from variant_info, including auto_classification
        // as autoInterpretation.
        assertMapped(m.selectUserVariantInfo(v, user), sys.and("userId", "" + user, "variantId", v, "gene", gene));
        // A user without a row gets null; the per-variant and per-gene lists hold both users in
        // the order user, user+1.
        assertThat(m.selectUserVariantInfo(v, user + 2)).isNull();
        assertThat(m.selectUserVariants(v)).extracting("userId", "autoInterpretation")
                .containsExactly(tuple("" + user, "auto_classification"), tuple("" + (user + 1), "Benign"));
        assertThat(m.selectUserCollectByGene(gene)).extracting("userId").containsExactly("" + user, "" + (user + 1));
        assertThat(m.selectUserVariantMessages()).extracting("variantId").contains(v);
    }

    @Test
    void updateUserCollectWritesTheSetPropertiesOfThatUserOnly() {
        // The first user's row already holds criteria_provided, which the update must keep because
        // the submitted entity leaves it unset.
        row("user_collect", kv("user_id", user, "variant_id", v, "gene", gene, "criteria_provided", "PM2"));
        row("user_collect", kv("user_id", user + 1, "variant_id", v, "gene", gene));
        UserCollectEntity submit = collect(user, v);
        submit.setIsManual("2");
        m.updateUserCollect(submit);

        // Only the manual flag is written, and only to this user's row; the update also stamps
        // manual_update_time on that single row.
        assertMapped(m.selectUserVariantInfo(v, user), kv("isManual", "2", "criteriaProvided", "PM2", "gene", gene));
        assertThat(m.selectUserVariantInfo(v, user + 1).getIsManual()).isNull();
        assertThat(count("SELECT COUNT(*) FROM user_collect WHERE user_id = ? AND manual_update_time IS NOT NULL", user)).isEqualTo(1);
    }

    // system evidence and its copy

    /** One row per sys evidence table for the variant (plus a deleted PM3/BP2 row); expected values by user table. */
    private Map<String, Map<String, Object>> seedSys(String variant) {
        Map<String, Object> id = kv("variant_id", variant);
        Map<String, Map<String, Object>> exp = new LinkedHashMap<>();
        exp.put("user_evidence", row("sys_evidence", id, "acmg_name", "acmg_value", "acmg_description").echo());
        exp.put("user_pm3bp2", sys("sys_pm3bp2", kv("variant_id", variant, "proband_num", new BigDecimal(3)), "phase",
                "inheritance", "allele2", "pathogenicity", "pathogenicity_source", "points", "status"));
        // A deleted BP2 row with no expected values; the auto selects and the copies must both
        // skip it.
        row("sys_pm3bp2", kv("variant_id", variant, "acmg_name", "BP2", "status", "deleted"));
        exp.put("user_pp1bs4", sys("sys_pp1bs4", id, "genotype", "genotype_desc", "phenotype", "phenotype_desc", "inheritance",
                "affected_segregation", "unaffected_segregation", "non_segregation", "lod_score_user", "lod_score", "case_num",
                "figure", "status"));
        exp.put("user_pp4bp5", sys("sys_pp4bp5", kv("variant_id", variant, "proband_num", "4"), "phenotype", "phenotype_omim_id",
                "inheritance", "status"));
        // The pp4bp5 result exposes the sentence as evidenceSentencs, so the expected key is
        // renamed to match.
        exp.get("user_pp4bp5").put("evidenceSentencs", exp.get("user_pp4bp5").remove("evidenceSentence"));
        exp.put("user_ps2pm6", sys("sys_ps2pm6", kv("variant_id", variant, "proband_num", new BigDecimal(5)), "de_novo_status",
                "phenotype", "phenotypic_consistency", "points", "figure", "status"));
        exp.put("user_ps3bs3", row("sys_ps3bs3", id, "acmg_name", "publication_type", "publication", "strength", "experiment",
                "function_change", "figure", "evidence_sentence", "comment").echo());
        // The PS4 numbers are fixed values, so the expected map carries them with their numeric
        // types.
        exp.put("user_ps4", sys("sys_ps4", kv("variant_id", variant, "allele_in_patient", 1, "total_allele_in_patient", 2,
                "allele_in_control", 3, "total_allele_in_control", 4, "odds_ratio_user", 1.5, "odd_ratio", 2.5,
                "odds_ratio_lower", 0.5, "odds_ratio_upper", 3.5, "proband_num", new BigDecimal(6)),
                "inheritance", "phenotype", "ancestry", "p_value", "status"));
        return exp;
    }

    /** A semi-evidence sys row: its common and given echo columns; expected with the fixed values too. */
    private Map<String, Object> sys(String table, Map<String, Object> fixed, String... echo) {
        // The six columns every semi-evidence table shares; the table's own echo columns are
        // appended.
        List<String> cols = new ArrayList<>(List.of("acmg_name", "publication_type", "publication", "strength",
                "evidence_sentence", "comment"));
        cols.addAll(List.of(echo));
        Map<String, Object> exp = row(table, fixed, cols.toArray(new String[0])).and();
        // Each fixed column is added to the expected map under its camel-case property name, with
        // its seeded value.
        fixed.forEach((column, value) -> exp.put(camel(column), value));
        return exp;
    }

    @Test
    void autoSelectsReadTheSysRowsOfTheVariantExceptDeletedOnes() {
        Map<String, Map<String, Object>> exp = seedSys(v);
        // A second variant gets the same seed, so each single result below also proves the select
        // filters by variant id.
        seedSys(v + "-2");
        assertMapped(single(m.selectVariantEvidenceAutoInfo(v)), exp.get("user_evidence"));
        assertMapped(single(m.selectPm3Bp2AutoInfo(v)), exp.get("user_pm3bp2"));
        assertMapped(single(m.selectPp1Bs4AutoInfo(v)), exp.get("user_pp1bs4"));
        assertMapped(single(m.selectPp4Bp5AutoInfo(v)), exp.get("user_pp4bp5"));
        assertMapped(single(m.selectPs2Pm6AutoInfo(v)), exp.get("user_ps2pm6"));
        assertMapped(single(m.selectPs3Bs3AutoInfo(v)), exp.get("user_ps3bs3"));
        assertMapped(single(m.selectPs4AutoInfo(v)), exp.get("user_ps4"));
    }

    @Test
    void fromSysInsertsCopyTheVariantsSysRowsToOneUserOnce() {
        Map<String, Map<String, Object>> exp = seedSys(v);
        seedSys(v + "-2");
        // Copying twice for one user, then once for the next, checks that a repeat copy adds
        // nothing and that a new user still gets the rows.
        copyFromSys(user);
        copyFromSys(user);
        copyFromSys(user + 1);

        // One row per table and user: the deleted BP2 row and the second variant's rows are not
        // copied.
        for (String table : USER_TABLES) {
            assertThat(count("SELECT COUNT(*) FROM " + table + " WHERE user_id = ?", user)).as(table).isEqualTo(1);
            assertThat(count("SELECT COUNT(*) FROM " + table + " WHERE user_id = ?", user + 1)).as(table).isEqualTo(1);
        }
        String u = "" + user;
        assertMapped(single(m.selectVariantEvidenceInfo(v, user)), exp.get("user_evidence"));
        // User-table results also carry the user id, except the evidence and PS3/BS3 results,
        // whose expected maps are used as seeded.
        assertMapped(single(m.selectPm3Bp2Info(v, user)), plus(exp.get("user_pm3bp2"), "userId", u));
        assertMapped(single(m.selectPp1Bs4Info(v, user)), plus(exp.get("user_pp1bs4"), "userId", u));
        assertMapped(single(m.selectPp4Bp5Info(v, user)), plus(exp.get("user_pp4bp5"), "userId", u));
        assertMapped(single(m.selectPs2Pm6Info(v, user)), plus(exp.get("user_ps2pm6"), "userId", u));
        assertMapped(single(m.selectPs3Bs3Info(v, user)), exp.get("user_ps3bs3"));
        assertMapped(single(m.selectPs4Info(v, user)), plus(exp.get("user_ps4"), "userId", u));
    }

    private void copyFromSys(int userId) {
        // An entity with only user and variant set; the seven inserts then copy that variant's
        // system rows for that user.
        UserCollectEntity c = collect(userId, v);
        m.insertUserEvidenceFromSys(c);
        m.insertUserPM3FromSys(c);
        m.insertPP1FromSys(c);
        m.insertPP4FromSys(c);
        m.insertPS2FromSys(c);
        m.insertPS3FromSys(c);
        m.insertPS4FromSys(c);
    }

    // evidence writes (EvidenceHandler)

    @Test
    void userEvidenceUpsertUpdatesOnTheSecondCallAndDeletedRowsAreNotRead() {
        // A deleted row of the same user and variant, which the select below must not return.
        row("user_evidence", kv("user_id", user, "variant_id", v, "acmg_name", "BA1", "status", "deleted"));
        EvidenceEntity f = form("PM2", null);
        f.setAcmgValue("Moderate");
        f.setAcmgDescription("first");
        // No id is set, yet the second call with the same form updates the PM2 row, so only the
        // second value and description are read back.
        m.insertOrUpdateUserEvidence(f);
        f.setAcmgValue("Supporting");
        f.setAcmgDescription("second");
        m.insertOrUpdateUserEvidence(f);

        assertMapped(single(m.selectVariantEvidenceInfo(v, user)), kv("acmgName", "PM2", "acmgValue", "Supporting", "acmgDescription", "second"));
    }

    @Test
    void pm3Bp2Upsert() {
        EvidenceEntity f = form("PM3", "123");
        f.setProband(new BigDecimal(3));
        // Each entry names a column and, after a colon, the form property feeding it when the
        // names differ.
        Map<String, Object> exp = fill(f, "strength", "phase", "inheritance", "allele2", "pathogenicity",
                "pathogenicity_source:source", "points:point", "evidence_sentence:sentence", "comment", "status");
        m.insertOrUpdatePm3Bp2ByUserVariant(f);

        // A given PMID becomes the publication with the type PMID, and the proband count reads
        // back as the BigDecimal 3.
        assertMapped(single(m.selectPm3Bp2Info(v, user)), plus(exp, "publication", "123", "publicationType", "PMID",
                "probandNum", new BigDecimal(3), "acmgName", "PM3", "userId", "" + user, "variantId", v));
        upsertAgain(f, "user_pm3bp2", m::insertOrUpdatePm3Bp2ByUserVariant, () -> m.selectPm3Bp2Info(v, user));
    }

    @Test
    void pp1Bs4Upsert() {
        EvidenceEntity f = form("PP1", null);
        f.setPmcid("PMC9");
        f.setProband(new BigDecimal(7));
        f.setAffectedSegregation(2.5);
        f.setUnaffectedSegregation(1.5);
        Map<String, Object> exp = fill(f, "strength", "genotype", "genotype_desc", "phenotype", "phenotype_desc",
                "inheritance", "non_segregation:nonsegregation", "lod_score_user:lodUser", "lod_score:lod",
                "figure:pp1Figure", "evidence_sentence:sentence", "comment", "status");
        m.insertOrUpdatePp1Bs4ByUserVariant(f);

        // With a PMCID and no PMID the type becomes PMCID, the proband count lands in caseNum as a
        // string, and the segregation doubles also read back as strings.
        assertMapped(single(m.selectPp1Bs4Info(v, user)), plus(exp, "publication", "PMC9", "publicationType", "PMCID",
                "caseNum", "7", "affectedSegregation", "2.5", "unaffectedSegregation", "1.5"));
        upsertAgain(f, "user_pp1bs4", m::insertOrUpdatePp1Bs4ByUserVariant, () -> m.selectPp1Bs4Info(v, user));
    }

    @Test
    void pp4Bp5Upsert() {
        EvidenceEntity f = form("PP4", "124");
        f.setProband(new BigDecimal(4));
        // The sentence is set directly because fill here omits evidence_sentence; it reads back as
        // evidenceSentencs.
        f.setSentence("evidence_sentence");
        Map<String, Object> exp = fill(f, "strength", "phenotype", "phenotype_omim_id:phenotypeOmim", "inheritance", "comment", "status");
        m.insertOrUpdatePp4BP5ByUserVariant(f);

        // probandNum reads back as the string 4 here, while the PM3/BP2, PS2/PM6 and PS4 results
        // return BigDecimal.
        assertMapped(single(m.selectPp4Bp5Info(v, user)), plus(exp, "publication", "124", "probandNum", "4",
                "evidenceSentencs", "evidence_sentence"));
        upsertAgain(f, "user_pp4bp5", m::insertOrUpdatePp4BP5ByUserVariant, () -> m.selectPp4Bp5Info(v, user));
    }

    @Test
    void ps2Pm6Upsert() {
        EvidenceEntity f = form("PS2", "125");
        f.setProband(new BigDecimal(5));
        Map<String, Object> exp = fill(f, "strength", "de_novo_status:deNovo", "phenotype", "phenotypic_consistency",
                "points:ps2Point", "figure:pdf", "evidence_sentence:sentence", "comment", "status");
        m.insertOrUpdatePs2Pm6ByUserVariant(f);

        assertMapped(single(m.selectPs2Pm6Info(v, user)), plus(exp, "publication", "125", "probandNum", new BigDecimal(5)));
        upsertAgain(f, "user_ps2pm6", m::insertOrUpdatePs2Pm6ByUserVariant, () -> m.selectPs2Pm6Info(v, user));
    }

    @Test
    void ps3Bs3Upsert() {
        EvidenceEntity f = form("BS3", "126");
        Map<String, Object> exp = fill(f, "strength", "experiment", "function_change:funChange", "figure:pdf",
                "evidence_sentence:sentence", "comment");
        m.insertOrUpdatePs3Bs3ByUserVariant(f);

        assertMapped(single(m.selectPs3Bs3Info(v, user)), plus(exp, "publication", "126", "acmgName", "BS3"));
        upsertAgain(f, "user_ps3bs3", m::insertOrUpdatePs3Bs3ByUserVariant, () -> m.selectPs3Bs3Info(v, user));
    }

    @Test
    void ps4Upsert() {
        EvidenceEntity f = form("PS4", "127");
        f.setProband(new BigDecimal(6));
        Map<String, Object> numbers = kv("alleleInPatient", 1, "totalAlleleInPatient", 2, "alleleInControl", 3,
                "totalAlleleInControl", 4, "oddsRatioUser", 1.5, "oddRatio", 2.5, "oddsRatioLower", 0.5, "oddsRatioUpper", 3.5);
        // Each number is set on the form by property name through MyBatis reflection, then
        // expected back unchanged.
        numbers.forEach(SystemMetaObject.forObject(f)::setValue);
        Map<String, Object> exp = fill(f, "strength", "inheritance", "phenotype", "ancestry", "p_value:pValue",
                "evidence_sentence:sentence", "comment", "status");
        exp.putAll(numbers);
        m.insertOrUpdatePs4ByUserVariant(f);

        assertMapped(single(m.selectPs4Info(v, user)), plus(exp, "publication", "127", "probandNum", new BigDecimal(6)));
        upsertAgain(f, "user_ps4", m::insertOrUpdatePs4ByUserVariant, () -> m.selectPs4Info(v, user));
    }

    @Test
    void delUserEvidenceDeletesTheUsersRowFromTheNamedTable() {
        // The PS4 row's generated id is reused for a PP4 row, so the two tables hold rows with the
        // same id.
        long id = row("user_ps4", kv("user_id", user, "variant_id", v, "acmg_name", "PS4")).id();
        row("user_pp4bp5", kv("id", id, "user_id", user, "variant_id", v, "acmg_name", "PP4"));
        // Another user's delete removes nothing, and deleting from user_ps4 leaves the PP4 row
        // with the same id, so both user and table are honoured.
        m.delUserEvidence(user + 1, (int) id, "user_pp4bp5");
        m.delUserEvidence(user, (int) id, "user_ps4");

        assertThat(count("SELECT COUNT(*) FROM user_ps4 WHERE id = ?", id)).isZero();
        assertThat(count("SELECT COUNT(*) FROM user_pp4bp5 WHERE id = ?", id)).isEqualTo(1);
    }

    // helpers

    private UserCollectEntity collect(int userId, String variant) {
        UserCollectEntity c = new UserCollectEntity();
        // UserCollectEntity holds the user id as a string, so the int is converted by
        // concatenation.
        c.setUserId("" + userId);
        c.setVariantId(variant);
        return c;
    }

    /** The evidence form of this test's user and variant, citing the PMID if one is given. */
    private EvidenceEntity form(String acmgName, String pmid) {
        EvidenceEntity f = new EvidenceEntity();
        f.setUserId(user);
        f.setVariantId(v);
        f.setAcmgName(acmgName);
        f.setPmid(pmid);
        return f;
    }

    /** Sends the form again with the id of the user's row and a new strength: that row is updated. */
    private <T> void upsertAgain(EvidenceEntity f, String table, Consumer<EvidenceEntity> upsert, Supplier<List<T>> select) {
        // The row's own id is read back so the second call targets it.
        f.setId(single(query("SELECT id FROM " + table + " WHERE user_id = ? AND variant_id = ?", user, v)).get("id").toString());
        f.setStrength("Strong");
        upsert.accept(f);
        // Exactly one row with the new strength must remain, so an insert in place of an update
        // fails the check.
        assertThat(select.get()).extracting("strength").containsExactly("Strong");
    }
}
