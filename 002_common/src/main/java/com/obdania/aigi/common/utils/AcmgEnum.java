/*
 * Maps ACMG evidence codes to their display metadata and rewrites the numbers inside generated
 * evidence descriptions. AcmgEvidenceEnum holds one constant per code with a category, an int
 * type, an optional default summary and an optional keyword and template. The PM2, BS1, BA1, BS2
 * and PP3 constants override getValues, which extracts the current slot values from a description,
 * and buildValues, which passes those slots to buildDesc so they are swapped for an
 * EvidenceEntity's fields. chargeEnum resolves a code string to its constant.
 */
package com.obdania.aigi.common.utils;

import com.obdania.aigi.mbg.entity.EvidenceEntity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.util.StringUtils;

public class AcmgEnum {

    /**
     * Keyword and template pairs for the five parsed codes; PM2, BS1 and BA1 share identical text,
     * so a description written for one of them parses the same way under the others.
     */
    static final String pm2_keyword = "Popmax Filtering AF is";
    static final String pm2_template = "Popmax Filtering AF is <b>0</b> in <b>na</b> in gnomAD, within the threshold (0≤AF<0.00007) for na variants";

    static final String bs1_keyword = "Popmax Filtering AF is";
    static final String bs1_template = "Popmax Filtering AF is <b>0</b> in <b>na</b> in gnomAD, within the threshold (0≤AF<0.00007) for na variants";

    static final String ba1_keyword = "Popmax Filtering AF is";
    static final String ba1_template = "Popmax Filtering AF is <b>0</b> in <b>na</b> in gnomAD, within the threshold (0≤AF<0.00007) for na variants";

    static final String bs2_keyword = "homozygote(s)";
    static final String bs2_template = "<b>0</b> homozygote(s) are reported in gnomAD, less than the threshold (≥3) for na variants.";

    static final String pp3_keyword = "REVEL score";
    static final String pp3_template = "REVEL score is 0.0, greater than the threshold (0.7) that ClinGen Hearing Loss Expert Panel recommends for PP3.";

