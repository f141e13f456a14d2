package com.obdania.aigi.common.utils;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.springframework.util.StringUtils;

/**
 * @Description ACMG 证据分组、强度与遗传方式别名辅助类
 */
public class EvidenceUtils {

    static final String population = "Population";
    static final String computation = "Computation";
    /**
     * AcmgEvidenceEnum type of the case, segregation and function criteria.
     */
    static final int semiAutoType = 1;

    /**
     * Inheritance codes (OMIM style, compared in upper case) and the wording the descriptions use
     * in "for <wording> variants". The wordings hold only letters, spaces and hyphens, so
     * AcmgEnum.getValueFromDesc can read them back.
     */
    private static final Map<String, String> inheritanceAlias = new LinkedHashMap<>();

    static {
        inheritanceAlias.put("AD", "autosomal dominant");
        inheritanceAlias.put("AR", "autosomal recessive");
        inheritanceAlias.put("XL", "X-linked");
        inheritanceAlias.put("XLD", "X-linked dominant");
        inheritanceAlias.put("XLR", "X-linked recessive");
        inheritanceAlias.put("YL", "Y-linked");
        inheritanceAlias.put("MT", "mitochondrial");
        inheritanceAlias.put("MI", "mitochondrial");
        inheritanceAlias.put("MITO", "mitochondrial");
        inheritanceAlias.put("DD", "digenic dominant");
        inheritanceAlias.put("DR", "digenic recessive");
        inheritanceAlias.put("SMU", "somatic mutation");
        inheritanceAlias.put("SMO", "somatic mosaicism");
    }

    /**
     * 人群频率证据：PM2, BS1, BA1, BS2, in AcmgEvidenceEnum order. A new mutable list on each call.
     */
    public static List<String> toPopulationCriteria() {
        return codesOf(e -> population.equals(e.getCategory()));
    }

    /**
     * 计算预测证据：PP3, PVS1, PM1, BP4, PM4, BP3, BP7, PS1, PM5, in AcmgEvidenceEnum order.
     */
    public static List<String> toComputation() {
        return codesOf(e -> computation.equals(e.getCategory()));
    }

    /**
     * 半自动证据（病例/共分离/功能）：PM3, BP2, PS2, PM6, PP4, BP5, PP1, BS4, PS4, PS3, BS3, the type-1
     * entries of AcmgEvidenceEnum in enum order (the upper-case form of
     * ChatpaperUtils.manualEvidences).
     */
    public static List<String> toSemiAutoCriteria() {
        return codesOf(e -> e.getType() == semiAutoType);
    }

    /**
     * Maps one criteria token to its strength word with the same rules as
     * ACMGUtils.makeAutoCriteriaStrength: "PM2_Supporting" gives "Supporting", "PS3_M" gives
     * "Moderate", "PM2" gives "Moderate", "PVS1" gives "VeryStrong". A stand-alone code without a
     * suffix ("BA1") gives "VeryStrong", the level ClassificationUtils gives BA1. The token is
     * trimmed; null, blank, one-character or unrecognised tokens give "".
     */
    public static String toStrength(String criteria) {
        if (!StringUtils.hasText(criteria) || criteria.trim().length() < 2) {
            return "";
        }
        String token = criteria.trim();
        String strength = ACMGUtils.makeAutoCriteriaStrength(token);
        if (strength.isEmpty() && token.split("_").length == 1
                && token.toUpperCase(Locale.ROOT).startsWith("BA")) {
            return ClassificationUtils.veryStrong;
        }
        return strength;
    }

    /**
     * 遗传方式转换为别名: "AR" gives "autosomal recessive", "AD" "autosomal dominant", "XLR"
     * "X-linked recessive" (case-insensitive). Several modes separated by "/", "," ";" or "|"
     * ("AD/AR") are joined with " or ". A value that is already a wording, or an unknown code, is
     * returned trimmed and otherwise unchanged; null stays null.
     */
    public static String getInheritanceAlia(String inheritance) {
        if (inheritance == null) {
            return null;
        }
        if (!StringUtils.hasText(inheritance)) {
            return inheritance.trim();
        }
        return Arrays.stream(inheritance.split("[/,;|]"))
                .map(String::trim)
                .filter(StringUtils::hasText)
                .map(x -> inheritanceAlias.getOrDefault(x.toUpperCase(Locale.ROOT), x))
                .distinct()
                .collect(Collectors.joining(" or "));
    }

    private static List<String> codesOf(Predicate<AcmgEnum.AcmgEvidenceEnum> filter) {
        return Arrays.stream(AcmgEnum.AcmgEvidenceEnum.values())
                .filter(e -> e != AcmgEnum.AcmgEvidenceEnum.UNKNOWN)
                .filter(filter)
                .map(e -> e.getName().toUpperCase(Locale.ROOT))
                .collect(Collectors.toList());
    }
}
