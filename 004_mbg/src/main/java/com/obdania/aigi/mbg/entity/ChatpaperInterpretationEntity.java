package com.obdania.aigi.mbg.entity;

import lombok.Data;

import java.util.Map;

/**
 * @Description 文献阅读页的变异解读信息（由 Mongo 中的解读文档手动填充，不是 mapper 的返回类型）
 */
@Data
public class ChatpaperInterpretationEntity {
    //变异ID（variant_id）
    private String variantId;
    //基因
    private String gene;
    //参考基因组版本（genome_version）
    private String genomeVersion;
    //c_hgvs；Lombok 生成 getCHGVS/setCHGVS
    private String cHGVS;
    //p_hgvs；Lombok 生成 getPHGVS/setPHGVS
    private String pHGVS;
    //g_hgvs；Lombok 生成 getGHGVS/setGHGVS
    private String gHGVS;
    //rs_id
    private String rsId;
    //外显子
    private String exon;
    //内含子
    private String intron;
    //变异类型（mutation_type）
    private String mutationType;
    //满足的ACMG证据（met_acmg）
    private String metAcmg;
    //致病性
    private String pathogenicity;
    //英文总结（summary_en）
    private String summaryEn;
    //中文总结（summary_cn）
    private String summaryCn;
    /**
     * 与当前文献相关的ACMG证据项，键为证据名称。声明为 Map 以免本模块依赖 fastjson，
     * 调用方传入的 JSONObject 本身就是 Map&lt;String, Object&gt;。
     */
    private Map<String, Object> acmgs;
    //创建时间（create_time）
    private String createTime;
    //更新时间（update_time）
    private String updateTime;
}
