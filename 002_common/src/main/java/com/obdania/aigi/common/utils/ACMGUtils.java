/*
 * Assembles one JSON object that describes 24 classification criteria, each under its lowercase
 * code, such as "pvs1" or "ps4", from three inputs. Thirteen sections come from evidence rows
 * found by criteria name, whose HTML-like description text is cut apart with split calls to pull
 * out scores and flags. Eleven sections come from lists of evidence entities that come in pairs.
 * Their strength words come from the comma-separated criteria string through
 * makeAutoCriteriaStrength, and each entry's publication is looked up through the static mapper
 * and shaped by makePublicationInfo. The mapper is shared static state that Spring fills through
 * the setter, so the build step must not run before that.
 */
package com.obdania.aigi.common.utils;

import com.alibaba.fastjson.JSONObject;
import com.obdania.aigi.mbg.entity.EvidenceInfoEntity;
import com.obdania.aigi.mbg.entity.Pm3Bp2InfoEntity;
import com.obdania.aigi.mbg.entity.Pp1Bs4InfoEntity;
import com.obdania.aigi.mbg.entity.Pp4Bp5InfoEntity;
import com.obdania.aigi.mbg.entity.Ps2Pm6InfoEntity;
import com.obdania.aigi.mbg.entity.Ps3Bs3InfoEntity;
import com.obdania.aigi.mbg.entity.Ps4InfoEntity;
import com.obdania.aigi.mbg.entity.PublicationInfoEntity;
import com.obdania.aigi.mbg.entity.SemiEvidenceEntity;
import com.obdania.aigi.mbg.mapper.InterpretationMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean so that the container calls the setter below; the static methods
 * depend on that call having happened.
 */
@Component
public class ACMGUtils {
    /**
     * Shared by every caller of the static methods and null until the setter runs. Only the loops
     * that build evidence entries read it, for one publication lookup per entry, so a call with
     * empty entity lists or a null criteria string never touches it.
     */
    private static InterpretationMapper interpretationMapper;

    @Autowired
    public void setInterpretationMapper(InterpretationMapper interpretationMapper) {
        // The setter runs on a bean instance but writes a static field, so the value becomes
        // visible to all static calls. If more than one instance were created, the last injection
        // would be the one kept.
        ACMGUtils.interpretationMapper = interpretationMapper;
    }

    /**
     * Maps one criteria token to a strength word. With an underscore, the part after the first
     * underscore decides: "PM3_Strong" gives "Strong", "PS2_M" gives "Moderate" and "BS4_P" gives
     * "Supporting". Without one, the second character decides: "PM3" gives "Moderate", "BP2" gives
     * "Supporting", "PS4" gives "Strong" and "PVS1" gives "VeryStrong". A trailing underscore such
     * as "PM3_" leaves a single part after split, so it takes the character path. Any other token
     * returns "". A token shorter than two characters throws StringIndexOutOfBoundsException.
     * Package-private so that EvidenceUtils.toStrength uses this same mapping.
     */
    static String makeAutoCriteriaStrength(String token) {

        if (token.split("_").length > 1) {
            switch (token.split("_")[1]) {
                case "P":
                case "Supporting":
                    return "Supporting";
                case "M":
                case "Moderate":
                    return "Moderate";
                case "S":
                case "Strong":
                    return "Strong";
                case "VeryStrong":
                    return "VeryStrong";
            }
        } else {
            switch (token.charAt(1)) {
                case 'P':
                    return "Supporting";
                case 'M':
                    return "Moderate";
                case 'S':
                    return "Strong";
                case 'V':
                    return "VeryStrong";
            }
        }
        return "";

    }

    /**
     * Turns a publication row into eight JSON keys, taking the "release" key from getReleaseDate.
     * A null row, as when the lookup finds nothing, gives an empty object with no keys rather than
     * a "None" marker, so readers must allow for missing keys.
     */
    private static JSONObject makePublicationInfo(PublicationInfoEntity publicationInfo) {
        JSONObject jsonObject = new JSONObject();
        if (publicationInfo != null) {
            jsonObject.put("pmid", publicationInfo.getPmid());
            jsonObject.put("pmcid", publicationInfo.getPmcid());
            jsonObject.put("journal_title", publicationInfo.getJournalTitle());
            jsonObject.put("issn", publicationInfo.getIssn());
            jsonObject.put("year", publicationInfo.getYear());
            jsonObject.put("eissn", publicationInfo.getEissn());
            jsonObject.put("page", publicationInfo.getPage());
            jsonObject.put("release", publicationInfo.getReleaseDate());
        }
        return jsonObject;
    }

