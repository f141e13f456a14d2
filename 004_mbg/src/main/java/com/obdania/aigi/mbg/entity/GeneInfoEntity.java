package com.obdania.aigi.mbg.entity;

import lombok.Data;

/**
 * @Description 基因信息实体
 */
@Data
public class GeneInfoEntity {
    //基因符号
    private String approvedSymbol;
    //染色体位置
    private String chromosomeLocation;
    //基因全称
    private String approvedName;
    //Ensembl 基因编号
    private String ensemblGeneId;
    //HGNC 编号
    private String hgncId;
    //NCBI 基因编号
    private String ncbiGeneId;
    //OMIM 编号
    private String omimId;
    //UCSC 基因编号
    private String ucscGeneId;
    //Orphanet 编号
    private String orphanetId;
}
