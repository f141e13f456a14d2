-- AIGI schema for MariaDB (utf8mb4). Every statement is idempotent (CREATE TABLE IF NOT EXISTS),
-- so the script can run each time the program starts. Columns are the snake_case names of the
-- entity properties the mapper XML reads or writes; publication_info keeps the @Column names of
-- PublicationInfoEntity. The script holds the tables of all three datasources (primary, aleph,
-- userinfo), so it can be applied to one shared database or to each of the three.

-- ---------------------------------------------------------------------------------------------
-- Variants, genes and annotation (primary datasource)
-- ---------------------------------------------------------------------------------------------

-- System (automatic) record of each variant. VariantInfoEntity.
CREATE TABLE IF NOT EXISTS variant_info (
    variant_id          VARCHAR(255) NOT NULL,
    gene                VARCHAR(64)  NULL,
    transcript          VARCHAR(64)  NULL,
    transcript_p        VARCHAR(64)  NULL,
    consequence         VARCHAR(255) NULL,
    hgvs_c              VARCHAR(255) NULL,
    hgvs_p              VARCHAR(255) NULL,
    hgvs_p1             VARCHAR(255) NULL,
    hgvs_g              VARCHAR(255) NULL,
    rs_id               VARCHAR(64)  NULL,
    exon                VARCHAR(32)  NULL,
    intron              VARCHAR(32)  NULL,
    amino_acid          VARCHAR(64)  NULL,
    auto_classification VARCHAR(64)  NULL,
    auto_criteria       VARCHAR(512) NULL,
    PRIMARY KEY (variant_id),
    KEY idx_variant_info_gene (gene)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- HGNC gene record. GeneInfoEntity.
CREATE TABLE IF NOT EXISTS gene_info (
    approved_symbol     VARCHAR(64)  NOT NULL,
    approved_name       VARCHAR(255) NULL,
    chromosome_location VARCHAR(64)  NULL,
    ensembl_gene_id     VARCHAR(64)  NULL,
    hgnc_id             VARCHAR(64)  NULL,
    ncbi_gene_id        VARCHAR(64)  NULL,
    omim_id             VARCHAR(64)  NULL,
    ucsc_gene_id        VARCHAR(64)  NULL,
    orphanet_id         VARCHAR(64)  NULL,
    PRIMARY KEY (approved_symbol)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- Gene summary text. GeneSummaryEntity.
CREATE TABLE IF NOT EXISTS gene_summary (
    gene    VARCHAR(64) NOT NULL,
    summary TEXT        NULL,
    PRIMARY KEY (gene)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- OMIM gene-phenotype relations. PhenotypeEntity.
CREATE TABLE IF NOT EXISTS gene_phenotype (
    omim_id           VARCHAR(32)  NULL,
    symbol            VARCHAR(64)  NOT NULL,
    phenotype_omim_id VARCHAR(32)  NULL,
    inheritance       VARCHAR(255) NULL,
    phenotype         VARCHAR(512) NULL,
    KEY idx_gene_phenotype_symbol (symbol)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- UCSC refGene rows (gene_id is the gene symbol, refGene name2). RefGeneInfoEntity.
CREATE TABLE IF NOT EXISTS ref_gene (
    transcript_id    VARCHAR(64) NOT NULL,
    gene_id          VARCHAR(64) NOT NULL,
    chr              VARCHAR(32) NULL,
    strand           VARCHAR(1)  NULL,
    transcript_start VARCHAR(16) NULL,
    transcript_end   VARCHAR(16) NULL,
    cds_start        VARCHAR(16) NULL,
    cds_end          VARCHAR(16) NULL,
    exon_count       VARCHAR(8)  NULL,
    exon_start       TEXT        NULL,
    exon_end         TEXT        NULL,
    cds_start_status VARCHAR(16) NULL,
    cds_end_status   VARCHAR(16) NULL,
    exon_frames      TEXT        NULL,
    score            VARCHAR(16) NULL,
    KEY idx_ref_gene_gene (gene_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- Transcripts of a gene (NCBI). TranscriptsInfoEntity.
CREATE TABLE IF NOT EXISTS transcript_info (
    ncbi_id          VARCHAR(64) NULL,
    transcript_id    VARCHAR(64) NOT NULL,
    chr              VARCHAR(32) NULL,
    strand           VARCHAR(1)  NULL,
    transcript_start VARCHAR(16) NULL,
    transcript_end   VARCHAR(16) NULL,
    cds_start        VARCHAR(16) NULL,
    cds_end          VARCHAR(16) NULL,
    exon_count       VARCHAR(8)  NULL,
    exon_start       TEXT        NULL,
    exon_end         TEXT        NULL,
    gene_id          VARCHAR(64) NOT NULL,
    cds_start_status VARCHAR(16) NULL,
    cds_end_status   VARCHAR(16) NULL,
    exon_frames      TEXT        NULL,
    KEY idx_transcript_info_gene (gene_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- English / Chinese variant summaries (language 'en' or 'cn'). SummaryEntity.
CREATE TABLE IF NOT EXISTS variant_summary (
    variant_id     VARCHAR(255) NOT NULL,
    language       VARCHAR(8)   NOT NULL,
    user_id        VARCHAR(64)  NULL,
    submitter      VARCHAR(255) NULL,
    `group`        VARCHAR(64)  NULL,
    group_name     VARCHAR(255) NULL,
    leader         VARCHAR(255) NULL,
    gene           VARCHAR(64)  NULL,
    hgvs_c         VARCHAR(255) NULL,
    hgvs_p         VARCHAR(255) NULL,
    hgvs_p1        VARCHAR(255) NULL,
    mutation       VARCHAR(255) NULL,
    interpretation VARCHAR(64)  NULL,
    criteria       VARCHAR(512) NULL,
    disease        VARCHAR(512) NULL,
    inheritance    VARCHAR(255) NULL,
    summary        TEXT         NULL,
    reference      TEXT         NULL,
    KEY idx_variant_summary_variant (variant_id, language)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- ---------------------------------------------------------------------------------------------
-- ClinVar (primary datasource)
-- ---------------------------------------------------------------------------------------------

-- ClinVar record of a variant. ClinVarInfoEntity (+ variant_id, gene for the look-ups).
CREATE TABLE IF NOT EXISTS clinvar_info (
    variant_id         VARCHAR(255) NOT NULL,
    gene               VARCHAR(64)  NULL,
    clinvar_id         VARCHAR(32)  NULL,
    var_type           VARCHAR(64)  NULL,
    pathogenicity      VARCHAR(255) NULL,
    path_abbr          VARCHAR(32)  NULL,
    review_status      VARCHAR(255) NULL,
    review_status_star VARCHAR(8)   NULL,
    af_esp             VARCHAR(32)  NULL,
    af_exac            VARCHAR(32)  NULL,
    af_tgp             VARCHAR(32)  NULL,
    PRIMARY KEY (variant_id),
    KEY idx_clinvar_info_gene (gene),
    KEY idx_clinvar_info_clinvar (clinvar_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- Submissions of a ClinVar record. ClinvarSubmissionEntity (last_evaluated is read as the
-- property lastEvalulated, as the entity spells it).
CREATE TABLE IF NOT EXISTS clinvar_submission (
    clinvar_id     VARCHAR(32)  NOT NULL,
    rcv            VARCHAR(32)  NULL,
    `condition`    VARCHAR(512) NULL,
    pathogenicity  VARCHAR(255) NULL,
    review_status  VARCHAR(255) NULL,
    submission_num INT          NULL,
    last_evaluated VARCHAR(32)  NULL,
    KEY idx_clinvar_submission_clinvar (clinvar_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- PMIDs cited by a ClinVar record.
CREATE TABLE IF NOT EXISTS clinvar_citation (
    clinvar_id VARCHAR(32) NOT NULL,
    pmid       VARCHAR(32) NOT NULL,
    PRIMARY KEY (clinvar_id, pmid)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- ---------------------------------------------------------------------------------------------
-- ACMG evidence: system ('sys_', read by the Auto statements, copied by the FromSys inserts)
-- and per user ('user_', upserted and deleted by EvidenceHandler). (primary datasource)
-- ---------------------------------------------------------------------------------------------

-- Automatic criteria (BA1, BS1, PM2, PVS1, ...). EvidenceInfoEntity.
CREATE TABLE IF NOT EXISTS sys_evidence (
    variant_id       VARCHAR(255) NOT NULL,
    acmg_name        VARCHAR(16)  NOT NULL,
    acmg_value       VARCHAR(64)  NULL,
    acmg_description TEXT         NULL,
    status           VARCHAR(16)  NULL,
    PRIMARY KEY (variant_id, acmg_name)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

CREATE TABLE IF NOT EXISTS user_evidence (
    id               INT          NOT NULL AUTO_INCREMENT,
    user_id          INT          NOT NULL,
    variant_id       VARCHAR(255) NOT NULL,
    acmg_name        VARCHAR(16)  NOT NULL,
    acmg_value       VARCHAR(64)  NULL,
    acmg_description TEXT         NULL,
    status           VARCHAR(16)  NULL,
    PRIMARY KEY (id),
    UNIQUE KEY uk_user_evidence (user_id, variant_id, acmg_name),
    KEY idx_user_evidence_variant (variant_id, user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- PM3 / BP2. Pm3Bp2InfoEntity.
CREATE TABLE IF NOT EXISTS sys_pm3bp2 (
    id                   INT          NOT NULL AUTO_INCREMENT,
    variant_id           VARCHAR(255) NOT NULL,
    acmg_name            VARCHAR(16)  NOT NULL,
    publication_type     VARCHAR(16)  NULL,
    publication          VARCHAR(255) NULL,
    strength             VARCHAR(64)  NULL,
    phase                VARCHAR(64)  NULL,
    inheritance          VARCHAR(255) NULL,
    allele2              VARCHAR(255) NULL,
    pathogenicity        VARCHAR(255) NULL,
    pathogenicity_source VARCHAR(255) NULL,
    proband_num          INT          NULL,
    points               VARCHAR(32)  NULL,
    evidence_sentence    TEXT         NULL,
    comment              TEXT         NULL,
    status               VARCHAR(16)  NULL,
    PRIMARY KEY (id),
    KEY idx_sys_pm3bp2_variant (variant_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

CREATE TABLE IF NOT EXISTS user_pm3bp2 (
    id                   INT          NOT NULL AUTO_INCREMENT,
    user_id              INT          NOT NULL,
    variant_id           VARCHAR(255) NOT NULL,
    acmg_name            VARCHAR(16)  NOT NULL,
    publication_type     VARCHAR(16)  NULL,
    publication          VARCHAR(255) NULL,
    strength             VARCHAR(64)  NULL,
    phase                VARCHAR(64)  NULL,
    inheritance          VARCHAR(255) NULL,
    allele2              VARCHAR(255) NULL,
    pathogenicity        VARCHAR(255) NULL,
    pathogenicity_source VARCHAR(255) NULL,
    proband_num          INT          NULL,
    points               VARCHAR(32)  NULL,
    evidence_sentence    TEXT         NULL,
    comment              TEXT         NULL,
    status               VARCHAR(16)  NULL,
    PRIMARY KEY (id),
    KEY idx_user_pm3bp2_variant (variant_id, user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- PP1 / BS4. Pp1Bs4InfoEntity.
CREATE TABLE IF NOT EXISTS sys_pp1bs4 (
    id                     INT          NOT NULL AUTO_INCREMENT,
    variant_id             VARCHAR(255) NOT NULL,
    acmg_name              VARCHAR(16)  NOT NULL,
    publication_type       VARCHAR(16)  NULL,
    publication            VARCHAR(255) NULL,
    strength               VARCHAR(64)  NULL,
    genotype               VARCHAR(255) NULL,
    genotype_desc          TEXT         NULL,
    phenotype              VARCHAR(512) NULL,
    phenotype_desc         TEXT         NULL,
    inheritance            VARCHAR(255) NULL,
    affected_segregation   VARCHAR(32)  NULL,
    unaffected_segregation VARCHAR(32)  NULL,
    non_segregation        VARCHAR(32)  NULL,
    lod_score_user         VARCHAR(32)  NULL,
    lod_score              VARCHAR(32)  NULL,
    case_num               VARCHAR(32)  NULL,
    figure                 VARCHAR(512) NULL,
    evidence_sentence      TEXT         NULL,
    comment                TEXT         NULL,
    status                 VARCHAR(16)  NULL,
    PRIMARY KEY (id),
    KEY idx_sys_pp1bs4_variant (variant_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

CREATE TABLE IF NOT EXISTS user_pp1bs4 (
    id                     INT          NOT NULL AUTO_INCREMENT,
    user_id                INT          NOT NULL,
    variant_id             VARCHAR(255) NOT NULL,
    acmg_name              VARCHAR(16)  NOT NULL,
    publication_type       VARCHAR(16)  NULL,
    publication            VARCHAR(255) NULL,
    strength               VARCHAR(64)  NULL,
    genotype               VARCHAR(255) NULL,
    genotype_desc          TEXT         NULL,
    phenotype              VARCHAR(512) NULL,
    phenotype_desc         TEXT         NULL,
    inheritance            VARCHAR(255) NULL,
    affected_segregation   VARCHAR(32)  NULL,
    unaffected_segregation VARCHAR(32)  NULL,
    non_segregation        VARCHAR(32)  NULL,
    lod_score_user         VARCHAR(32)  NULL,
    lod_score              VARCHAR(32)  NULL,
    case_num               VARCHAR(32)  NULL,
    figure                 VARCHAR(512) NULL,
    evidence_sentence      TEXT         NULL,
    comment                TEXT         NULL,
    status                 VARCHAR(16)  NULL,
    PRIMARY KEY (id),
    KEY idx_user_pp1bs4_variant (variant_id, user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- PP4 / BP5. Pp4Bp5InfoEntity (evidence_sentence is read as the property evidenceSentencs, as
-- the entity spells it).
CREATE TABLE IF NOT EXISTS sys_pp4bp5 (
    id                INT          NOT NULL AUTO_INCREMENT,
    variant_id        VARCHAR(255) NOT NULL,
    acmg_name         VARCHAR(16)  NOT NULL,
    publication_type  VARCHAR(16)  NULL,
    publication       VARCHAR(255) NULL,
    strength          VARCHAR(64)  NULL,
    phenotype         VARCHAR(512) NULL,
    phenotype_omim_id VARCHAR(32)  NULL,
    inheritance       VARCHAR(255) NULL,
    proband_num       INT          NULL,
    evidence_sentence TEXT         NULL,
    comment           TEXT         NULL,
    status            VARCHAR(16)  NULL,
    PRIMARY KEY (id),
    KEY idx_sys_pp4bp5_variant (variant_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

CREATE TABLE IF NOT EXISTS user_pp4bp5 (
    id                INT          NOT NULL AUTO_INCREMENT,
    user_id           INT          NOT NULL,
    variant_id        VARCHAR(255) NOT NULL,
    acmg_name         VARCHAR(16)  NOT NULL,
    publication_type  VARCHAR(16)  NULL,
    publication       VARCHAR(255) NULL,
    strength          VARCHAR(64)  NULL,
    phenotype         VARCHAR(512) NULL,
    phenotype_omim_id VARCHAR(32)  NULL,
    inheritance       VARCHAR(255) NULL,
    proband_num       INT          NULL,
    evidence_sentence TEXT         NULL,
    comment           TEXT         NULL,
    status            VARCHAR(16)  NULL,
    PRIMARY KEY (id),
    KEY idx_user_pp4bp5_variant (variant_id, user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- PS2 / PM6. Ps2Pm6InfoEntity.
CREATE TABLE IF NOT EXISTS sys_ps2pm6 (
    id                     INT          NOT NULL AUTO_INCREMENT,
    variant_id             VARCHAR(255) NOT NULL,
    acmg_name              VARCHAR(16)  NOT NULL,
    publication_type       VARCHAR(16)  NULL,
    publication            VARCHAR(255) NULL,
    strength               VARCHAR(64)  NULL,
    de_novo_status         VARCHAR(64)  NULL,
    phenotype              VARCHAR(512) NULL,
    phenotypic_consistency VARCHAR(64)  NULL,
    proband_num            INT          NULL,
    points                 VARCHAR(32)  NULL,
    figure                 VARCHAR(512) NULL,
    evidence_sentence      TEXT         NULL,
    comment                TEXT         NULL,
    status                 VARCHAR(16)  NULL,
    PRIMARY KEY (id),
    KEY idx_sys_ps2pm6_variant (variant_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

CREATE TABLE IF NOT EXISTS user_ps2pm6 (
    id                     INT          NOT NULL AUTO_INCREMENT,
    user_id                INT          NOT NULL,
    variant_id             VARCHAR(255) NOT NULL,
    acmg_name              VARCHAR(16)  NOT NULL,
    publication_type       VARCHAR(16)  NULL,
    publication            VARCHAR(255) NULL,
    strength               VARCHAR(64)  NULL,
    de_novo_status         VARCHAR(64)  NULL,
    phenotype              VARCHAR(512) NULL,
    phenotypic_consistency VARCHAR(64)  NULL,
    proband_num            INT          NULL,
    points                 VARCHAR(32)  NULL,
    figure                 VARCHAR(512) NULL,
    evidence_sentence      TEXT         NULL,
    comment                TEXT         NULL,
    status                 VARCHAR(16)  NULL,
    PRIMARY KEY (id),
    KEY idx_user_ps2pm6_variant (variant_id, user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- PS3 / BS3. Ps3Bs3InfoEntity.
CREATE TABLE IF NOT EXISTS sys_ps3bs3 (
    id                INT          NOT NULL AUTO_INCREMENT,
    variant_id        VARCHAR(255) NOT NULL,
    acmg_name         VARCHAR(16)  NOT NULL,
    publication_type  VARCHAR(16)  NULL,
    publication       VARCHAR(255) NULL,
    strength          VARCHAR(64)  NULL,
    experiment        TEXT         NULL,
    function_change   VARCHAR(255) NULL,
    figure            VARCHAR(512) NULL,
    evidence_sentence TEXT         NULL,
    comment           TEXT         NULL,
    status            VARCHAR(16)  NULL,
    PRIMARY KEY (id),
    KEY idx_sys_ps3bs3_variant (variant_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

CREATE TABLE IF NOT EXISTS user_ps3bs3 (
    id                INT          NOT NULL AUTO_INCREMENT,
    user_id           INT          NOT NULL,
    variant_id        VARCHAR(255) NOT NULL,
    acmg_name         VARCHAR(16)  NOT NULL,
    publication_type  VARCHAR(16)  NULL,
    publication       VARCHAR(255) NULL,
    strength          VARCHAR(64)  NULL,
    experiment        TEXT         NULL,
    function_change   VARCHAR(255) NULL,
    figure            VARCHAR(512) NULL,
    evidence_sentence TEXT         NULL,
    comment           TEXT         NULL,
    status            VARCHAR(16)  NULL,
    PRIMARY KEY (id),
    KEY idx_user_ps3bs3_variant (variant_id, user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- PS4. Ps4InfoEntity.
CREATE TABLE IF NOT EXISTS sys_ps4 (
    id                     INT          NOT NULL AUTO_INCREMENT,
    variant_id             VARCHAR(255) NOT NULL,
    acmg_name              VARCHAR(16)  NOT NULL,
    publication_type       VARCHAR(16)  NULL,
    publication            VARCHAR(255) NULL,
    strength               VARCHAR(64)  NULL,
    inheritance            VARCHAR(255) NULL,
    phenotype              VARCHAR(512) NULL,
    ancestry               VARCHAR(255) NULL,
    allele_in_patient      INT          NULL,
    total_allele_in_patient INT         NULL,
    allele_in_control      INT          NULL,
    total_allele_in_control INT         NULL,
    odds_ratio_user        DOUBLE       NULL,
    odd_ratio              DOUBLE       NULL,
    odds_ratio_lower       DOUBLE       NULL,
    odds_ratio_upper       DOUBLE       NULL,
    proband_num            INT          NULL,
    p_value                VARCHAR(32)  NULL,
    evidence_sentence      TEXT         NULL,
    comment                TEXT         NULL,
    status                 VARCHAR(16)  NULL,
    PRIMARY KEY (id),
    KEY idx_sys_ps4_variant (variant_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

CREATE TABLE IF NOT EXISTS user_ps4 (
    id                     INT          NOT NULL AUTO_INCREMENT,
    user_id                INT          NOT NULL,
    variant_id             VARCHAR(255) NOT NULL,
    acmg_name              VARCHAR(16)  NOT NULL,
    publication_type       VARCHAR(16)  NULL,
    publication            VARCHAR(255) NULL,
    strength               VARCHAR(64)  NULL,
    inheritance            VARCHAR(255) NULL,
    phenotype              VARCHAR(512) NULL,
    ancestry               VARCHAR(255) NULL,
    allele_in_patient      INT          NULL,
    total_allele_in_patient INT         NULL,
    allele_in_control      INT          NULL,
    total_allele_in_control INT         NULL,
    odds_ratio_user        DOUBLE       NULL,
    odd_ratio              DOUBLE       NULL,
    odds_ratio_lower       DOUBLE       NULL,
    odds_ratio_upper       DOUBLE       NULL,
    proband_num            INT          NULL,
    p_value                VARCHAR(32)  NULL,
    evidence_sentence      TEXT         NULL,
    comment                TEXT         NULL,
    status                 VARCHAR(16)  NULL,
    PRIMARY KEY (id),
    KEY idx_user_ps4_variant (variant_id, user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- A user's copy (collect) of a variant and its classification. UserCollectEntity; the
-- timestamps serve ManagerEntity.
CREATE TABLE IF NOT EXISTS user_collect (
    user_id             INT          NOT NULL,
    variant_id          VARCHAR(255) NOT NULL,
    gene                VARCHAR(64)  NULL,
    hgvs_c              VARCHAR(255) NULL,
    hgvs_p              VARCHAR(255) NULL,
    consequence         VARCHAR(255) NULL,
    auto_interpretation VARCHAR(64)  NULL,
    criteria_provided   VARCHAR(512) NULL,
    is_manual           VARCHAR(8)   NULL,
    create_time         DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
    manual_update_time  DATETIME     NULL,
    PRIMARY KEY (user_id, variant_id),
    KEY idx_user_collect_variant (variant_id),
    KEY idx_user_collect_gene (gene)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- ---------------------------------------------------------------------------------------------
-- Literature (primary datasource; pmid_relevance is also read through the aleph datasource)
-- ---------------------------------------------------------------------------------------------

-- PubMed metadata of a paper. PmidInfoEntity.
CREATE TABLE IF NOT EXISTS pmid_info (
    pmid          VARCHAR(32)  NOT NULL,
    journal_title VARCHAR(512) NULL,
    journal_abbr  VARCHAR(255) NULL,
    first_author  VARCHAR(255) NULL,
    year          VARCHAR(8)   NULL,
    article_title TEXT         NULL,
    PRIMARY KEY (pmid)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- NCBI PMC-ids list. PublicationInfoEntity (column names are its @Column names).
CREATE TABLE IF NOT EXISTS publication_info (
    `Journal Title` VARCHAR(512) NULL,
    `ISSN`          VARCHAR(16)  NULL,
    `eISSN`         VARCHAR(16)  NULL,
    `Year`          VARCHAR(8)   NULL,
    `Volume`        VARCHAR(64)  NULL,
    `Issue`         VARCHAR(64)  NULL,
    `Page`          VARCHAR(64)  NULL,
    `DOI`           VARCHAR(255) NULL,
    `PMCID`         VARCHAR(32)  NULL,
    `PMID`          VARCHAR(32)  NULL,
    `Manuscript Id` VARCHAR(64)  NULL,
    `Release Date`  VARCHAR(32)  NULL,
    KEY idx_publication_info_pmid (`PMID`),
    KEY idx_publication_info_pmcid (`PMCID`)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- Papers stored locally (source 'sys' from an external look-up, 'user' when a user added it).
-- PublicationPaperEntity.
CREATE TABLE IF NOT EXISTS publication_paper (
    pmid          VARCHAR(32)  NOT NULL,
    pmcid         VARCHAR(32)  NULL,
    doi           VARCHAR(255) NULL,
    title         TEXT         NULL,
    journal       VARCHAR(512) NULL,
    journalabbr   VARCHAR(255) NULL,
    first_author  VARCHAR(255) NULL,
    `date`        VARCHAR(32)  NULL,
    abstract_text MEDIUMTEXT   NULL,
    citation_num  VARCHAR(16)  NULL,
    type          VARCHAR(64)  NULL,
    source        VARCHAR(16)  NULL,
    PRIMARY KEY (pmid),
    KEY idx_publication_paper_pmcid (pmcid),
    KEY idx_publication_paper_doi (doi),
    KEY idx_publication_paper_title (title(255))
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- The PMIDs a user added for a variant, as one comma-separated list. PmidVariantInfoEntity.
CREATE TABLE IF NOT EXISTS user_paper (
    user_id    INT          NOT NULL,
    variant_id VARCHAR(255) NOT NULL,
    pmid       TEXT         NOT NULL,
    PRIMARY KEY (user_id, variant_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- Variants a paper is relevant to: variant_id and relevance are parallel comma lists.
-- PmidVariantInfoEntity.
CREATE TABLE IF NOT EXISTS pmid_relevance (
    pmid       VARCHAR(32) NOT NULL,
    variant_id TEXT        NULL,
    relevance  TEXT        NULL,
    PRIMARY KEY (pmid)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- PMIDs of a variant as one comma-separated list. VariantPublicationEntity.
CREATE TABLE IF NOT EXISTS variant_publication (
    variant_id VARCHAR(255) NOT NULL,
    pmid       TEXT         NULL,
    PRIMARY KEY (variant_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- Case rows of a variant shown in the paper page table. PmidTableInfoEntity.
CREATE TABLE IF NOT EXISTS pmid_table_info (
    variant_id VARCHAR(255) NOT NULL,
    relevance  VARCHAR(32)  NULL,
    evidence   VARCHAR(255) NULL,
    submitter  VARCHAR(255) NULL,
    comment    TEXT         NULL,
    KEY idx_pmid_table_info_variant (variant_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- PubTator mentions of a paper (type Gene, Disease, Mutation/Variant, ...). PubtatorEntity.
CREATE TABLE IF NOT EXISTS pubtator (
    pmid       VARCHAR(32)  NOT NULL,
    type       VARCHAR(32)  NOT NULL,
    concept_id VARCHAR(255) NULL,
    mentions   TEXT         NULL,
    resource   VARCHAR(255) NULL,
    KEY idx_pubtator_pmid_type (pmid, type)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- ---------------------------------------------------------------------------------------------
-- Interpreters and groups (primary datasource)
-- ---------------------------------------------------------------------------------------------

-- Work items of an interpreter (status '0' not started, '1' interpreting, '2' completed).
-- InterpretorWorkEntity.
CREATE TABLE IF NOT EXISTS interpreter_work (
    user_id        INT          NOT NULL,
    variant_id     VARCHAR(255) NOT NULL,
    submitter      VARCHAR(255) NULL,
    gene           VARCHAR(64)  NULL,
    c_hgvs         VARCHAR(255) NULL,
    p_hgvs         VARCHAR(255) NULL,
    consequence    VARCHAR(255) NULL,
    interpretation VARCHAR(64)  NULL,
    criteria       VARCHAR(512) NULL,
    pmid           TEXT         NULL,
    status         VARCHAR(8)   NULL,
    create_time    DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_time    DATETIME     NULL,
    PRIMARY KEY (user_id, variant_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- GroupInfoEntity.
CREATE TABLE IF NOT EXISTS group_info (
    group_id     INT          NOT NULL AUTO_INCREMENT,
    group_name   VARCHAR(255) NULL,
    group_leader VARCHAR(255) NULL,
    PRIMARY KEY (group_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- Members of a group.
CREATE TABLE IF NOT EXISTS group_member (
    group_id INT NOT NULL,
    user_id  INT NOT NULL,
    PRIMARY KEY (group_id, user_id),
    KEY idx_group_member_user (user_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- ---------------------------------------------------------------------------------------------
-- Literature relevance (aleph datasource)
-- ---------------------------------------------------------------------------------------------

-- Literature summary of a variant (status '-1' means no usable result). AlephInfoEntity.
CREATE TABLE IF NOT EXISTS aleph_info (
    variant_id        VARCHAR(255) NOT NULL,
    literature_number VARCHAR(16)  NULL,
    pmid_auto         TEXT         NULL,
    pmcid_auto        TEXT         NULL,
    source            VARCHAR(255) NULL,
    source_number     VARCHAR(16)  NULL,
    summary           TEXT         NULL,
    status            VARCHAR(8)   NULL,
    PRIMARY KEY (variant_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- Literature evidence of a variant per source. AlephEvidenceEntity (source is read as the
-- property souce, as the entity spells it).
CREATE TABLE IF NOT EXISTS aleph_evidence (
    variant_id       VARCHAR(255) NOT NULL,
    type             VARCHAR(64)  NULL,
    pmid             TEXT         NULL,
    pmcid            TEXT         NULL,
    source           VARCHAR(255) NULL,
    source_clinvar   TEXT         NULL,
    source_avada     TEXT         NULL,
    source_hgmd      TEXT         NULL,
    source_pubtator  TEXT         NULL,
    status           VARCHAR(8)   NULL,
    PRIMARY KEY (variant_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;

-- ---------------------------------------------------------------------------------------------
-- Users (userinfo datasource)
-- ---------------------------------------------------------------------------------------------

-- Registered users; user_id is a UUID, password is the DataMaskingUtils hash. UserInfoEntity.
CREATE TABLE IF NOT EXISTS user_info (
    user_id      VARCHAR(64)  NOT NULL,
    username     VARCHAR(255) NULL,
    email        VARCHAR(255) NOT NULL,
    password     VARCHAR(255) NULL,
    organization VARCHAR(255) NULL,
    role         INT          NULL,
    status       INT          NULL,
    create_time  DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
    update_time  DATETIME     NULL,
    PRIMARY KEY (user_id),
    UNIQUE KEY uk_user_info_email (email),
    UNIQUE KEY uk_user_info_username (username)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_unicode_ci;
