package com.obdania.aigi.common.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.springframework.util.StringUtils;

/**
 * @Description 突变类型（VEP/SO consequence）归类与计数辅助类
 */
public class MutationUtils {

    /**
     * Consequence term, lower case and without the "_variant" suffix, to the property name of
     * service.vo.MutationTypeVo it is counted under.
     */
    private static final Map<String, String> adjustMap = new HashMap<>();

    static {
        adjustMap.put("missense", "missense");

        adjustMap.put("synonymous", "synonymous");
        adjustMap.put("stop_retained", "synonymous");
        adjustMap.put("start_retained", "synonymous");

        adjustMap.put("frameshift", "frameshift");

        adjustMap.put("splice_acceptor", "splice");
        adjustMap.put("splice_donor", "splice");
        adjustMap.put("splice_region", "splice");
        adjustMap.put("splice_donor_5th_base", "splice");
        adjustMap.put("splice_donor_region", "splice");
        adjustMap.put("splice_polypyrimidine_tract", "splice");

        adjustMap.put("stop_gained", "nonsense");
        adjustMap.put("nonsense", "nonsense");

        adjustMap.put("5_prime_utr", "utr");
        adjustMap.put("3_prime_utr", "utr");
        adjustMap.put("utr", "utr");

        adjustMap.put("intron", "intron");

        adjustMap.put("inframe_insertion", "inframe");
        adjustMap.put("inframe_deletion", "inframe");
        adjustMap.put("inframe_indel", "inframe");
        adjustMap.put("inframe", "inframe");

        adjustMap.put("intergenic", "intergenic");
        adjustMap.put("upstream_gene", "intergenic");
        adjustMap.put("downstream_gene", "intergenic");

        adjustMap.put("start_lost", "initCodon");
        adjustMap.put("initiator_codon", "initCodon");

        adjustMap.put("stop_lost", "terminatorCodon");

        adjustMap.put("protein_altering", "proteinAltering");
    }

    /**
     * Maps one consequence term onto a MutationTypeVo property name. The term is trimmed and
     * compared case-insensitively, with or without its "_variant" suffix: "missense_variant" and
     * "missense" give "missense", "splice_region_variant" gives "splice", "5_prime_UTR_variant"
     * gives "utr", "stop_gained" gives "nonsense", "start_lost" gives "initCodon", "stop_lost" gives
     * "terminatorCodon", "inframe_insertion" gives "inframe", "protein_altering_variant" gives
     * "proteinAltering". Upstream and downstream gene terms count as "intergenic". Any other term
     * is returned trimmed, so it keeps its own count but matches no MutationTypeVo property; null
     * gives "".
     */
    public static String toAdjust(String term) {
        if (term == null) {
            return "";
        }
        String trimmed = term.trim();
        String key = trimmed.toLowerCase(Locale.ROOT);
        if (key.endsWith("_variant")) {
            key = key.substring(0, key.length() - "_variant".length());
        }
        return adjustMap.getOrDefault(key, trimmed);
    }

    /**
     * Counts each distinct term. The map is ordered by count, highest first; equal counts keep the
     * order of first appearance. Null and blank terms are not counted, and a null array gives an
     * empty map. Example: ["splice", "missense", "splice"] gives {splice=2, missense=1}.
     */
    public static Map<String, Long> toCount(String[] terms) {
        Map<String, Long> counts = new LinkedHashMap<>();
        if (terms == null) {
            return counts;
        }
        for (String term : terms) {
            if (StringUtils.hasText(term)) {
                counts.merge(term, 1L, Long::sum);
            }
        }
        List<Map.Entry<String, Long>> entries = new ArrayList<>(counts.entrySet());
        // List.sort is stable, so equal counts stay in first-appearance order.
        entries.sort((o1, o2) -> o2.getValue().compareTo(o1.getValue()));
        Map<String, Long> sorted = new LinkedHashMap<>();
        for (Map.Entry<String, Long> entry : entries) {
            sorted.put(entry.getKey(), entry.getValue());
        }
        return sorted;
    }
}