    /**
     * Builds the result in two stages. First the thirteen automatic sections, read from
     * evidenceInfos by exact acmgName, are created and stored. Then the eleven semi-automatic
     * sections start as "None" placeholders and are filled from semiEvidence where a group's list
     * is non-empty. Every name read through an unguarded get() must be present in evidenceInfos,
     * or NoSuchElementException is thrown. semiEvidence and its list getters must be non-null. A
     * null criteria string is allowed.
     */
    public static JSONObject makeAcmgCriteria(List<EvidenceInfoEntity> evidenceInfos, SemiEvidenceEntity semiEvidence, String criteria) {
        // Each section object below gets at least "strength", "description" and "comment"; some
        // also get fields parsed from the description text.
        JSONObject acmg = new JSONObject();
        //BA1
        JSONObject ba1 = new JSONObject();
        JSONObject bs1 = new JSONObject();
        JSONObject bs2 = new JSONObject();
        JSONObject pm2 = new JSONObject();
        JSONObject pvs1 = new JSONObject();
        JSONObject pm1 = new JSONObject();
        JSONObject pp3 = new JSONObject();
        JSONObject bp4 = new JSONObject();
        JSONObject pm4 = new JSONObject();
        JSONObject bp3 = new JSONObject();
        JSONObject bp7 = new JSONObject();
        JSONObject ps1 = new JSONObject();
        JSONObject pm5 = new JSONObject();
        // Only BA1's strength and description fall back to "None" when no BA1 row exists. The
        // popmax line that follows still calls get() in its test, so a BA1 row is needed for the
        // method to finish.
        ba1.put("strength", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("BA1")).map(EvidenceInfoEntity::getAcmgValue).findAny().isPresent() ? evidenceInfos.stream().filter(x -> x.getAcmgName().equals("BA1")).map(EvidenceInfoEntity::getAcmgValue).findAny().get() : "None");
        ba1.put("description", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("BA1")).map(EvidenceInfoEntity::getAcmgDescription).findAny().isPresent() ? evidenceInfos.stream().filter(x -> x.getAcmgName().equals("BA1")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get() : "None");
        // A split(...).length > 1 test acts as a "contains" check. Java drops trailing empty
        // strings, though, so a "<b>" that appears only at the very end counts as absent. The
        // value is read from the Optional's string form, "Optional[...]", whose prefix comes
        // before the first "<b>", so the result is the text between the first "<b>" and the first
        // "</b>". For example, "max AF <b>0.12</b> ..." gives "0.12".
        ba1.put("popmax", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("BA1")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get().split("<b>").length > 1 ? evidenceInfos.stream().filter(x -> x.getAcmgName().equals("BA1")).map(EvidenceInfoEntity::getAcmgDescription).findAny().toString().split("</b>")[0].split("<b>")[1] : "None");
        ba1.put("comment", "");

