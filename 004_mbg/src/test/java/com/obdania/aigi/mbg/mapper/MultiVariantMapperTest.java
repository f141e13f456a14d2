/*
 * Checks the gene page and paper page statements of MultiVariantMapper on rows inserted per test.
 * The rows are keyed by the random suffix, so only this test's rows match. Echo columns let whole
 * entities be compared: each holds its own column name as its value, cut to the column width.
 */
package com.obdania.aigi.mbg.mapper;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

/** MultiVariantServiceImpl: the gene page (getMutationInfo) and the paper page (getPmidInfo). */
class MultiVariantMapperTest extends MapperTestBase {
    private final String gene = "G" + sfx;
    private MultiVariantMapper m;

    @BeforeEach
    void mapper() {
        m = mapper(MultiVariantMapper.class);
    }

    @Test
    void genePageStatements() {
        row("user_collect", kv("user_id", user, "variant_id", "chr1-" + sfx, "gene", gene, "auto_interpretation", "Benign",
                "consequence", "missense_variant"));
        // Same user, but gene + "x": since exactly one tuple is expected, selectUserCollectAll
        // matches the gene exactly, not as a prefix.
        row("user_collect", kv("user_id", user, "variant_id", "chr2-" + sfx, "gene", gene + "x"));
        row("gene_summary", kv("gene", gene, "summary", "about " + gene));
        Row phenotype = row("gene_phenotype", kv("symbol", gene), "omim_id", "phenotype_omim_id", "inheritance", "phenotype");
        // ref_gene is looked up by its gene_id column, which here holds the gene symbol.
        Row refGene = row("ref_gene", kv("gene_id", gene), "transcript_id", "chr", "strand", "transcript_start", "transcript_end",
                "cds_start", "cds_end", "exon_count", "exon_start", "exon_end", "cds_start_status", "cds_end_status", "exon_frames", "score");

        assertThat(m.selectUserCollectAll(gene)).extracting("autoInterpretation", "consequence")
                .containsExactly(tuple("Benign", "missense_variant"));
        assertThat(m.selectSummary(gene).getSummary()).isEqualTo("about " + gene);
        assertMapped(single(m.selectPhenotype(gene)), phenotype.and("symbol", gene));
        assertMapped(single(m.selectRefGene(gene)), refGene.and("geneId", gene));
    }

    @Test
    void paperPageStatements() {
        String pmid = "7" + sfx;
        row("pmid_relevance", kv("pmid", pmid, "variant_id", "v1,v2", "relevance", "0.9,0.4"));
        // One pubtator row per non-gene type, with mentions "<type> m", so each select shows which
        // types it picks; no assert expects the Species row.
        for (String type : new String[] {"Disease", "Mutation", "Variant", "Species"}) {
            row("pubtator", kv("pmid", pmid, "type", type, "mentions", type + " m"));
        }
        Row gene = row("pubtator", kv("pmid", pmid, "type", "Gene"), "concept_id", "mentions", "resource");
        String variant = "chr3-" + sfx;
        // pmid_table_info is keyed by variant rather than pmid, so selectPmidTableInfo is called
        // with the variant id.
        Row table = row("pmid_table_info", kv("variant_id", variant), "relevance", "evidence", "submitter", "comment");

        // The comma lists in variant_id and relevance come back as one unsplit string each.
        assertMapped(m.selectPmidVariantInfo(pmid), kv("pmid", pmid, "variantId", "v1,v2", "relevance", "0.9,0.4"));
        assertMapped(single(m.selectGenePubtatorInfo(pmid)), gene.and("pmid", pmid, "type", "Gene"));
        // Variant mentions cover both the Mutation and the Variant types, in no fixed order.
        assertThat(m.selectVariantPubtatorInfo(pmid)).extracting("mentions").containsExactlyInAnyOrder("Mutation m", "Variant m");
        assertThat(m.selectDiseasePubtatorInfo(pmid)).extracting("mentions").containsExactly("Disease m");
        assertMapped(single(m.selectPmidTableInfo(variant)), table.and("variantId", variant));
    }
}