    /**
     * Constants whose type is 1 are exactly the eleven codes ChatpaperUtils.manualEvidences lists
     * in lower case; type 0 covers the population and computation codes and -1 only UNKNOWN.
     */
    public enum AcmgEvidenceEnum {
        /**
         * For PM2, BS1 and BA1 the three parsed slots (frequency, population, inheritance) are
         * replaced in that order by the entity's af, afRace and inheritance.
         */
        PM2("PM2", "Population", 0, null, pm2_keyword, pm2_template) {
            @Override
            public String[] getValues(String desc) {
                return getValueFromDesc(desc);
            }

            public String buildValues(EvidenceEntity entity) {
                return buildDesc(entity.getAcmgDescription(), getValues(entity.getAcmgDescription()), entity.getAf(), entity.getAfRace(), entity.getInheritance());
            }
        },
        BS1("BS1", "Population", 0, null, bs1_keyword, bs1_template) {
            @Override
            public String[] getValues(String desc) {
                return getValueFromDesc(desc);
            }

            public String buildValues(EvidenceEntity entity) {
                return buildDesc(entity.getAcmgDescription(), getValues(entity.getAcmgDescription()), entity.getAf(), entity.getAfRace(), entity.getInheritance());
            }
        },
        BA1("BA1", "Population", 0, null, ba1_keyword, ba1_template) {
            @Override
            public String[] getValues(String desc) {
                return getValueFromDesc(desc);
            }

            public String buildValues(EvidenceEntity entity) {
                return buildDesc(entity.getAcmgDescription(), getValues(entity.getAcmgDescription()), entity.getAf(), entity.getAfRace(), entity.getInheritance());
            }
        },
        /**
         * BS2 is the only parsed code that also has a default summary, which equals the start of
         * its template.
         */
        BS2("BS2", "Population", 0, "<b>0</b> homozygote(s) are reported in gnomAD, less than the threshold", bs2_keyword, bs2_template) {
            @Override
            public String[] getValues(String desc) {
                return getValueFromDesc(desc);
            }

            public String buildValues(EvidenceEntity entity) {
                // Only the homozygote count is substituted; the two null params make buildDesc
                // leave the population and inheritance slots as they are.
                return buildDesc(entity.getAcmgDescription(), getValues(entity.getAcmgDescription()), entity.getHomozygote(), null,null);
            }
        },
        /**
         * PP3 parses a single score slot, so only one param is passed and buildDesc's length check
         * (three values against one param) passes.
         */
        PP3("PP3", "Computation", 0, null, pp3_keyword, pp3_template) {
            @Override
            public String[] getValues(String desc) {
                return getRevelScoreFromDesc(desc);
            }

            public String buildValues(EvidenceEntity entity) {
                return buildDesc(entity.getAcmgDescription(), getValues(entity.getAcmgDescription()), entity.getRevelScore());
            }
        },
        /**
         * Constants without overrides inherit the defaults below, so getValues yields three nulls
         * and buildValues yields null.
         */
        PVS1("PVS1", "Computation", 0, null, null, null),
        PM1("PM1", "Computation", 0, null, null, null),
        BP4("BP4", "Computation", 0, null, null, null),
        PM4("PM4", "Computation", 0, null, null, null),
        BP3("BP3", "Computation", 0, null, null, null),
        BP7("BP7", "Computation", 0, null, null, null),
        PS1("PS1", "Computation", 0, null, null, null),
        PM5("PM5", "Computation", 0, null, null, null),
        PM3("PM3", "Case/Segregation", 1, "Homozygous or compound heterozygous in proband(s).", null, null),
        BP2("BP2", "Case/Segregation", 1, "Homozygous or compound heterozygous in proband(s).", null, null),
        PS2("PS2", "Case/Segregation", 1, "Observed in trans with a dominant variant/ observed in cis with a pathogenic variant (use with caution).", null, null),
        PM6("PM6", "Case/Segregation", 1, "Observed in trans with a dominant variant/ observed in cis with a pathogenic variant (use with caution).", null, null),
        PP4("PP4", "Case/Segregation", 1, "Patient's phenotype highly specific for gene or fully sequenced gene set.", null, null),
        BP5("BP5", "Case/Segregation", 1, "Variant in an autosomal dominant gene found in a patient with an alternate explanation.", null, null),
        PP1("PP1", "Case/Segregation", 1, "Segregation in affected relative for recessive and two affected relatives for dominant.", null, null),
        BS4("BS4", "Case/Segregation", 1, "Non-segregation with disease.", null, null),
        PS4("PS4", "Case/Segregation", 1, "Fisher Exact or Chi-squared analysis shows statistical increase in cases over controls.", null, null),
        PS3("PS3", "Function", 1, "PS3: Knock-in mouse model demonstrates the phenotype. PS3_Moderate: Validated functional studies show a deleterious effect. PS3_Supporting: Functional studies with limited validation show a deleterious effect.", null, null),
        BS3("BS3", "Function", 1, "Functional study shows no deleterious effect.", null, null),
        /**
         * UNKNOWN's name is "NA", so chargeEnum("na") returns it rather than null.
         */
        UNKNOWN("NA", "NA", -1, "NA", "NA", "NA") {
            @Override
            public String[] getValues(String desc) {
                return new String[3];
            }

            public String buildValues(EvidenceEntity entity) {
                return null;
            }
        };

        private String name;
        private String category;
        private int type;
        private String defaultSummary;
        private String descKeyWord;
        private String descTemplate;

        AcmgEvidenceEnum(String name, String category, int type, String defaultSummary, String descKeyWord, String descTemplate) {
            this.name = name;
            this.category = category;
            this.type = type;
            this.defaultSummary = defaultSummary;
            this.descKeyWord = descKeyWord;
            this.descTemplate = descTemplate;
        }

        public String getName() {
            return name;
        }

        public String getDescKeyWord() {
            return this.descKeyWord;
        }

        public String getDescTemplate() {
            return this.descTemplate;
        }

        public String getCategory() {
            return category;
        }

        public String getDefaultSummary() {
            return defaultSummary;
        }

        public int getType() {
            return type;
        }

        /**
         * Default for codes whose descriptions are not parsed: a three-slot array of nulls, which
         * buildDesc treats as nothing to replace.
         */
        public String[] getValues(String desc) {
            return new String[3];
        }

