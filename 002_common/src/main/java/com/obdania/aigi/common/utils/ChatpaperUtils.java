/*
 * Static helpers for ACMG case records held as fastjson objects. isCheck reports whether a
 * record's info object carries an acmgs map; checkAcmgs, which needs that map to exist, tests
 * whether every key in it is one of the lowercase codes from manualEvidences. formatInput rebuilds
 * one evidence entry with only the fields its code defines, filling pmid_info and id when they are
 * absent or empty, and removeId strips the "_id" key in place. nerFormat flattens the mention
 * strings of a list of PubtatorEntity records into one delimited string.
 */
package com.obdania.aigi.common.utils;

import com.alibaba.fastjson.JSONObject;
import com.obdania.aigi.mbg.entity.PubtatorEntity;
import com.fasterxml.uuid.Generators;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

@Component
public class ChatpaperUtils {


    /**
     * 去除多余字段
     */
    public static JSONObject removeId(JSONObject jsonObject) {
        // Mutates the argument and returns the same instance, so callers holding the original see
        // the removal too.
        jsonObject.remove("_id");
        return jsonObject;
    }


    /**
     * 检测案例是否进行了ACMG分类
     */
    public static Boolean isCheck(JSONObject input) {

        // A missing info object counts as not classified; without this check the acmgs lookup
        // below would throw NullPointerException.
        if (input.getJSONObject("info") == null) {
            return false;
        }

        // Any acmgs object counts, even an empty one.
        if (input.getJSONObject("info").getJSONObject("acmgs")!= null) {
            return true;
        }
        return false;
    }

    /**
     * 检测ACMG证据是否均为人工证据
     */
    public static Boolean checkAcmgs(JSONObject input) {
        // Throws NullPointerException when info or acmgs is absent, so callers must first get true
        // from isCheck.
        List<String> indexs = new ArrayList<>(input.getJSONObject("info").getJSONObject("acmgs").keySet());
        // Keys are compared case-sensitively against the lowercase list, so "PM3" fails; an empty
        // acmgs map returns true because containsAll of nothing holds.
        return new HashSet<>(manualEvidences()).containsAll(indexs);
    }

    /**
     * 人工证据列表
     */
    public static List<String> manualEvidences() {
        // A new list on every call, so callers may change it freely; these eleven codes are the
        // ones formatInput handles.
        List<String> lists = new ArrayList<>();
        lists.add("pm3");
        lists.add("bp2");
        lists.add("ps2");
        lists.add("pm6");
        lists.add("pp4");
        lists.add("bp5");
        lists.add("pp1");
        lists.add("bs4");
        lists.add("ps4");
        lists.add("ps3");
        lists.add("bs3");
        return lists;
    }