        // From here on, strength and description are fetched with a bare get(), so a BS1 row
        // missing from evidenceInfos ends the whole method with NoSuchElementException.
        bs1.put("strength", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("BS1")).map(EvidenceInfoEntity::getAcmgValue).findAny().get());
        bs1.put("description", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("BS1")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get());
        bs1.put("popmax", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("BS1")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get().split("<b>").length > 1 ? evidenceInfos.stream().filter(x -> x.getAcmgName().equals("BS1")).map(EvidenceInfoEntity::getAcmgDescription).findAny().toString().split("</b>")[0].split("<b>")[1] : "None");
        bs1.put("comment", "");

        bs2.put("strength", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("BS2")).map(EvidenceInfoEntity::getAcmgValue).findAny().get());
        bs2.put("description", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("BS2")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get());
        // BS2 uses the same bold-text extraction as BA1 but stores it under "homozygote". For
        // example, "<b>3</b> homozygotes" gives "3". Without any "<b>", the key holds "None".
        bs2.put("homozygote", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("BS2")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get().split("<b>").length > 1 ? evidenceInfos.stream().filter(x -> x.getAcmgName().equals("BS2")).map(EvidenceInfoEntity::getAcmgDescription).findAny().toString().split("</b>")[0].split("<b>")[1] : "None");
        bs2.put("comment", "");

        pm2.put("strength", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PM2")).map(EvidenceInfoEntity::getAcmgValue).findAny().get());
        pm2.put("description", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PM2")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get());
        // Same popmax extraction as BA1 and BS1, applied to the PM2 description.
        pm2.put("popmax", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PM2")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get().split("<b>").length > 1 ? evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PM2")).map(EvidenceInfoEntity::getAcmgDescription).findAny().toString().split("</b>")[0].split("<b>")[1] : "None");
        pm2.put("comment", "");

        // PVS1, and PM1 below, carry only strength, description and an empty comment; nothing is
        // parsed from their text.
        pvs1.put("strength", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PVS1")).map(EvidenceInfoEntity::getAcmgValue).findAny().get());
        pvs1.put("description", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PVS1")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get());
        pvs1.put("comment", "");

        pm1.put("strength", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PM1")).map(EvidenceInfoEntity::getAcmgValue).findAny().get());
        pm1.put("description", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PM1")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get());
        pm1.put("comment", "");

        pp3.put("strength", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PP3")).map(EvidenceInfoEntity::getAcmgValue).findAny().get());
        pp3.put("description", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PP3")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get());
        // The test looks for the regex "0\.7" anywhere, so "0.72" or "10.7" also pass. When it
        // passes, the value is the text after the first "REVEL score is " up to the next comma.
        // For example, "REVEL score is 0.81, above 0.7" gives "0.81". If "0.7" is present but that
        // phrase is missing, ArrayIndexOutOfBoundsException is thrown.
        pp3.put("revel_score", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PP3")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get().split("0\\.7").length > 1 ? evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PP3")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get().split("REVEL score is ")[1].split(",")[0] : "None");
        // "impact" is matched case-sensitively, but not after "no " in any case, as in the "NO
        // impact" that BP4 reads as no impact.
        pp3.put("splicing", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PP3")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get().split("(?<!(?i:no) )impact").length > 1 ? "impact" : "None");
        pp3.put("comment", "");
        //bp4
        bp4.put("strength", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("BP4")).map(EvidenceInfoEntity::getAcmgValue).findAny().get());
        bp4.put("description", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("BP4")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get());
        // Same REVEL extraction as PP3, keyed on "0.15" instead. For example, "REVEL score is
        // 0.05, below 0.15" gives "0.05".
        bp4.put("revel_score", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("BP4")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get().split("0\\.15").length > 1 ? evidenceInfos.stream().filter(x -> x.getAcmgName().equals("BP4")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get().split("REVEL score is ")[1].split(",")[0] : "None");
        // Matched case-sensitively: only the exact "NO impact" stores the fixed word "No impact",
        // while "no impact" in lowercase gives "None".
        bp4.put("splicing", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("BP4")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get().split("NO impact").length > 1 ? "No impact" : "None");
        bp4.put("comment", "");
        //pm4
        pm4.put("strength", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PM4")).map(EvidenceInfoEntity::getAcmgValue).findAny().get());
        pm4.put("description", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PM4")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get());
        // The tests run as plain substring checks in a fixed order, and the first match wins: "not
        // applicable", then "is applicable", then "but", then "and". A description containing both
        // "but" and "and" takes the "but" branch. If none match, neither gerp_rs nor
        // repetitive_region is written, so both keys are absent from pm4.
        if (evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PM4")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get().split("not applicable").length > 1) {
            // Both applicable outcomes store "None" for gerp_rs and leave repetitive_region unset.
            pm4.put("gerp_rs", "None");
        } else if (evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PM4")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get().split("is applicable").length > 1) {
            pm4.put("gerp_rs", "None");
        } else if (evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PM4")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get().split("but").length > 1) {
            // Inside the "but" branch, a description matching neither inner phrase writes no
            // parsed key at all. GERP_RS must follow "GERP_RS:" whenever an inner phrase matches.
            if (evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PM4")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get().split(" is not in repetitive region").length > 1) {
                // The value runs from "GERP_RS:" to the next "<" only. For example,
                // "GERP_RS:4.1</b> ..." gives "4.1", and repetitive_region stays unset on this
                // path.
                pm4.put("gerp_rs", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PM4")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get().split("GERP_RS:")[1].split("<")[0]);
            } else if (evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PM4")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get().split("is well conserved").length > 1) {
                // In this branch, the GERP_RS value ends at ">" or at a "<" such as a closing tag.
                pm4.put("gerp_rs", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PM4")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get().split("GERP_RS:")[1].split("[<>]")[0]);
                // Takes the text inside the parentheses after the first "in repetitive region (".
                // For example, "in repetitive region (ABC)" gives "ABC". A missing opening phrase
                // throws ArrayIndexOutOfBoundsException.
                pm4.put("repetitive_region", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PM4")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get().split("in repetitive region \\(")[1].split("\\)")[0]);
            }
        } else if (evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PM4")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get().split("and").length > 1) {
            // The "and" branch only ever writes repetitive_region; gerp_rs is not set on this
            // path, so consumers see no gerp_rs key.
            if (evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PM4")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get().split("not well conserved").length > 1) {
                pm4.put("repetitive_region", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PM4")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get().split("in repetitive region \\(")[1].split("\\)")[0]);
            } else if (evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PM4")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get().split(" not in repetitive").length > 1) {
                // "None" here marks that the text says the site is not in a repetitive region,
                // unlike the parenthesised value taken in the sibling branch.
                pm4.put("repetitive_region", "None");
            }
        }
        // pm4 can end with any combination of the optional keys present or absent, depending on
        // which branch above matched.
        pm4.put("comment", "");
        //bp3
        bp3.put("strength", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("BP3")).map(EvidenceInfoEntity::getAcmgValue).findAny().get());
        bp3.put("description", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("BP3")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get());
        bp3.put("comment", "");
        // A "not applicable" BP3 description skips GERP_RS parsing entirely; only this path is
        // safe for text without a "GERP_RS:" marker.
        if (evidenceInfos.stream().filter(x -> x.getAcmgName().equals("BP3")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get().split("not applicable").length > 1) {
            bp3.put("gerp_rs", "None");
        } else {
            // Any ">" anywhere in the description makes the first ">" or "<" the end marker for the
            // GERP_RS value; otherwise "<" is used. "GERP_RS:3.2>..." gives "3.2", and so do
            // "GERP_RS:3.2</b>..." and "GERP_RS:3.2<...". "GERP_RS:" must be present in every
            // non-"not applicable" description, or ArrayIndexOutOfBoundsException is thrown.
            bp3.put("gerp_rs", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("BP3")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get().split(">").length > 1
                    ? evidenceInfos.stream().filter(x -> x.getAcmgName().equals("BP3")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get().split("GERP_RS:")[1].split("[<>]")[0]
                    : evidenceInfos.stream().filter(x -> x.getAcmgName().equals("BP3")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get().split("GERP_RS:")[1].split("<")[0]);
        }
        // Unlike pm4, bp3 always carries repetitive_region, and it is always the empty string,
        // whatever the description says.
        bp3.put("repetitive_region", "");
        //bp7
        bp7.put("strength", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("BP7")).map(EvidenceInfoEntity::getAcmgValue).findAny().get());
        bp7.put("description", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("BP7")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get());
        // The same case-sensitive "NO impact" test as BP4 decides whether splicing is filled.
        if (evidenceInfos.stream().filter(x -> x.getAcmgName().equals("BP7")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get().split("NO impact").length > 1) {
            // Unlike BP4, which stores a fixed word, BP7 stores the whole description text as its
            // splicing value. The isPresent check is always true here, because the test above
            // already required a BP7 row.
            bp7.put("splicing", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("BP7")).map(EvidenceInfoEntity::getAcmgDescription).findAny().isPresent() ? evidenceInfos.stream().filter(x -> x.getAcmgName().equals("BP7")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get() : "None");
        } else {
            bp7.put("splicing", "None");
        }
        bp7.put("comment", "");
        //ps1
        ps1.put("strength", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PS1")).map(EvidenceInfoEntity::getAcmgValue).findAny().get());
        // PS1 mirrors PVS1: strength, description and an empty comment, with nothing parsed.
        ps1.put("description", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PS1")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get());
        ps1.put("comment", "");
        //pm5
        pm5.put("strength", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PM5")).map(EvidenceInfoEntity::getAcmgValue).findAny().get());
        // A null PM5 description is turned into the literal "None" and then compared by reference
        // with "None". Both are the same interned literal only when the lambda substituted it, so
        // the net result is "None" for a null description and the stored description otherwise.
        // findFirst().get() still needs a PM5 row.
        pm5.put("description", evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PM5")).map(x -> {
            if (x.getAcmgDescription() == null)
                return "None";
            return x.getAcmgDescription();
        }).findFirst().get() != "None" ? evidenceInfos.stream().filter(x -> x.getAcmgName().equals("PM5")).map(EvidenceInfoEntity::getAcmgDescription).findAny().get() : "None");
        pm5.put("comment", "");


        // The automatic sections are stored before any semi-automatic work, but the map is only
        // returned at the end, so an exception later discards them too.
        acmg.put("ba1", ba1);
        acmg.put("bs1", bs1);
        acmg.put("bs2", bs2);
        acmg.put("pm2", pm2);
        acmg.put("pvs1", pvs1);
        acmg.put("pm1", pm1);
        acmg.put("pp3", pp3);
        acmg.put("bp4", bp4);
        acmg.put("pm4", pm4);
        acmg.put("bp3", bp3);
        acmg.put("bp7", bp7);
        acmg.put("ps1", ps1);
        acmg.put("pm5", pm5);
        // One object per semi-automatic criterion. They are grouped in pairs that share an entity
        // list: PM3/BP2, PP1/BS4, PP4/BP5, PS2/PM6 and PS3/BS3. PS4 stands alone.
        JSONObject pm3 = new JSONObject();
        JSONObject bp2 = new JSONObject();
        JSONObject pp1 = new JSONObject();
        JSONObject bs4 = new JSONObject();
        JSONObject pp4 = new JSONObject();
        JSONObject bp5 = new JSONObject();
        JSONObject ps2 = new JSONObject();
        JSONObject pm6 = new JSONObject();
        JSONObject ps3 = new JSONObject();
        JSONObject bs3 = new JSONObject();
        JSONObject ps4 = new JSONObject();
        // These "None" placeholders, including the string "None" for evidences, are what a caller
        // sees for any group whose entity list is empty; a filled group replaces evidences with a
        // JSON list.
        pm3.put("strength", "None");
        pm3.put("description", "None");
        pm3.put("evidences", "None");

        bp2.put("strength", "None");
        bp2.put("description", "None");
        bp2.put("evidences", "None");

        pp1.put("strength", "None");
        pp1.put("description", "None");
        pp1.put("evidences", "None");

        bs4.put("strength", "None");
        bs4.put("description", "None");
        bs4.put("evidences", "None");

        pp4.put("strength", "None");
        pp4.put("description", "None");
        pp4.put("evidences", "None");

        bp5.put("strength", "None");
        bp5.put("description", "None");
        bp5.put("evidences", "None");

        ps2.put("strength", "None");
        ps2.put("description", "None");
        ps2.put("evidences", "None");

        pm6.put("strength", "None");
        pm6.put("description", "None");
        pm6.put("evidences", "None");

        ps3.put("strength", "None");
        ps3.put("description", "None");
        ps3.put("evidences", "None");

        bs3.put("strength", "None");
        bs3.put("description", "None");
        bs3.put("evidences", "None");

        ps4.put("strength", "None");
        ps4.put("description", "None");
        ps4.put("evidences", "None");

        // The gate is shared by the pair: one PM3 entity alone still rewrites BP2's strength and
        // gives BP2 an empty evidences list in place of "None". A null list here throws
        // NullPointerException.
        if (!semiEvidence.getPm3bp2().isEmpty()) {
            // Splits criteria on commas and trims each token. Tokens starting with "PM3" are
            // mapped through makeAutoCriteriaStrength, and the words are joined with no separator.
            // For example, "PVS1, PM3_Strong, PP3" gives "Strong", "PM3, PM3_Strong" gives
            // "ModerateStrong", and no PM3 token gives "". A null criteria string leaves "None".
            pm3.put("strength", criteria != null ? Arrays.stream(criteria.split(",")).filter(x -> x.trim().startsWith("PM3")).map(x -> makeAutoCriteriaStrength(x.trim())).collect(Collectors.joining()) : "None");
            // An active group's description becomes the empty string rather than "None", which
            // tells a caller that the group had entities.
            pm3.put("description", "");
            bp2.put("strength", criteria != null ? Arrays.stream(criteria.split(",")).filter(x -> x.trim().startsWith("BP2")).map(x -> makeAutoCriteriaStrength(x.trim())).collect(Collectors.joining()) : "None");
            bp2.put("description", "");
            // The lists are created even when criteria is null, so evidences then becomes an empty
            // list instead of keeping "None".
            List<JSONObject> pm3Lists = new ArrayList<>();
            List<JSONObject> bp2Lists = new ArrayList<>();
            // A null criteria string skips the loop: no entries are built and no publication
            // lookups run.
            if (criteria != null)
                for (Pm3Bp2InfoEntity pm3Bp2Info : semiEvidence.getPm3bp2()) {
                    // Entities are routed by exact acmgName. Names other than PM3 and BP2 are
                    // skipped without error, and a null name throws NullPointerException.
                    if (pm3Bp2Info.getAcmgName().equals("PM3")) {
                        JSONObject pm3Json = new JSONObject();
                        // A fresh random UUID is made on every call, so entry ids are not stable
                        // between two builds from the same data.
                        pm3Json.put("id", String.valueOf(UUID.randomUUID()));
                        pm3Json.put("publication", pm3Bp2Info.getPublication());
                        pm3Json.put("publication_type", pm3Bp2Info.getPublicationType());
                        // One mapper query per entry. A publication with no row gives an empty
                        // pmid_info object instead of a missing key.
                        pm3Json.put("pmid_info", makePublicationInfo(interpretationMapper.selectPublicationInfo(pm3Bp2Info.getPublication())));
                        pm3Json.put("strength", pm3Bp2Info.getStrength());
                        pm3Json.put("phase", pm3Bp2Info.getPhase());
                        pm3Json.put("inheritance", pm3Bp2Info.getInheritance());
                        pm3Json.put("allele2", pm3Bp2Info.getAllele2());
                        pm3Json.put("pathogenicity", pm3Bp2Info.getPathogenicity());
                        pm3Json.put("pathogenicity_source", pm3Bp2Info.getPathogenicitySource());
                        // The proband count is always a string here: toString of the stored
                        // number, or "0" when it is null.
                        pm3Json.put("proband", pm3Bp2Info.getProbandNum() != null ? pm3Bp2Info.getProbandNum().toString() : "0");
                        pm3Json.put("evidence", pm3Bp2Info.getEvidenceSentence());
                        pm3Json.put("comment", pm3Bp2Info.getComment());
                        pm3Lists.add(pm3Json);

                    } else if (pm3Bp2Info.getAcmgName().equals("BP2")) {
                        // BP2 entries have exactly the same keys as PM3 entries and differ only in
                        // the list they go to.
                        JSONObject bp2Json = new JSONObject();
                        bp2Json.put("id", String.valueOf(UUID.randomUUID()));
                        bp2Json.put("publication", pm3Bp2Info.getPublication());
                        bp2Json.put("publication_type", pm3Bp2Info.getPublicationType());
                        bp2Json.put("pmid_info", makePublicationInfo(interpretationMapper.selectPublicationInfo(pm3Bp2Info.getPublication())));
                        bp2Json.put("strength", pm3Bp2Info.getStrength());
                        bp2Json.put("phase", pm3Bp2Info.getPhase());
                        bp2Json.put("inheritance", pm3Bp2Info.getInheritance());
                        bp2Json.put("allele2", pm3Bp2Info.getAllele2());
                        bp2Json.put("pathogenicity", pm3Bp2Info.getPathogenicity());
                        bp2Json.put("pathogenicity_source", pm3Bp2Info.getPathogenicitySource());
                        bp2Json.put("proband", pm3Bp2Info.getProbandNum() != null ? pm3Bp2Info.getProbandNum().toString() : "0");
                        bp2Json.put("evidence", pm3Bp2Info.getEvidenceSentence());
                        bp2Json.put("comment", pm3Bp2Info.getComment());
                        bp2Lists.add(bp2Json);

                    }
                }

            // Replaces the "None" placeholders with the built lists; a list may be empty if no
            // entity carried the matching name.
            pm3.put("evidences", pm3Lists);
            bp2.put("evidences", bp2Lists);
        }

        // The PP1/BS4 group works like PM3/BP2: a shared gate, strengths from the criteria tokens,
        // and entries routed by acmgName.
        if (!semiEvidence.getPp1bs4().isEmpty()) {
            // Same token filter as PM3, keyed on "PP1". For example, "PP1_S" gives "Strong" and
            // "PP1" gives "Supporting".
            pp1.put("strength", criteria != null ? Arrays.stream(criteria.split(",")).filter(x -> x.trim().startsWith("PP1")).map(x -> makeAutoCriteriaStrength(x.trim())).collect(Collectors.joining()) : "None");
            pp1.put("description", "");
            bs4.put("strength", criteria != null ? Arrays.stream(criteria.split(",")).filter(x -> x.trim().startsWith("BS4")).map(x -> makeAutoCriteriaStrength(x.trim())).collect(Collectors.joining()) : "None");
            bs4.put("description", "");
            List<JSONObject> pp1Lists = new ArrayList<>();
            List<JSONObject> bs4Lists = new ArrayList<>();
            if (criteria != null)
                for (Pp1Bs4InfoEntity pp1Bs4Info : semiEvidence.getPp1bs4()) {
                    // PP1 and BS4 entries carry segregation data: genotype and phenotype with
                    // their descriptions, segregation counts, a user-given and a stored LOD score,
                    // and a figure path.
                    if (pp1Bs4Info.getAcmgName().equals("PP1")) {
                        JSONObject pp1Json = new JSONObject();
                        pp1Json.put("id", String.valueOf(UUID.randomUUID()));
                        pp1Json.put("publication", pp1Bs4Info.getPublication());
                        pp1Json.put("publication_type", pp1Bs4Info.getPublicationType());
                        pp1Json.put("pmid_info", makePublicationInfo(interpretationMapper.selectPublicationInfo(pp1Bs4Info.getPublication())));
                        pp1Json.put("strength", pp1Bs4Info.getStrength());
                        pp1Json.put("genotype", pp1Bs4Info.getGenotype());
                        pp1Json.put("inheritance", pp1Bs4Info.getInheritance());
                        pp1Json.put("genotype_description", pp1Bs4Info.getGenotypeDesc());
                        pp1Json.put("phenotype", pp1Bs4Info.getPhenotype());
                        pp1Json.put("phenotype_description", pp1Bs4Info.getPhenotypeDesc());
                        pp1Json.put("affected_segregation", pp1Bs4Info.getAffectedSegregation());
                        pp1Json.put("unaffected_segregation", pp1Bs4Info.getUnaffectedSegregation());
                        pp1Json.put("non_segregation", pp1Bs4Info.getNonSegregation());
                        pp1Json.put("lod_score_user", pp1Bs4Info.getLodScoreUser());
                        pp1Json.put("lod_score", pp1Bs4Info.getLodScore());
                        // In this group the "proband" key is filled from getCaseNum instead of
                        // getProbandNum, again as a string with "0" for null.
                        pp1Json.put("proband", pp1Bs4Info.getCaseNum() != null ? pp1Bs4Info.getCaseNum().toString() : "0");
                        pp1Json.put("figure_path", pp1Bs4Info.getFigure());
                        pp1Json.put("evidence", pp1Bs4Info.getEvidenceSentence());
                        pp1Json.put("comment", pp1Bs4Info.getComment());
                        pp1Lists.add(pp1Json);

                    } else if (pp1Bs4Info.getAcmgName().equals("BS4")) {
                        // BS4 entries have exactly the same keys as PP1 entries.
                        JSONObject bs4Json = new JSONObject();
                        bs4Json.put("id", String.valueOf(UUID.randomUUID()));
                        bs4Json.put("publication", pp1Bs4Info.getPublication());
                        bs4Json.put("publication_type", pp1Bs4Info.getPublicationType());
                        bs4Json.put("pmid_info", makePublicationInfo(interpretationMapper.selectPublicationInfo(pp1Bs4Info.getPublication())));
                        bs4Json.put("strength", pp1Bs4Info.getStrength());
                        bs4Json.put("genotype", pp1Bs4Info.getGenotype());
                        bs4Json.put("inheritance", pp1Bs4Info.getInheritance());
                        bs4Json.put("genotype_description", pp1Bs4Info.getGenotypeDesc());
                        bs4Json.put("phenotype", pp1Bs4Info.getPhenotype());
                        bs4Json.put("phenotype_description", pp1Bs4Info.getPhenotypeDesc());
                        bs4Json.put("affected_segregation", pp1Bs4Info.getAffectedSegregation());
                        bs4Json.put("unaffected_segregation", pp1Bs4Info.getUnaffectedSegregation());
                        bs4Json.put("non_segregation", pp1Bs4Info.getNonSegregation());
                        bs4Json.put("lod_score_user", pp1Bs4Info.getLodScoreUser());
                        bs4Json.put("lod_score", pp1Bs4Info.getLodScore());
                        bs4Json.put("proband", pp1Bs4Info.getCaseNum() != null ? pp1Bs4Info.getCaseNum().toString() : "0");
                        bs4Json.put("figure_path", pp1Bs4Info.getFigure());
                        bs4Json.put("evidence", pp1Bs4Info.getEvidenceSentence());
                        bs4Json.put("comment", pp1Bs4Info.getComment());
                        bs4Lists.add(bs4Json);

                    }
                }

            // Same replacement of placeholders as the PM3/BP2 group.
            pp1.put("evidences", pp1Lists);
            bs4.put("evidences", bs4Lists);
        }

        // The PP4/BP5 group follows the same gate, strength and routing rules as the groups above.
        if (!semiEvidence.getPp4bp5().isEmpty()) {
            pp4.put("strength", criteria != null ? Arrays.stream(criteria.split(",")).filter(x -> x.trim().startsWith("PP4")).map(x -> makeAutoCriteriaStrength(x.trim())).collect(Collectors.joining()) : "None");
            pp4.put("description", "");
            bp5.put("strength", criteria != null ? Arrays.stream(criteria.split(",")).filter(x -> x.trim().startsWith("BP5")).map(x -> makeAutoCriteriaStrength(x.trim())).collect(Collectors.joining()) : "None");
            bp5.put("description", "");
            List<JSONObject> pp4Lists = new ArrayList<>();
            List<JSONObject> bp5Lists = new ArrayList<>();
            if (criteria != null)
                for (Pp4Bp5InfoEntity pp4Bp5Info : semiEvidence.getPp4bp5()) {
                    // PP4 entries have fewer keys than BP5 entries: no inheritance and no
                    // phenotype_omim_id.
                    if (pp4Bp5Info.getAcmgName().equals("PP4")) {
                        JSONObject pp4Json = new JSONObject();
                        pp4Json.put("id", String.valueOf(UUID.randomUUID()));
                        pp4Json.put("publication", pp4Bp5Info.getPublication());
                        pp4Json.put("publication_type", pp4Bp5Info.getPublicationType());
                        pp4Json.put("pmid_info", makePublicationInfo(interpretationMapper.selectPublicationInfo(pp4Bp5Info.getPublication())));
                        pp4Json.put("strength", pp4Bp5Info.getStrength());
                        pp4Json.put("phenotype", pp4Bp5Info.getPhenotype());
                        // The proband value is put as returned, without the toString used in the
                        // other groups, so a present value keeps its own type while a null one
                        // becomes the string "0".
                        pp4Json.put("proband", pp4Bp5Info.getProbandNum() != null ? pp4Bp5Info.getProbandNum() : "0");
                        // The evidence sentence comes from the getter spelled getEvidenceSentencs,
                        // which is the accessor this entity offers in this group.
                        pp4Json.put("evidence", pp4Bp5Info.getEvidenceSentencs());
                        pp4Json.put("comment", pp4Bp5Info.getComment());
                        pp4Lists.add(pp4Json);

                    } else if (pp4Bp5Info.getAcmgName().equals("BP5")) {
                        // BP5 entries add inheritance and phenotype_omim_id to the PP4 key set and
                        // use the same proband and evidence rules.
                        JSONObject bp5Json = new JSONObject();
                        bp5Json.put("id", String.valueOf(UUID.randomUUID()));
                        bp5Json.put("publication", pp4Bp5Info.getPublication());
                        bp5Json.put("publication_type", pp4Bp5Info.getPublicationType());
                        bp5Json.put("pmid_info", makePublicationInfo(interpretationMapper.selectPublicationInfo(pp4Bp5Info.getPublication())));
                        bp5Json.put("strength", pp4Bp5Info.getStrength());
                        bp5Json.put("inheritance", pp4Bp5Info.getInheritance());
                        bp5Json.put("phenotype", pp4Bp5Info.getPhenotype());
                        bp5Json.put("phenotype_omim_id", pp4Bp5Info.getPhenotypeOmimId());
                        bp5Json.put("proband", pp4Bp5Info.getProbandNum() != null ? pp4Bp5Info.getProbandNum() : "0");
                        bp5Json.put("evidence", pp4Bp5Info.getEvidenceSentencs());
                        bp5Json.put("comment", pp4Bp5Info.getComment());
                        bp5Lists.add(bp5Json);

                    }
                }

            // Same replacement of placeholders as the other paired groups.
            pp4.put("evidences", pp4Lists);
            bp5.put("evidences", bp5Lists);
        }

        // The PS2/PM6 group follows the same pattern; its entries carry de novo status, phenotype
        // consistency, points and a figure path.
        if (!semiEvidence.getPs2pm6().isEmpty()) {
            ps2.put("strength", criteria != null ? Arrays.stream(criteria.split(",")).filter(x -> x.trim().startsWith("PS2")).map(x -> makeAutoCriteriaStrength(x.trim())).collect(Collectors.joining()) : "None");
            ps2.put("description", "");
            pm6.put("strength", criteria != null ? Arrays.stream(criteria.split(",")).filter(x -> x.trim().startsWith("PM6")).map(x -> makeAutoCriteriaStrength(x.trim())).collect(Collectors.joining()) : "None");
            pm6.put("description", "");
            List<JSONObject> ps2Lists = new ArrayList<>();
            List<JSONObject> pm6Lists = new ArrayList<>();
            if (criteria != null)
                for (Ps2Pm6InfoEntity ps2Pm6Info : semiEvidence.getPs2pm6()) {
                    if (ps2Pm6Info.getAcmgName().equals("PS2")) {
                        JSONObject ps2Json = new JSONObject();
                        ps2Json.put("id", String.valueOf(UUID.randomUUID()));
                        ps2Json.put("publication", ps2Pm6Info.getPublication());
                        ps2Json.put("publication_type", ps2Pm6Info.getPublicationType());
                        ps2Json.put("pmid_info", makePublicationInfo(interpretationMapper.selectPublicationInfo(ps2Pm6Info.getPublication())));
                        ps2Json.put("strength", ps2Pm6Info.getStrength());
                        ps2Json.put("denovo_status", ps2Pm6Info.getDeNovoStatus());
                        ps2Json.put("phenotype", ps2Pm6Info.getPhenotype());
                        ps2Json.put("phenotypic_consistency", ps2Pm6Info.getPhenotypicConsistency());
                        ps2Json.put("proband", ps2Pm6Info.getProbandNum() != null ? ps2Pm6Info.getProbandNum().toString() : "0");
                        // Stored under the singular key "point" even though the getter is
                        // getPoints.
                        ps2Json.put("point", ps2Pm6Info.getPoints());
                        ps2Json.put("figure_path", ps2Pm6Info.getFigure());
                        ps2Json.put("evidence", ps2Pm6Info.getEvidenceSentence());
                        ps2Json.put("comment", ps2Pm6Info.getComment());
                        ps2Lists.add(ps2Json);

                    } else if (ps2Pm6Info.getAcmgName().equals("PM6")) {
                        JSONObject pm6Json = new JSONObject();
                        pm6Json.put("id", String.valueOf(UUID.randomUUID()));
                        pm6Json.put("publication", ps2Pm6Info.getPublication());
                        pm6Json.put("publication_type", ps2Pm6Info.getPublicationType());
                        pm6Json.put("pmid_info", makePublicationInfo(interpretationMapper.selectPublicationInfo(ps2Pm6Info.getPublication())));
                        pm6Json.put("strength", ps2Pm6Info.getStrength());
                        // PM6 entries have exactly the same keys as PS2 entries.
                        pm6Json.put("denovo_status", ps2Pm6Info.getDeNovoStatus());
                        pm6Json.put("phenotype", ps2Pm6Info.getPhenotype());
                        pm6Json.put("phenotypic_consistency", ps2Pm6Info.getPhenotypicConsistency());
                        pm6Json.put("proband", ps2Pm6Info.getProbandNum() != null ? ps2Pm6Info.getProbandNum().toString() : "0");
                        pm6Json.put("point", ps2Pm6Info.getPoints());
                        pm6Json.put("figure_path", ps2Pm6Info.getFigure());
                        pm6Json.put("evidence", ps2Pm6Info.getEvidenceSentence());
                        pm6Json.put("comment", ps2Pm6Info.getComment());
                        pm6Lists.add(pm6Json);

                    }
                }

            // Same replacement of placeholders as the other paired groups.
            ps2.put("evidences", ps2Lists);
            pm6.put("evidences", pm6Lists);
        }

        // The PS3/BS3 group follows the same pattern; its entries describe an experiment and a
        // function change and carry no proband count.
        if (!semiEvidence.getPs3bs3().isEmpty()) {
            ps3.put("strength", criteria != null ? Arrays.stream(criteria.split(",")).filter(x -> x.trim().startsWith("PS3")).map(x -> makeAutoCriteriaStrength(x.trim())).collect(Collectors.joining()) : "None");
            ps3.put("description", "");
            bs3.put("strength", criteria != null ? Arrays.stream(criteria.split(",")).filter(x -> x.trim().startsWith("BS3")).map(x -> makeAutoCriteriaStrength(x.trim())).collect(Collectors.joining()) : "None");
            bs3.put("description", "");
            List<JSONObject> ps3Lists = new ArrayList<>();
            List<JSONObject> bs3Lists = new ArrayList<>();
            if (criteria != null)
                for (Ps3Bs3InfoEntity ps3Bs3Info : semiEvidence.getPs3bs3()) {
                    if (ps3Bs3Info.getAcmgName().equals("PS3")) {
                        JSONObject ps3Json = new JSONObject();
                        ps3Json.put("id", String.valueOf(UUID.randomUUID()));
                        ps3Json.put("publication", ps3Bs3Info.getPublication());
                        ps3Json.put("publication_type", ps3Bs3Info.getPublicationType());
                        ps3Json.put("pmid_info", makePublicationInfo(interpretationMapper.selectPublicationInfo(ps3Bs3Info.getPublication())));
                        ps3Json.put("strength", ps3Bs3Info.getStrength());
                        // The experiment and function_change values are copied as stored, with no
                        // null handling.
                        ps3Json.put("experiment", ps3Bs3Info.getExperiment());
                        ps3Json.put("function_change", ps3Bs3Info.getFunctionChange());
                        ps3Json.put("figure_path", ps3Bs3Info.getFigure());
                        ps3Json.put("evidence", ps3Bs3Info.getEvidenceSentence());
                        ps3Json.put("comment", ps3Bs3Info.getComment());
                        ps3Lists.add(ps3Json);
                    } else if (ps3Bs3Info.getAcmgName().equals("BS3")) {
                        // BS3 entries have exactly the same keys as PS3 entries.
                        JSONObject bs3Json = new JSONObject();
                        bs3Json.put("id", String.valueOf(UUID.randomUUID()));
                        bs3Json.put("publication", ps3Bs3Info.getPublication());
                        bs3Json.put("publication_type", ps3Bs3Info.getPublicationType());
                        bs3Json.put("pmid_info", makePublicationInfo(interpretationMapper.selectPublicationInfo(ps3Bs3Info.getPublication())));
                        bs3Json.put("strength", ps3Bs3Info.getStrength());
                        bs3Json.put("experiment", ps3Bs3Info.getExperiment());
                        bs3Json.put("function_change", ps3Bs3Info.getFunctionChange());
                        bs3Json.put("figure_path", ps3Bs3Info.getFigure());
                        bs3Json.put("evidence", ps3Bs3Info.getEvidenceSentence());
                        bs3Json.put("comment", ps3Bs3Info.getComment());
                        bs3Lists.add(bs3Json);

                    }
                }

            // Same replacement of placeholders as the other paired groups.
            ps3.put("evidences", ps3Lists);
            bs3.put("evidences", bs3Lists);
        }
        // PS4 has no partner criterion; its strength comes from tokens starting with "PS4". For
        // example, "PS4_M" gives "Moderate".
        if (!semiEvidence.getPs4().isEmpty()) {
            ps4.put("strength", criteria != null ? Arrays.stream(criteria.split(",")).filter(x -> x.trim().startsWith("PS4")).map(x -> makeAutoCriteriaStrength(x.trim())).collect(Collectors.joining()) : "None");
            ps4.put("description", "");
            List<JSONObject> ps4Lists = new ArrayList<>();
            if (criteria != null)
                for (Ps4InfoEntity ps4Info : semiEvidence.getPs4()) {
                    // No acmgName check here: every entity in the PS4 list becomes an entry.
                    JSONObject ps4Json = new JSONObject();
                    ps4Json.put("id", String.valueOf(UUID.randomUUID()));
                    ps4Json.put("publication", ps4Info.getPublication());
                    ps4Json.put("publication_type", ps4Info.getPublicationType());
                    ps4Json.put("pmid_info", makePublicationInfo(interpretationMapper.selectPublicationInfo(ps4Info.getPublication())));
                    ps4Json.put("strength", ps4Info.getStrength());
                    ps4Json.put("inheritance", ps4Info.getInheritance());
                    ps4Json.put("phenotype", ps4Info.getPhenotype());
                    ps4Json.put("ancestry", ps4Info.getAncestry());
                    ps4Json.put("allele_in_patient", ps4Info.getAlleleInPatient());
                    ps4Json.put("total_allele_in_patient", ps4Info.getTotalAlleleInPatient());
                    ps4Json.put("allele_in_control", ps4Info.getAlleleInControl());
                    ps4Json.put("total_allele_in_control", ps4Info.getTotalAlleleInControl());
                    ps4Json.put("odds_ratio_user", ps4Info.getOddsRatioUser());
                    // The computed odds ratio comes from getOddRatio and sits beside the
                    // user-given value and the lower and upper bounds.
                    ps4Json.put("odds_ratio", ps4Info.getOddRatio());
                    ps4Json.put("odds_ratio_lower", ps4Info.getOddsRatioLower());
                    ps4Json.put("odds_ratio_upper", ps4Info.getOddsRatioUpper());
                    // Same proband rule as most groups: a string, or "0" when null.
                    ps4Json.put("proband", ps4Info.getProbandNum() != null ? ps4Info.getProbandNum().toString() : "0");
                    ps4Json.put("p_value", ps4Info.getPValue());
                    ps4Json.put("evidence", ps4Info.getEvidenceSentence());
                    ps4Json.put("comment", ps4Info.getComment());
                    ps4Lists.add(ps4Json);

                }

            ps4.put("evidences", ps4Lists);
        }

        // The semi-automatic sections are added after the automatic ones, so the final object
        // always holds all 24 keys, each either a filled section or its "None" placeholder.
        acmg.put("pm3", pm3);
        acmg.put("bp2", bp2);
        acmg.put("pp1", pp1);
        acmg.put("bs4", bs4);
        acmg.put("pp4", pp4);
        acmg.put("bp5", bp5);
        acmg.put("ps2", ps2);
        acmg.put("pm6", pm6);
        acmg.put("ps3", ps3);
        acmg.put("bs3", bs3);
        acmg.put("ps4", ps4);
        // The returned object is built fresh on each call, and no part of it is cached or shared
        // between calls.
        return acmg;

    }
}