        public String buildValues(EvidenceEntity entity) {
            return null;
        }
    }

    /**
     * Matches against each constant's name field ignoring case, so "pm2" and "PM2" both give PM2;
     * an unmatched or null name returns null, since equalsIgnoreCase(null) is false.
     */
    public static AcmgEvidenceEnum chargeEnum(String name) {
        AcmgEvidenceEnum[] values = AcmgEvidenceEnum.values();
        for (AcmgEvidenceEnum value : values) {
            if (value.getName().equalsIgnoreCase(name)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Returns three slots, any of which stays null when its pattern finds nothing; a null
     * description returns all nulls. For the PM2 template the result is {"0", "na", "na"}; for the
     * BS2 template it is {"0", null, "na"}, because that template has no bold word made only of
     * letters.
     */
    public static String[] getValueFromDesc(String desc) {

        String[] values = new String[3];

        if (desc == null) {
            return values;
        }

        String afPattern = "<b>(\\d+(\\.\\d+)?)</b>";
        Pattern pattern = Pattern.compile(afPattern);
        Matcher matcher = pattern.matcher(desc);
        if (matcher.find()) {
            values[0] = matcher.group(1); // 使用 group(1) 获取捕获组中的值
        }


        // The first bold text made only of letters and spaces; a numeric bold such as "<b>0</b>"
        // does not match, so in the PM2 template the search skips to "<b>na</b>".
        String populationPattern = "<b>([A-Za-z\\s]+)</b>";
        pattern = Pattern.compile(populationPattern);
        matcher = pattern.matcher(desc);
        if (matcher.find()) {
            values[1] = matcher.group(1); // 使用 group(1) 获取捕获组中的值
        }

        // Letters, hyphens and spaces between "for " and " variants"; in "for na variants" the
        // capture is "na".
        String variantPattern = "for ([A-Za-z-\\s]+) variants";
        pattern = Pattern.compile(variantPattern);
        matcher = pattern.matcher(desc);
        if (matcher.find()) {
            values[2] = matcher.group(1);
        }

        return values;
    }

    public static String[] getRevelScoreFromDesc(String desc) {

        String[] values = new String[3];

        if (desc == null) {
            return values;
        }

        // The fraction part may be just a dot, so "REVEL score is 0.0," captures "0.0" and stops
        // at the comma; only slot 0 is ever filled.
        String scorePattern = "REVEL score is (\\d+(\\.\\d*)?)";
        Pattern pattern = Pattern.compile(scorePattern);
        Matcher matcher = pattern.matcher(desc);

        if (matcher.find()) {
            values[0] = matcher.group(1);
        }
        return values;
    }

    /**
     * Pairs values[i] with params[i] and skips a pair when either side is blank. If there are
     * fewer values than params, desc comes back unchanged. Replacement is literal text, not regex,
     * and hits only the slot's own occurrence: the first one after the previous slot, since the
     * slots stand in the description in order.
     */
    public static String buildDesc(String desc, String[] values, String... params) {

        // Each param needs a matching value slot; with no params the loop does nothing and desc
        // comes back as given.
        if (values == null || values.length < params.length) {
            return desc;
        }

        int from = 0;
        for (int i = 0; i < params.length; i++) {
            // A blank value means the slot was not found in the description, so no search is made;
            // this also keeps a null desc from being dereferenced when every value is null.
            int at = StringUtils.hasText(values[i]) ? desc.indexOf(values[i], from) : -1;
            if (at >= 0) {
                // A blank param keeps the old text, which still advances the search position.
                // Example: values {"0","na","na"}, params {"0.00001","eas","recessive"} turns
                // "<b>0</b> in <b>na</b> ... for na variants" into "<b>0.00001</b> in <b>eas</b>
                // ... for recessive variants".
                String value = StringUtils.hasText(params[i]) ? params[i] : values[i];
                desc = desc.substring(0, at) + value + desc.substring(at + values[i].length());
                // The next search starts after the inserted text, so a replacement that happens to
                // contain the next slot's text is not matched again.
                from = at + value.length();
            }
        }
        return desc;
    }
}