    /**
     * ACMG案例证据数据格式化
     */
    public static JSONObject formatInput(String code, JSONObject input) {

        // Copies only the keys listed for each code, so every other input key is dropped. An
        // unknown code returns an empty object, and a null code throws NullPointerException from
        // the string switch.
        JSONObject output = new JSONObject();

        switch (code) {
            case "pm3":
            case "bp2":
                output.put("phase", input.getString("phase"));
                output.put("pathogenicity_source", input.getString("pathogenicity_source"));
                output.put("pathogenicity", input.getString("pathogenicity"));
                output.put("strength", input.getString("strength"));
                output.put("evidence", input.getString("evidence"));
                output.put("publication", input.getString("publication"));
                output.put("comment", input.getString("comment"));
                output.put("allele2", input.getString("allele2"));
                output.put("proband", input.getString("proband"));
                // An absent pmid_info becomes an empty object, so readers never get null for it.
                output.put("pmid_info", input.getJSONObject("pmid_info") != null ? input.getJSONObject("pmid_info") : new JSONObject());
                // Only an id of exactly the empty string gets a fresh time-based UUID; any other
                // value, including an absent id, is copied as it is.
                if (!"".equals(input.getString("id"))) {
                    output.put("id", input.getString("id"));
                } else {
                    output.put("id", Generators.timeBasedGenerator().generate().toString());
                }

                break;
            case "pp1":
            case "bs4":
                output.put("inheritance", input.getString("inheritance"));
                output.put("phenotype", input.getString("phenotype"));
                output.put("genotype_description", input.getString("genotype_description"));
                output.put("strength", input.getString("strength"));
                // Numeric fields go through getDouble and getInteger, so they are stored as
                // numbers or null rather than as the input's strings.
                output.put("lod_score", input.getDouble("lod_score"));
                output.put("lod_score_user", input.getDouble("lod_score_user"));
                output.put("evidence", input.getString("evidence"));
                output.put("phenotype_description", input.getString("phenotype_description"));
                output.put("unaffected_segregation", input.getDouble("unaffected_segregation"));
                output.put("genotype", input.getString("genotype"));
                output.put("non_segregation", input.getDouble("non_segregation"));
                output.put("publication", input.getString("publication"));
                output.put("comment", input.getString("comment"));
                output.put("case", input.getInteger("case"));
                output.put("affected_segregation", input.getDouble("affected_segregation"));
                output.put("figure_path", input.getString("figure_path"));
                output.put("pmid_info", input.getJSONObject("pmid_info") != null ? input.getJSONObject("pmid_info") : new JSONObject());
                if (!"".equals(input.getString("id"))) {
                    output.put("id", input.getString("id"));
                } else {
                    output.put("id", Generators.timeBasedGenerator().generate().toString());
                }

                break;
            case "pp4":
            case "bp5":
                output.put("strength", input.getString("strength"));
                output.put("publication", input.getString("publication"));
                output.put("phenotype", input.getString("phenotype"));
                output.put("phenotype_omim_id", input.getString("phenotype_omim_id")); //表型id
                output.put("inheritance", input.getString("inheritance"));
                output.put("proband", input.getString("proband")); // 家系成员
                output.put("evidence", input.getString("evidence"));
                output.put("comment", input.getString("comment"));
                output.put("pmid_info", input.getJSONObject("pmid_info") != null ? input.getJSONObject("pmid_info") : new JSONObject());
                if (!"".equals(input.getString("id"))) {
                    output.put("id", input.getString("id"));
                } else {
                    output.put("id", Generators.timeBasedGenerator().generate().toString());
                }

                break;
            case "ps2":
            case "pm6":
                output.put("strength", input.getString("strength"));
                output.put("publication", input.getString("publication"));
                output.put("denovo_status", input.getString("denovo_status"));
                output.put("phenotype", input.getString("phenotype"));
                output.put("phenotypic_consistency", input.getString("phenotypic_consistency"));
                output.put("point", input.getString("point"));
                output.put("figure_path", input.getString("figure_path"));
                output.put("proband", input.getString("proband"));
                output.put("evidence", input.getString("evidence"));
                output.put("comment", input.getString("comment"));
                output.put("pmid_info", input.getJSONObject("pmid_info") != null ? input.getJSONObject("pmid_info") : new JSONObject());
                if (!"".equals(input.getString("id"))) {
                    output.put("id", input.getString("id"));
                } else {
                    output.put("id", Generators.timeBasedGenerator().generate().toString());
                }

                break;
            case "ps3":
            case "bs3":
                output.put("publication", input.getString("publication"));
                output.put("strength", input.getString("strength"));
                output.put("experiment", input.getString("experiment"));
                output.put("function_change", input.getString("function_change"));
                output.put("figure_path", input.getString("figure_path"));
                output.put("evidence", input.getString("evidence"));
                output.put("comment", input.getString("comment"));
                output.put("pmid_info", input.getJSONObject("pmid_info") != null ? input.getJSONObject("pmid_info") : new JSONObject());
                if (!"".equals(input.getString("id"))) {
                    output.put("id", input.getString("id"));
                } else {
                    output.put("id", Generators.timeBasedGenerator().generate().toString());
                }

                break;
            case "ps4":
                output.put("publication", input.getString("publication"));
                output.put("strength", input.getString("strength"));
                output.put("phenotype", input.getString("phenotype"));
                output.put("ancestry", input.getString("ancestry"));
                // Allele counts for patients and controls are stored as integers.
                output.put("allele_in_patient", input.getInteger("allele_in_patient")); //在患者中allele
                output.put("total_allele_in_patient", input.getInteger("total_allele_in_patient")); //在患者中总allele
                output.put("allele_in_control", input.getInteger("allele_in_control")); //在对照中allele
                output.put("total_allele_in_control", input.getInteger("total_allele_in_control"));  //在对照中总allele
                output.put("odds_ratio_user", input.getDouble("odds_ratio_user")); //用户计算OR
                output.put("odds_ratio", input.getDouble("odds_ratio")); //OR计算
                output.put("odds_ratio_lower", input.getDouble("odds_ratio_lower")); // 下置信区间
                output.put("odds_ratio_upper", input.getDouble("odds_ratio_upper")); // 上置信区间
                output.put("patient_frequency", input.getDouble("patient_frequency")); // 患者频率
                output.put("control_frequency", input.getDouble("control_frequency")); // 对照频率
                output.put("confidence_interval", input.getString("confidence_interval")); // 置信区间
                output.put("inheritance", input.getString("inheritance"));
                // Unlike the other codes, ps4 reads proband as an integer.
                output.put("proband", input.getInteger("proband")); // 家系成员
                // ps4 alone fills a missing p_value and comment with "-" instead of leaving them
                // null.
                output.put("p_value", input.getDouble("p_value") != null ? input.getDouble("p_value") : "-");
                output.put("evidence", input.getString("evidence"));
                output.put("comment", input.getString("comment") != null ? input.getString("comment") : "-");
                output.put("pmid_info", input.getJSONObject("pmid_info") != null ? input.getJSONObject("pmid_info") : new JSONObject());
                if (!"".equals(input.getString("id"))) {
                    output.put("id", input.getString("id"));
                } else {
                    output.put("id", Generators.timeBasedGenerator().generate().toString());
                }
                break;
        }
        return output;
    }


    public static String nerFormat(List<PubtatorEntity> entities) {
        // Each entity's mention list is split on "|", trimmed and rejoined with ","; the entities
        // are then joined with "|". Mentions "A | B" and "C" give "A,B|C". The parallel stream
        // keeps list order in the joined result, and an empty list gives "".
        return entities.parallelStream().map(x -> {
            StringBuffer joined = new StringBuffer();
            // Null mentions still contribute an empty segment, so ["A", null, "C"] gives "A||C"
            // and entity positions stay aligned.
            if (x.getMentions() != null) {
                joined.append(Arrays.stream(x.getMentions().split("\\|")).map(i -> i.trim()).collect(Collectors.joining(",")));
            }
            return joined.toString();
        }).collect(Collectors.joining("|"));
    }

}
