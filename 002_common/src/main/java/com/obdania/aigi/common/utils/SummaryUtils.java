/*
 * Turns stored evidence rows for a genetic variant into English summary sentences, with one public
 * static method per evidence code or code pair. Each such method takes the applied code s plus the
 * variant record and/or its evidence rows. It pulls values from their fields or from HTML-marked
 * description text, sets them on a fresh EvidenceSum, then looks up the
 * EvidenceEnum.evidenceEnglishEnum constant with the wanted name and appends its
 * getevidenceEnglishEnum rendering followed by " (s). " or " (s, cited list). ". Calls share only
 * the two publication-type constants, so they are independent, may run in any order, and return ""
 * when no case matches. The private helpers rank codes by score, order cited publications and
 * extract variant notation from linked descriptions.
 */
package com.obdania.aigi.common.utils;

import com.obdania.aigi.common.model.EvidenceSum;
import com.obdania.aigi.mbg.entity.EvidenceInfoEntity;
import com.obdania.aigi.mbg.entity.Pm3Bp2InfoEntity;
import com.obdania.aigi.mbg.entity.Pp1Bs4InfoEntity;
import com.obdania.aigi.mbg.entity.Pp4Bp5InfoEntity;
import com.obdania.aigi.mbg.entity.Ps2Pm6InfoEntity;
import com.obdania.aigi.mbg.entity.Ps3Bs3InfoEntity;
import com.obdania.aigi.mbg.entity.Ps4InfoEntity;
import com.obdania.aigi.mbg.entity.UserCollectEntity;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

/**
 * <p>
 *   聚合证据Summary 辅助类
 *
 *
 */
@Component
public class SummaryUtils {

    /**
     * Publication-type value compared with each row's getPublicationType(). Matching publications
     * go first in a cited list, and having at least one of them switches the list's prefix from ",
     * " to ", PMID: ".
     */
    static final String pmid = "PMID";
    /**
     * The second accepted publication type; its publications follow the PMID-typed ones. A row
     * whose type is neither value, or is null, contributes no publication to any cited list.
     */
    static final String others = "Others";

    /**
     * 按值从大到小排序
     */
    private static List<Map.Entry<String,Integer>> sort(HashMap<String, Integer> hashMap) {

        // Sorts a copy of the entries, so the map is left untouched. Example: {a=3, b=10} gives
        // [b=10, a=3]. List.sort is stable, so entries with equal values keep the map's iteration
        // order.
        List<Map.Entry<String,Integer>> list = new ArrayList<Map.Entry<String,Integer>>(hashMap.entrySet());
        list.sort(new Comparator<Map.Entry<String,Integer>>() {
            @Override
            public int compare(Map.Entry<String,Integer> o1,Map.Entry<String,Integer> o2) {

                // Comparing o2 to o1 reverses the natural order, giving descending values; a null
                // value throws NullPointerException.
                return o2.getValue().compareTo(o1.getValue());

            }

        });

        return list;

    }

    /**
     * Orders strings by ascending length only. Equal lengths compare as equal, so the stable sort
     * in pmidReSort keeps their incoming order. Subtracting two non-negative lengths cannot
     * overflow.
     */
    private static class sortLength implements Comparator<String> {

        @Override
        public int compare(String s1, String s2) {
            return s1.length() - s2.length();
        }
    }

    /**
     * Looks a consequence term up in a fixed table of labels; a term not in the table, or null,
     * returns null. Several terms share a label, such as inframe_deletion and inframe_insertion,
     * and the three UTR and upstream terms.
     */
    private static String mutation(String s) {

        // The table is rebuilt on every call and nothing else holds it.
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("missense","错义突变");
        hashMap.put("frameshift","移码突变");
        hashMap.put("inframe_deletion","插入/缺失突变");
        hashMap.put("inframe_insertion","插入/缺失突变");
        hashMap.put("intron","内含子突变");
        hashMap.put("synonymous","同义突变");
        hashMap.put("splice_region","经典剪切突变");
        hashMap.put("splice_acceptor","错义突变");
        hashMap.put("splice_donor","经典剪切突变");
        hashMap.put("stop_gained","无义突变");
        hashMap.put("stop_lost","延伸突变");
        hashMap.put("start_lost","起始密码子突变");
        hashMap.put("3_prime_UTR","非编码区突变");
        hashMap.put("5_prime_UTR","非编码区突变");
        hashMap.put("upstream_gene","非编码区突变");
        hashMap.put("non_coding_transcript","非编码RNA突变");
        return hashMap.get(s);
    }

    /**
     * Orders a comma-separated list of applied codes for display: codes starting with P first,
     * then codes starting with B, each group by descending score. Score is the code's base weight
     * from evidenceMap plus a strength weight from levelMap, negated for B codes. Example:
     * "PM2_Supporting, PVS1, BP4" scores 85+10=95, 100+10000=10100 and -(-4+10)=-6, giving [PVS1,
     * PM2_Supporting, BP4].
     */
    private static List<String> evidenceLevel(String str) {

        // Pieces are trimmed inside the loop, so a space after each comma is allowed. An empty
        // piece, as between two adjacent commas, reaches substring(0, 1) and throws
        // StringIndexOutOfBoundsException.
        List<String> strings = new ArrayList<String>(Arrays.asList(str.split(",")));

        // Maps each code to its score. A code listed twice keeps a single entry, so it appears
        // once in the result.
        HashMap<String, Integer> hashMap = new HashMap<>();

        // Each strength weight is ten times the next one down, so strength outranks any base
        // weight. Both capitalisations of the first letter are listed, so suffixes such as
        // "_strong" and "_Strong" both resolve.
        HashMap<String,Integer> levelMap = new HashMap<>();
        levelMap.put("VeryStrong",10000);
        levelMap.put("veryStrong",10000);
        levelMap.put("strong",1000);
        levelMap.put("Strong",1000);
        levelMap.put("Moderate",100);
        levelMap.put("moderate",100);
        levelMap.put("Supporting",10);
        levelMap.put("supporting",10);

        // Base weights only break ties within one strength, e.g. PS1 (94+1000) sorts before PS4
        // (91+1000). A code missing here, or a suffix missing from levelMap, unboxes a null
        // Integer in the addition and throws NullPointerException.
        HashMap<String,Integer> evidenceMap = new HashMap<>();
        evidenceMap.put("PVS1",100);
        evidenceMap.put("PS1",94);
        evidenceMap.put("PS2",93);
        evidenceMap.put("PS3",92);
        evidenceMap.put("PS4",91);
        evidenceMap.put("PM1",86);
        evidenceMap.put("PM2",85);
        evidenceMap.put("PM3",84);
        evidenceMap.put("PM4",83);
        evidenceMap.put("PM5",82);
        evidenceMap.put("PM6",81);
        evidenceMap.put("PP1",74);
        evidenceMap.put("PP3",73);
        evidenceMap.put("PP4",71);
        evidenceMap.put("BP2",-2);
        evidenceMap.put("BP3",-3);
        evidenceMap.put("BP4",-4);
        evidenceMap.put("BP5",-5);
        evidenceMap.put("BP7",-7);
        evidenceMap.put("BS1",-6);
        evidenceMap.put("BS2",-7);
        evidenceMap.put("BS3",-8);
        evidenceMap.put("BS4",-9);
        evidenceMap.put("BA1",-10);

        for (String strs: strings) {

            // Reuses the parameter as the current trimmed code; the original string is not needed
            // after the split.
            str = strs.trim();

            // A suffixed code takes its strength from the suffix, not from its own letters. So
            // PS3_Moderate scores 92+100=192, while plain PS3 scores 92+1000=1092.
            if (str.split("_").length > 1) {

                // Negating makes a stronger B code more negative. Sorted descending, BP4 (-6)
                // therefore comes before BS1 (-(-6+1000)=-994) and BA1 (-(-10+10000)=-9990).
                if (str.substring(0, 1).equals("B")) {
                    hashMap.put(str,-(evidenceMap.get(str.split("_")[0]) + levelMap.get(str.split("_")[1])));
                }else {
                    hashMap.put(str,evidenceMap.get(str.split("_")[0]) + levelMap.get(str.split("_")[1]));
                }

            } else {

                // An unsuffixed P code takes its strength from its second letter: V very strong, S
                // strong, M moderate, P supporting. Any other second letter adds no entry, and the
                // code is dropped from the result.
                if (str.substring(0, 1).equals("P")) {

                    switch (str.substring(1,2)) {

                        case "V":
                            hashMap.put(str,evidenceMap.get(str) + levelMap.get("VeryStrong"));
                            break;
                        case "S":
                            hashMap.put(str,evidenceMap.get(str) + levelMap.get("Strong"));
                            break;
                        case "M":
                            hashMap.put(str,evidenceMap.get(str) + levelMap.get("Moderate"));
                            break;
                        case "P":
                            hashMap.put(str,evidenceMap.get(str) + levelMap.get("Supporting"));
                            break;
                    }

                }else if (str.substring(0, 1).equals("B")) {

                    // Unsuffixed B codes have only A, S and P strengths. Any other second letter
                    // adds no entry, and codes starting with neither P nor B are skipped as well.
                    switch (str.substring(1,2)) {

                        case "A" :
                            hashMap.put(str,-(evidenceMap.get(str) + levelMap.get("VeryStrong")));
                            break;
                        case "S" :
                            hashMap.put(str,-(evidenceMap.get(str) + levelMap.get("Strong")));
                            break;
                        case "P" :
                            hashMap.put(str,-(evidenceMap.get(str) + levelMap.get("Supporting")));
                            break;
                    }
                }

            }

        }

        // Splitting into groups after the sort keeps descending score order inside each group.
        ArrayList<String> pathogenicCodes = new ArrayList<>();
        ArrayList<String> benignCodes = new ArrayList<>();

        for(Map.Entry<String,Integer> map: SummaryUtils.sort(hashMap)){

            if (map.getKey().substring(0, 1).equals("P")) {
                pathogenicCodes.add(map.getKey());
            }else if (map.getKey().substring(0, 1).equals("B")){
                benignCodes.add(map.getKey());
            }

        }

        // The returned list is the P group with the B group appended after it.
        pathogenicCodes.addAll(benignCodes);

        return pathogenicCodes;
    }

    /**
     * Extracts variant notation from a PS1 or PM5 description. If splitting on "</a>" gives 2, 3
     * or 4 pieces, the text after "target=_blank>" in each piece but the last is taken, with
     * quotes removed, and the pieces are joined with nothing between them. Otherwise the fallbacks
     * below are tried in order and the first match wins. All branches except the keyword ones put
     * a space before each "(". Text matching nothing is returned unchanged.
     */
    private static String replacePmidHgvs(String acmgDescription) {

        String labelEnd = "</a>";
        String labelFront = "target=_blank>";
        // These strings are regex patterns for split, hence the escaped dots and bars.
        String transcriptChgvs = ":c\\.";
        String transcriptPhgvs = ":p\\.";
        String chgvs = "c\\.";
        String seperater1 = "\\|\\|\\|";
        String words1 = "is recorded as";
        String words2 = "is known to";
        String words3 = "is likely";
        String words4 = "is submitted";
        String words5 = "known to be";
        String words6 = "is pathogenic";

        StringBuffer sb = new StringBuffer();

        // Example: `<a href=x target=_blank>c.1A>G(p.M1V)</a> is pathogenic` splits into two
        // pieces. The first yields "c.1A>G(p.M1V)", which becomes "c.1A>G (p.M1V)". A description
        // whose only "</a>" ends the text splits into one piece and skips these branches.
        if (acmgDescription.split(labelEnd).length == 2){

            //取出链接中的hgvs
            sb.append(acmgDescription.split(labelEnd)[0].replace("\"","").split(labelFront)[1]);
            return sb.toString().replace("(", " (");

        }else if (acmgDescription.split(labelEnd).length == 3){

            //多个hgvs写作一个
            sb.append(acmgDescription.split(labelEnd)[0].replace("\"","").split(labelFront)[1]).
                                        append(acmgDescription.split(labelEnd)[1].replace("\"","").split(labelFront)[1]);
            return sb.toString().replace("(", " (");

        }else if (acmgDescription.split(labelEnd).length == 4){

            //多个hgvs写作一个
            sb.append(acmgDescription.split(labelEnd)[0].replace("\"","").split(labelFront)[1]).
                                        append(acmgDescription.split(labelEnd)[1].replace("\"","").split(labelFront)[1]).
                                            append(acmgDescription.split(labelEnd)[2].replace("\"","").split(labelFront)[1]);
            return sb.toString().replace("(", " (");

        }else if (acmgDescription.split(seperater1).length > 1){

            sb.append(acmgDescription);
            return sb.toString().replace("(", " (");

        }else if (acmgDescription.split(transcriptChgvs).length > 1){

            // Keeps the text before the first ":c." match, then the transcriptChgvs string, then
            // the text after that match up to its first space. Anything after a second ":c." is
            // ignored.
            sb.append(acmgDescription.split(transcriptChgvs)[0]).
                    append(transcriptChgvs).append(acmgDescription.split(transcriptChgvs)[1].split(" ")[0]);
            return sb.toString().replace("(", " (");

        }else if (acmgDescription.split(words1).length > 1){

            // The keyword tests run words1 to words6 in order, so the earliest keyword in this
            // list decides. A description containing "is known to be" matches words2 and never
            // reaches words5.
            return SummaryUtils.getPm5Ps1String(acmgDescription,words1);

        }else if (acmgDescription.split(words2).length > 1){

            return SummaryUtils.getPm5Ps1String(acmgDescription,words2);

        }else if (acmgDescription.split(words3).length > 1){

            return SummaryUtils.getPm5Ps1String(acmgDescription,words3);

        }else if (acmgDescription.split(words4).length > 1){

            return SummaryUtils.getPm5Ps1String(acmgDescription,words4);

        }else if (acmgDescription.split(words5).length > 1){

            return SummaryUtils.getPm5Ps1String(acmgDescription,words5);

        }else if (acmgDescription.split(words6).length > 1){

            return SummaryUtils.getPm5Ps1String(acmgDescription,words6);

        }else {

            // Also covers a description with no link, separator, ":c." or keyword.
            return acmgDescription;
        }

    }

    /**
     * Puts all-digit entries first in their incoming order, then the rest by ascending length,
     * ties keeping their order. Example: ["abcd", "123", "xy", "45"] gives ["123", "45", "xy",
     * "abcd"]. Callers pass PMIDs before others, so a numeric "other" lands after the numeric
     * PMIDs, and a non-numeric PMID joins the length-sorted part.
     */
    private static List<String> pmidReSort(List<String> list){

        List<String> pmidList = new ArrayList<String>();
        List<String> pmidNoList = new ArrayList<String>();

        // matches() requires the whole entry to be digits, so "PMID123" or "12 34" go to the
        // length-sorted group. A null entry throws NullPointerException in matcher().
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher;

        for (String o: list) {
            matcher = pattern.matcher(o);
            if (matcher.matches()) {
                pmidList.add(o);
            } else{
                pmidNoList.add(o);
            }
        }

        //按长度排序
        pmidNoList.sort(new sortLength());

        //拼接
        pmidList.addAll(pmidNoList);

        return pmidList;
    }

    /**
     * Rebuilds "c-notation (p-notation" from the text before keyword: the part before the first "("
     * and the part after it are rejoined with " (". Example: "c.1A>G(p.M1V) is likely pathogenic"
     * splits into "c.1A>G" and "p.M1V)", giving "c.1A>G (p.M1V)". Text after a second "(" is
     * dropped. A prefix without "(" throws ArrayIndexOutOfBoundsException. A keyword not in the
     * switch returns an empty string.
     */
    private static String getPm5Ps1String(String acmgDescription , String keyword) {

        // Final locals initialised with literals are compile-time constants, which the String
        // switch needs as case labels.
        final String words1 = "is recorded as";
        final String words2 = "is known to";
        final String words3 = "is likely";
        final String words4 = "is submitted";
        final String words5 = "known to be";
        final String words6 = "is pathogenic";


        StringBuffer sb = new StringBuffer();
        StringBuffer chgvs = new StringBuffer();
        StringBuffer phgvs = new StringBuffer();

        // All six cases run the same steps with only the keyword differing. The keyword is used as
        // a regex, but none of the six contains metacharacters, so each one splits on its literal
        // text.
        switch (keyword){

            case words1:

                chgvs.append(acmgDescription.split(keyword)[0].trim().split("\\(")[0].trim());
                phgvs.append(acmgDescription.split(keyword)[0].trim().split("\\(")[1].trim());
                sb.append(chgvs).append(" ").append("(").append(phgvs);

                break;

            case words2:
                chgvs.append(acmgDescription.split(keyword)[0].trim().split("\\(")[0].trim());
                phgvs.append(acmgDescription.split(keyword)[0].trim().split("\\(")[1].trim());
                sb.append(chgvs).append(" ").append("(").append(phgvs);

                break;
            case words3:
                chgvs.append(acmgDescription.split(keyword)[0].trim().split("\\(")[0].trim());
                phgvs.append(acmgDescription.split(keyword)[0].trim().split("\\(")[1].trim());
                sb.append(chgvs).append(" ").append("(").append(phgvs);

                break;
            case words4:
                chgvs.append(acmgDescription.split(keyword)[0].trim().split("\\(")[0].trim());
                phgvs.append(acmgDescription.split(keyword)[0].trim().split("\\(")[1].trim());
                sb.append(chgvs).append(" ").append("(").append(phgvs);

                break;
            case words5:
                chgvs.append(acmgDescription.split(keyword)[0].trim().split("\\(")[0].trim());
                phgvs.append(acmgDescription.split(keyword)[0].trim().split("\\(")[1].trim());
                sb.append(chgvs).append(" ").append("(").append(phgvs);

                break;
            case words6:
                chgvs.append(acmgDescription.split(keyword)[0].trim().split("\\(")[0].trim());
                phgvs.append(acmgDescription.split(keyword)[0].trim().split("\\(")[1].trim());
                sb.append(chgvs).append(" ").append("(").append(phgvs);

                break;
            default:
                break;
        }
        return sb.toString();
    }

    /**
     * Builds the PVS1 text for s equal to PVS1 or its Strong, Moderate or Supporting form; any
     * other s returns "". Each sentence ends with s and the fixed literal ", PMID: 32442321"
     * inside the parentheses. The choice of enum constant depends only on the comma-separated
     * consequence terms of userCollect, which must not be null.
     */
    public static String toPvs1(String s, UserCollectEntity userCollect) {

        StringBuilder sb = new StringBuilder();
        EvidenceSum evidenceSum = new EvidenceSum();

        if (s.equals("PVS1") || s.equals("PVS1_Strong") || s.equals("PVS1_Moderate") || s.equals("PVS1_Supporting")) {

            // With a single term, frameshift or stop_gained picks PVS1_FRAMESHIFT, any of the
            // three splice terms picks PVS1_Splice, and start_lost picks PVS1_START. Any other
            // term gives "".
            if (userCollect.getConsequence().split(",").length == 1) {

                // Enum constant names are unique, so within one pass over values() the name test
                // matches at most once and appends at most one sentence.
                for(EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                    // The whole consequence string is matched exactly here, so surrounding spaces
                    // or a different case produce no sentence.
                    switch (userCollect.getConsequence()) {

                        case "frameshift":
                        case "stop_gained":
                            if (evidence.name().equals("PVS1_FRAMESHIFT")) {
                                sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (")
                                        .append(s).append(", PMID: 32442321").append(")").append(". ");
                            }
                            break;

                        case "splice_region":
                        case "splice_acceptor":
                        case "splice_donor":
                            if (evidence.name().equals("PVS1_Splice")) {
                                sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (")
                                        .append(s).append(", PMID: 32442321").append(")").append(". ");
                            }
                            break;

                        case "start_lost":
                            if (evidence.name().equals("PVS1_START")) {
                                sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (")
                                        .append(s).append(", PMID: 32442321").append(")").append(". ");
                            }
                            break;
                    }

                }

            } else if (userCollect.getConsequence().split(",").length > 1) {

                // With several terms, each splice_acceptor, splice_donor or start_lost term
                // appends its own sentence at once, so two splice terms give two identical
                // sentences. Truncating terms are only collected here.
                List<String> strings =  new ArrayList<String>(Arrays.asList(userCollect.getConsequence().split(",")));

                List<String> truncatingTerms = new ArrayList<>();

                for (String term : strings) {


                    // The inner loop runs once per enum constant, so truncatingTerms receives each
                    // truncating term once per constant. Only whether the list is empty is used
                    // afterwards.
                    for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                        switch (term) {

                            case "frameshift":
                                truncatingTerms.add(term);
                                break;

                            case "stop_gained":
                                truncatingTerms.add(term);
                                break;

                            case "splice_acceptor":
                            case "splice_donor":
                                if (evidence.name().equals("PVS1_Splice")) {
                                    sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (")
                                            .append(s).append(", PMID: 32442321").append(")").append(". ");
                                }
                                break;

                            // In a multi-term consequence, splice_region alone adds nothing,
                            // unlike the single-term case above.
                            case "splice_region":
                                break;

                            case "start_lost":
                                if (evidence.name().equals("PVS1_START")) {
                                    sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (")
                                            .append(s).append(", PMID: 32442321").append(")").append(". ");
                                }
                                break;

                        }

                    }

                }
                // Exactly one PVS1_FRAMESHIFT sentence is added, after the splice and start
                // sentences, however many truncating terms there were. Example:
                // "frameshift,splice_donor" gives the PVS1_Splice sentence first and then the
                // PVS1_FRAMESHIFT one.
                if (truncatingTerms.size() != 0) {
                    for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {
                        if (evidence.name().equals("PVS1_FRAMESHIFT")) {
                            sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (")
                                    .append(s).append(", PMID: 32442321").append(")").append(". ");
                        }
                    }
                }
            }

        }

        return sb.toString();
    }

    /**
     * Builds the PS1 text from the PS1 row's description and the consequence terms. The notation
     * extracted by replacePmidHgvs is set once with setChgvs on the shared EvidenceSum, so every
     * sentence appended below renders with it. The description and the consequence must be
     * non-null.
     */
    public static String toPs1(String s, UserCollectEntity userCollect,EvidenceInfoEntity ps1) {

        String ACMGDescription = null;
        StringBuilder sb = new StringBuilder();
        EvidenceSum evidenceSum = new EvidenceSum();

        // An empty description stores "" without calling replacePmidHgvs. A null description is
        // passed on and throws NullPointerException there.
        if (!"".equals(ps1.getAcmgDescription())) {
            ACMGDescription = SummaryUtils.replacePmidHgvs(ps1.getAcmgDescription());
        } else {
            ACMGDescription = "";
        }

        evidenceSum.setChgvs(ACMGDescription);

        // A generic PS1 sentence is added first when a "</a>" is followed by more text. A
        // description ending right after its only "</a>" splits into a single piece and gets no
        // generic sentence.
        if (ps1.getAcmgDescription().split("</a>").length > 1) {

            for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {
                if (evidence.name().equals("PS1")) {
                    sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s)
                            .append(")").append(". ");
                }
            }
        }

        // With a single term, missense adds PS1_MISSENSE and the three splice terms add
        // PS1_Splice; other terms add nothing more.
        if (userCollect.getConsequence().split(",").length == 1) {

            for(EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                switch (userCollect.getConsequence()) {

                    case "missense":
                        if (evidence.name().equals("PS1_MISSENSE")) {
                            sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (")
                                    .append(s).append(")").append(". ");
                        }
                        break;

                    case "splice_region":
                    case "splice_acceptor":
                    case "splice_donor":
                        if (evidence.name().equals("PS1_Splice")) {
                            sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (")
                                    .append(s).append(")").append(". ");
                        }
                        break;
                }

            }

        } else if (userCollect.getConsequence().split(",").length > 1) {

            // With several terms, each matching term appends its own sentence, so
            // "missense,splice_donor" adds both and a repeated term appends twice.
            List<String> strings =  new ArrayList<String>(Arrays.asList(userCollect.getConsequence().split(",")));

            for (String term : strings) {

                for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                    switch (term) {

                        case "missense":
                            if (evidence.name().equals("PS1_MISSENSE")) {
                                sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (")
                                        .append(s).append(")").append(". ");
                            }
                            break;

                        case "splice_region":
                        case "splice_acceptor":
                        case "splice_donor":
                            if (evidence.name().equals("PS1_Splice")) {
                                sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (")
                                        .append(s).append(")").append(". ");
                            }
                            break;
                    }
                }
            }
        }

        return sb.toString();
    }

    /**
     * Appends one PS2PM6 sentence whose sample is the summed proband count of all rows. The cited
     * list is the deduplicated PMIDs and then the deduplicated others, in row order, with no
     * length sort, unlike toPs3.
     */
    public static String toPs2Pm6(String s, UserCollectEntity userCollectEntity, List<Ps2Pm6InfoEntity> ps2) {

        StringBuilder sb = new StringBuilder();
        EvidenceSum evidenceSum = new EvidenceSum();
        ArrayList<String> ps2pm6PMIDArrayList = new ArrayList<String>();
        ArrayList<String> ps2pm6OtherArrayList = new ArrayList<String>();


        // A row whose publication type matches neither constant still counts toward the proband
        // sum but adds no publication.
        for (Ps2Pm6InfoEntity userPs2pm6: ps2) {
            if (SummaryUtils.pmid.equals(userPs2pm6.getPublicationType())) {
                ps2pm6PMIDArrayList.add(userPs2pm6.getPublication());
            } else if (SummaryUtils.others.equals(userPs2pm6.getPublicationType())){
                ps2pm6OtherArrayList.add(userPs2pm6.getPublication());
            }
        }

        // distinct keeps the first occurrence in encounter order. Example: PMIDs [7, 3, 7] and
        // others [x] give [7, 3, x].
        List<String> ListRemovePMID = ps2pm6PMIDArrayList.stream().distinct().collect(Collectors.toList());
        List<String> ListRemoveOther = ps2pm6OtherArrayList.stream().distinct().collect(Collectors.toList());
        ListRemovePMID.addAll(ListRemoveOther);
        ArrayList<String> pmidLists = new ArrayList<>(ListRemovePMID);

        if (ps2 != null) {

            // A row without a proband count adds nothing. The sum starts from zero, so no rows
            // give 0.
            BigDecimal ps2pm6Sum = ps2.stream().map(Ps2Pm6InfoEntity::getProbandNum).filter(Objects::nonNull).reduce(BigDecimal.ZERO,BigDecimal::add);

            // The enum rendering reads the summed count from here.
            evidenceSum.setSample(ps2pm6Sum);

            for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                if (evidence.name().equals("PS2PM6")) {

                    // The prefix is chosen from the raw PMID list. Example: s="PS2" with PMIDs 111
                    // and 222 gives "… (PS2, PMID: 111, 222). ", while with only other
                    // publications the list follows ", " with no "PMID: " label.
                    if (ps2pm6PMIDArrayList.size() == 0) {

                        sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(", ")
                                .append(String.join(", ", pmidLists)).append(")").append(". ");

                    } else {

                        sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(", PMID: ")
                                .append(String.join(", ", pmidLists)).append(")").append(". ");
                    }

                }
            }
        }

        return sb.toString();

    }

    /**
     * Selects the enum constant named exactly PS3, PS3_Moderate or PS3_Supporting, matching s; any
     * other s returns "". No EvidenceSum field is set here, so only the code and the cited list
     * vary between calls. The cited list is ordered by pmidReSort.
     */
    public static String toPs3(String s, UserCollectEntity userCollect, List<Ps3Bs3InfoEntity> ps3s) {

        StringBuilder sb = new StringBuilder();
        EvidenceSum evidenceSum = new EvidenceSum();
        ArrayList<String> ps3PMIDArrayList = new ArrayList<String>();
        ArrayList<String> ps3OtherArrayList = new ArrayList<String>();

        for (Ps3Bs3InfoEntity ps3: ps3s) {
            if (SummaryUtils.pmid.equals(ps3.getPublicationType())) {
                ps3PMIDArrayList.add(ps3.getPublication());
            } else if (SummaryUtils.others.equals(ps3.getPublicationType())){
                ps3OtherArrayList.add(ps3.getPublication());
            }
        }

        List<String> ListRemovePMID = ps3PMIDArrayList.stream().distinct().collect(Collectors.toList());
        List<String> ListRemoveOther = ps3OtherArrayList.stream().distinct().collect(Collectors.toList());
        ListRemovePMID.addAll(ListRemoveOther);

        // Numeric publications come first in row order, and the rest are ordered by length.
        List<String> pmidLists = SummaryUtils.pmidReSort(ListRemovePMID);

        switch (s) {

            case "PS3":

                for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                    if (evidence.name().equals("PS3")) {

                        // The "PMID: " prefix appears only when at least one row has PMID type,
                        // even though the list may also contain other publications.
                        if(ps3PMIDArrayList.size() == 0) {
                            sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(", ")
                                    .append(String.join(", ", pmidLists)).append(")").append(". ");
                        }else {
                            sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(", PMID: ")
                                    .append(String.join(", ", pmidLists)).append(")").append(". ");
                        }

                    }

                }
                break;
            case "PS3_Moderate":

                for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                    if (evidence.name().equals("PS3_Moderate")) {

                        if(ps3PMIDArrayList.size() == 0) {
                            sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(", ")
                                    .append(String.join(", ", pmidLists)).append(")").append(". ");
                        }else {
                            sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(", PMID: ")
                                    .append(String.join(", ", pmidLists)).append(")").append(". ");
                        }
                    }
                }
                break;
            case "PS3_Supporting":

                for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                    if (evidence.name().equals("PS3_Supporting")) {

                        if(ps3PMIDArrayList.size() == 0) {
                            sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(", ")
                                    .append(String.join(", ", pmidLists)).append(")").append(". ");
                        } else {
                            sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(", PMID: ")
                                    .append(String.join(", ", pmidLists)).append(")").append(". ");
                        }
                    }
                }
                break;
        }

        return sb.toString();
    }

    /**
     * Rows are grouped by inheritance. Rows whose inheritance is neither "AD" nor "AR", or is
     * null, are ignored. The AR sentence is appended before the AD sentence.
     */
    public static String toPs4(String s, UserCollectEntity userCollect, List<Ps4InfoEntity> ps4s) {

        StringBuilder sb = new StringBuilder();
        EvidenceSum evidenceSum = new EvidenceSum();
        List<String> ps4ADPMIDArrayList = new ArrayList<String>();
        List<String> ps4ADOtherArrayList = new ArrayList<String>();
        List<String> ps4ARPMIDArrayList = new ArrayList<String>();
        List<String> ps4AROtherArrayList = new ArrayList<String>();
        List<Ps4InfoEntity> userPs4AD = new ArrayList<Ps4InfoEntity>();
        List<Ps4InfoEntity> userPs4AR = new ArrayList<Ps4InfoEntity>();

        List<String> alleleInpatients = new ArrayList<>();

        // Each row is tested against both inheritance values. One string cannot equal both, so
        // each row lands in at most one group, together with its publication.
        for (Ps4InfoEntity ps4User: ps4s) {


            if("AD".equals(ps4User.getInheritance())) {

                if (SummaryUtils.pmid.equals(ps4User.getPublicationType())) {
                    ps4ADPMIDArrayList.add(ps4User.getPublication());
                } else if (SummaryUtils.others.equals(ps4User.getPublicationType())){
                    ps4ADOtherArrayList.add(ps4User.getPublication());
                }
                userPs4AD.add(ps4User);
            }

            if("AR".equals(ps4User.getInheritance())) {
                if (SummaryUtils.pmid.equals(ps4User.getPublicationType())) {
                    ps4ARPMIDArrayList.add(ps4User.getPublication());
                } else if (SummaryUtils.others.equals(ps4User.getPublicationType())){
                    ps4AROtherArrayList.add(ps4User.getPublication());
                }
                userPs4AR.add(ps4User);
            }
        }

        // AD and AR publications are deduplicated separately, so a publication cited by both
        // groups appears in both sentences.
        List<String> ListRemovePMIDAD = ps4ADPMIDArrayList.stream().distinct().collect(Collectors.toList());
        List<String> ListRemoveOtherAD = ps4ADOtherArrayList.stream().distinct().collect(Collectors.toList());
        ListRemovePMIDAD.addAll(ListRemoveOtherAD);

        List<String> ListRemovePMIDAR = ps4ARPMIDArrayList.stream().distinct().collect(Collectors.toList());
        List<String> ListRemoveOtherAR = ps4AROtherArrayList.stream().distinct().collect(Collectors.toList());
        ListRemovePMIDAR.addAll(ListRemoveOtherAR);

        ArrayList<String> ps4ADLists = new ArrayList<>(ListRemovePMIDAD);
        ArrayList<String> ps4ARLists = new ArrayList<>(ListRemovePMIDAR);

        // Allele counts are summed over the AR rows, skipping nulls, and a column with no values
        // gives 0. Example: rows with 3 of 100 and 2 of 50 patient alleles give a patient rate of
        // "5/150".
        if (userPs4AR.size() > 0) {

            int alleleInPatient = userPs4AR.stream().map(Ps4InfoEntity::getAlleleInPatient).filter(Objects::nonNull).reduce(Integer::sum).orElse(0);
            int totolAlleleInPatient = userPs4AR.stream().map(Ps4InfoEntity::getTotalAlleleInPatient).filter(Objects::nonNull).reduce(Integer::sum).orElse(0);
            int alleleInControl = userPs4AR.stream().map(Ps4InfoEntity::getAlleleInControl).filter(Objects::nonNull).reduce(Integer::sum).orElse(0);
            int totalAlleleInControl = userPs4AR.stream().map(Ps4InfoEntity::getTotalAlleleInControl).filter(Objects::nonNull).reduce(Integer::sum).orElse(0);
            // An odds ratio and its interval belong to one study, so they are not added up: each
            // AR row that has them is listed in row order, "2.5, 3.1" and "[1.1,5.0], [1.2,8.0]".
            // new BigDecimal(double) keeps the exact binary value, and the rounding to two places
            // acts on that value. So 1.005, stored just below 1.005, becomes 1.00, not 1.01.
            String odd = userPs4AR.stream().filter(r -> r.getOddRatio() != null)
                    .map(r -> String.valueOf(new BigDecimal(r.getOddRatio()).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue())).collect(Collectors.joining(", "));
            // An interval is listed only when a row has both bounds, so a row with one bound
            // appears in odd but not in cl, and the two lists can differ in length.
            String cl = userPs4AR.stream().filter(r -> r.getOddsRatioLower() != null && r.getOddsRatioUpper() != null)
                    .map(r -> "[" + new BigDecimal(r.getOddsRatioLower()).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue() +
                    "," + new BigDecimal(r.getOddsRatioUpper()).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue() + "]").collect(Collectors.joining(", "));

            // The rates are plain "count/total" strings and are not reduced; "0/0" results when no
            // AR row has counts.
            evidenceSum.setPatientRate(String.valueOf(alleleInPatient) + "/" + String.valueOf(totolAlleleInPatient));
            evidenceSum.setControlRate(String.valueOf(alleleInControl) + "/" + String.valueOf(totalAlleleInControl));
            evidenceSum.setOddRate(odd);
            evidenceSum.setPs4CI(cl);

        }
        // The loop only detects whether any AD row has a proband count. The sum covers all AD
        // rows, skipping nulls, and is set again with the same value for each such row. If no AD
        // row has a count, setSampleInheritance is never called.
        if (userPs4AD.size() > 0) {

            for (Ps4InfoEntity ad: userPs4AD) {

                if (ad.getProbandNum() != null) {
                    BigDecimal ps4 = userPs4AD.stream().map(Ps4InfoEntity::getProbandNum).filter(Objects::nonNull).reduce(BigDecimal.ZERO,BigDecimal::add);
                    evidenceSum.setSampleInheritance(ps4);
                }
            }
        }

        // Each group's "PMID: " prefix depends only on that group's own PMID rows.
        if (userPs4AR.size() > 0) {

            for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                if (evidence.name().equals("PS4_AR")) {

                    if(ps4ARPMIDArrayList.size() == 0) {
                        sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(", ")
                                .append(String.join(", ", ps4ARLists)).append(")").append(". ");
                    } else {
                        sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(", PMID: ")
                                .append(String.join(", ", ps4ARLists)).append(")").append(". ");
                    }

                }
            }
        }

        // The AD sentence renders with the same EvidenceSum, which already holds any AR rates and
        // odds ratios.
        if (userPs4AD.size() > 0) {

            for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                if (evidence.name().equals("PS4_AD")) {

                    if(ps4ADPMIDArrayList.size() == 0) {
                        sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(", ")
                                .append(String.join(", ", ps4ADLists)).append(")").append(". ");
                    } else {
                        sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(", PMID: ")
                                .append(String.join(", ", ps4ADLists)).append(")").append(". ");
                    }

                }
            }
        }

        return sb.toString();
    }

    /**
     * Appends the PM1 sentence with the variant's gene set. s is not checked, only echoed inside
     * the parentheses.
     */
    public static String toPm1(String s, UserCollectEntity userCollect) {

        StringBuilder sb = new StringBuilder();
        EvidenceSum evidenceSum = new EvidenceSum();

        for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

            if (evidence.name().equals("PM1")) {
                evidenceSum.setGene(userCollect.getGene());
                sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(")").append(". ");
            }
        }

        return sb.toString();
    }

    /**
     * For PM2, PM2_Strong and PM2_VeryStrong, the row's acmgValue must be "Moderate"; for
     * PM2_Supporting it must be "Supporting". Any other s or value returns "". The frequency and
     * population come from the first and second <b>…</b> spans, and the inheritance phrase picks
     * the constant.
     */
    public static String toPm2(String s, EvidenceInfoEntity pm2) {

        String Recessive = "autosomal recessive";
        String Dominant = "autosomal dominant";
        String noExist = "This variant does not exist in gnomAD.";
        StringBuilder sb = new StringBuilder();
        EvidenceSum evidenceSum = new EvidenceSum();
        if ((s.equals("PM2") || s.equals("PM2_Strong") || s.equals("PM2_VeryStrong"))) {
            if (pm2.getAcmgValue().equals("Moderate")) {
                // A description equal to noExist goes to the else branch and yields PM2_noExist
                // with no frequency or population set.
                if(!pm2.getAcmgDescription().equals(noExist)) {

                    // The frequency text becomes a BigDecimal rounded to 4 significant digits
                    // (MathContext uses HALF_UP by default), then is formatted with at most 10
                    // fraction digits. Example: "0.000012345" gives "0.00001235". getInstance()
                    // uses the default locale, so the decimal and grouping separators follow it.
                    NumberFormat numberFormat= NumberFormat.getInstance();
                    numberFormat.setMaximumFractionDigits(10);
                    MathContext mc= new MathContext(4);

                    // Index [1] is the text after the first "<b>", cut at its "</b>", and [2] is
                    // the same for the second span. Fewer than two spans throw
                    // ArrayIndexOutOfBoundsException, and non-numeric first-span text throws
                    // NumberFormatException.
                    String af = String.valueOf(numberFormat.format(new BigDecimal(pm2.getAcmgDescription().split("<b>")[1].split("</b>")[0],mc)));
                    String Race = pm2.getAcmgDescription().split("<b>")[2].split("</b>")[0];

                    evidenceSum.setAf(af);
                    evidenceSum.setRace(Race);

                    Pattern arPattern = Pattern.compile(Recessive);
                    Pattern adPattern = Pattern.compile(Dominant);
                    Matcher arMatcher = arPattern.matcher(pm2.getAcmgDescription());
                    Matcher adMatcher = adPattern.matcher(pm2.getAcmgDescription());

                    // The recessive phrase is tested first, so a description naming both modes
                    // gets PM2_AR. A description naming neither appends nothing.
                    if (arMatcher.find()){
                        for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {
                            if(evidence.name().equals("PM2_AR")) {
                                sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(")").append(". ");
                            }
                        }
                    } else if (adMatcher.find()) {
                        for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {
                            if(evidence.name().equals("PM2_AD")) {
                                sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(")").append(". ");
                            }
                        }
                    }
                } else {
                    for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {
                        if(evidence.name().equals("PM2_noExist")) {
                            sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(")").append(". ");
                        }
                    }
                }

            }
        }
        // s cannot match both branches. This one formats with at most 9 fraction digits and does
        // not compare the description with noExist first, so the description must contain two bold
        // spans.
        if (s.equals("PM2_Supporting")) {

            if (pm2.getAcmgValue().equals("Supporting")) {

                NumberFormat numberFormat= NumberFormat.getInstance();
                numberFormat.setMaximumFractionDigits(9);
                MathContext mc= new MathContext(4);


                String af = String.valueOf(numberFormat.format(new BigDecimal(pm2.getAcmgDescription().split("<b>")[1].split("</b>")[0],mc)));
                String Race = pm2.getAcmgDescription().split("<b>")[2].split("</b>")[0];

                evidenceSum.setAf(af);
                evidenceSum.setRace(Race);

                Pattern arPattern = Pattern.compile(Recessive);
                Pattern adPattern = Pattern.compile(Dominant);
                Matcher arMatcher = arPattern.matcher(pm2.getAcmgDescription());
                Matcher adMatcher = adPattern.matcher(pm2.getAcmgDescription());

                // Under PM2_Supporting the recessive phrase selects the PM2_Supporting constant,
                // while the dominant phrase still selects PM2_AD.
                if (arMatcher.find()){
                    for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {
                        if(evidence.name().equals("PM2_Supporting")) {
                            sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(")").append(". ");
                        }
                    }
                } else if (adMatcher.find()) {
                    for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {
                        if(evidence.name().equals("PM2_AD")) {
                            sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(")").append(". ");
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Uses only rows named PM3. The proband counts of the homozygous group and of the
     * "Unknown"/"In trans" group are summed separately. Both groups present picks PM3_BOTH, only
     * homozygous picks PM3_HOMO, only the other group picks PM3_HETER, and an empty list or no
     * grouped row returns "". Only the PM3_BOTH branch orders publications with pmidReSort.
     */
    public static String toPm3(String s, UserCollectEntity userCollect, List<Pm3Bp2InfoEntity> pm3s) {


        StringBuilder sb = new StringBuilder();

        EvidenceSum evidenceSum = new EvidenceSum();

        if (!pm3s.isEmpty()) {
            List<Pm3Bp2InfoEntity> pm3HomoArrayList = new ArrayList<Pm3Bp2InfoEntity>();
            List<Pm3Bp2InfoEntity> pm3HeterArrayList = new ArrayList<Pm3Bp2InfoEntity>();
            List<String> pm3HomoPMIDArraList = new ArrayList<String>();
            List<String> pm3HeterPMIDArraList = new ArrayList<String>();
            List<String> pm3HomoOthersArraList = new ArrayList<String>();
            List<String> pm3HeterOthersArraList = new ArrayList<String>();

            List<String> pm3PMIDArrayList = new ArrayList<String>();
            List<String> pm3OthersArrayList = new ArrayList<String>();

            for (Pm3Bp2InfoEntity pm3bp2 : pm3s) {
                // getAcmgName() and getPhase() are dereferenced directly, so every row needs both.
                // Rows with any other phase are ignored entirely.
                if (pm3bp2.getAcmgName().equals("PM3")) {
                    if (pm3bp2.getPhase().equals("Homozygosity") || pm3bp2.getPhase().equals("Homozygosity in consanguineous individual(s)")) {

                        pm3HomoArrayList.add(pm3bp2);
                        if (SummaryUtils.pmid.equals(pm3bp2.getPublicationType())) {
                            pm3HomoPMIDArraList.add(pm3bp2.getPublication());
                        } else if (SummaryUtils.others.equals(pm3bp2.getPublicationType())){
                            pm3HomoOthersArraList.add(pm3bp2.getPublication());
                        }

                    } else if (pm3bp2.getPhase().equals("Unknown") || pm3bp2.getPhase().equals("In trans")) {


                        pm3HeterArrayList.add(pm3bp2);
                        if (SummaryUtils.pmid.equals(pm3bp2.getPublicationType())) {
                            pm3HeterPMIDArraList.add(pm3bp2.getPublication());
                        } else if (SummaryUtils.others.equals(pm3bp2.getPublicationType())){
                            pm3HeterOthersArraList.add(pm3bp2.getPublication());
                        }

                    }
                }
            }
            // Before deduplication, homozygous publications come ahead of the other group's, both
            // within PMIDs and within others.
            pm3PMIDArrayList.addAll(pm3HomoPMIDArraList);
            pm3PMIDArrayList.addAll(pm3HeterPMIDArraList);

            pm3OthersArrayList.addAll(pm3HomoOthersArraList);
            pm3OthersArrayList.addAll(pm3HeterOthersArraList);

            if (pm3HomoArrayList.size() > 0 && pm3HeterArrayList.size() > 0) {


                // Null proband counts are not filtered here, so a row without one makes
                // BigDecimal::add throw NullPointerException. Example: counts 2 and 3 give Homo 5.
                BigDecimal pm3Homo = pm3HomoArrayList.stream().map(Pm3Bp2InfoEntity::getProbandNum).reduce(BigDecimal.ZERO,BigDecimal::add);
                BigDecimal pm3Heter = pm3HeterArrayList.stream().map(Pm3Bp2InfoEntity::getProbandNum).reduce(BigDecimal.ZERO,BigDecimal::add);

                evidenceSum.setHomo(pm3Homo);
                evidenceSum.setHeter(pm3Heter);

                List<String> ListRemovePMID = pm3PMIDArrayList.stream().distinct().collect(Collectors.toList());
                List<String> ListRemoveOther = pm3OthersArrayList.stream().distinct().collect(Collectors.toList());
                ListRemovePMID.addAll(ListRemoveOther);

                List<String> pmidLists = SummaryUtils.pmidReSort(ListRemovePMID);

                for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                    if (evidence.name().equals("PM3_BOTH")) {

                        // The prefix test uses the PMIDs of both groups together.
                        if (pm3PMIDArrayList.size() == 0) {
                            sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(", ")
                                    .append(String.join(", ", pmidLists)).append(")").append(". ");
                        } else {
                            sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(", PMID: ")
                                    .append(String.join(", ", pmidLists)).append(")").append(". ");
                        }
                    }
                }
            } else if (pm3HomoArrayList.size() > 0 && pm3HeterArrayList.size() == 0) {


                // Only the homozygous count is set; heter stays unset on the EvidenceSum.
                BigDecimal pm3Homo = pm3HomoArrayList.stream().map(Pm3Bp2InfoEntity::getProbandNum).reduce(BigDecimal.ZERO,BigDecimal::add);

                evidenceSum.setHomo(pm3Homo);

                List<String> ListRemovePMID = pm3PMIDArrayList.stream().distinct().collect(Collectors.toList());
                List<String> ListRemoveOther = pm3OthersArrayList.stream().distinct().collect(Collectors.toList());
                ListRemovePMID.addAll(ListRemoveOther);

                ArrayList<String> pmidLists = new ArrayList<>(ListRemovePMID);

                for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                    if (evidence.name().equals("PM3_HOMO")) {

                        if (pm3PMIDArrayList.size() == 0) {
                            sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(", ")
                                    .append(String.join(", ", pmidLists)).append(")").append(". ");
                        } else {
                            sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(", PMID: ")
                                    .append(String.join(", ", pmidLists)).append(")").append(". ");
                        }
                    }
                }
            } else if (pm3HomoArrayList.size() == 0 && pm3HeterArrayList.size() > 0) {

                // Only the heterozygous count is set; homo stays unset.
                BigDecimal pm3Heter = pm3HeterArrayList.stream().map(Pm3Bp2InfoEntity::getProbandNum).reduce(BigDecimal.ZERO,BigDecimal::add);

                evidenceSum.setHeter(pm3Heter);

                List<String> ListRemovePMID = pm3PMIDArrayList.stream().distinct().collect(Collectors.toList());
                List<String> ListRemoveOther = pm3OthersArrayList.stream().distinct().collect(Collectors.toList());
                ListRemovePMID.addAll(ListRemoveOther);

                ArrayList<String> pmidLists = new ArrayList<>(ListRemovePMID);
                for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                    if (evidence.name().equals("PM3_HETER")) {

                        if (pm3PMIDArrayList.size() == 0) {
                            sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(", ")
                                    .append(String.join(", ", pmidLists)).append(")").append(". ");
                        } else {
                            sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(", PMID: ")
                                    .append(String.join(", ", pmidLists)).append(")").append(". ");
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Tests each comma-separated term separately. inframe_deletion, inframe_insertion or
     * protein_altering appends PM4_DELETION_INSERTION, and stop_lost appends PM4_STOPLOST. So
     * "inframe_deletion,stop_lost" yields two sentences and a repeated term repeats its sentence;
     * s is only echoed.
     */
    public static String toPm4(String s, UserCollectEntity userCollect) {

        StringBuilder sb = new StringBuilder();
        EvidenceSum evidenceSum = new EvidenceSum();

        for (String uc : userCollect.getConsequence().split(",")) {

            if (uc.equals("inframe_deletion") || uc.equals("inframe_insertion") || uc.equals("protein_altering")) {

                for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                    if (evidence.name().equals("PM4_DELETION_INSERTION")) {

                        sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (")
                                .append(s).append(")").append(". ");
                    }
                }

            } else if (uc.equals("stop_lost")) {

                for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                    if (evidence.name().equals("PM4_STOPLOST")) {

                        sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (")
                                .append(s).append(")").append(". ");
                    }
                }

            }

        }

        return sb.toString();
    }

    /**
     * For PM5 and PM5_Supporting, one notation goes to setHgvs for a PM5 sentence. For PM5_Strong
     * and PM5_VeryStrong, with acmgValue Strong or VeryStrong, two notations go to setHgvs1 and
     * setHgvs2 for a PM5_STRONG sentence. Any other s returns "". Every path that qualifies
     * appends exactly one sentence, even if extraction leaves a field empty.
     */
    public static String toPm5(String s, EvidenceInfoEntity pm5) {

        StringBuilder sb = new StringBuilder();
        EvidenceSum evidenceSum = new EvidenceSum();

        if (s.equals("PM5") || s.equals("PM5_Supporting")) {

            String pm5Description = null;

            // As in toPs1, an empty description stores "" and a null one throws in
            // replacePmidHgvs.
            if (!"".equals(pm5.getAcmgDescription())) {
                pm5Description = SummaryUtils.replacePmidHgvs(pm5.getAcmgDescription());
            } else {
                 pm5Description = "";
            }

            // A link followed by text uses replacePmidHgvs's extraction. Otherwise the text before
            // the first keyword found is used, tested in the order shown. Here "is recorded as "
            // is tested last, while replacePmidHgvs tests it first.
            if (pm5.getAcmgDescription().split("</a>").length > 1){

                evidenceSum.setHgvs(pm5Description);

                for(EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                    if (evidence.name().equals("PM5")) {
                        sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s)
                                .append(")").append(". ");
                    }
                }

            } else if (pm5.getAcmgDescription().split("is known to").length > 1) {

                // The prefix keeps its trailing space: "c.1A>G (p.M1V) is known to…" stores
                // "c.1A>G (p.M1V) ".
                evidenceSum.setHgvs(pm5.getAcmgDescription().split("is known to")[0]);

                for(EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                    if (evidence.name().equals("PM5")) {
                        sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s)
                                .append(")").append(". ");
                    }
                }

            } else if (pm5.getAcmgDescription().split("is likely").length > 1) {

                evidenceSum.setHgvs(pm5.getAcmgDescription().split("is likely")[0]);

                for(EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                    if (evidence.name().equals("PM5")) {
                        sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s)
                                .append(")").append(". ");
                    }
                }

            } else if (pm5.getAcmgDescription().split("is submitted").length > 1) {

                evidenceSum.setHgvs(pm5.getAcmgDescription().split("is submitted")[0]);

                for(EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                    if (evidence.name().equals("PM5")) {
                        sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s)
                                .append(")").append(". ");
                    }
                }

            } else if (pm5.getAcmgDescription().split("known to be").length > 1) {

                evidenceSum.setHgvs(pm5.getAcmgDescription().split("known to be")[0]);

                for(EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                    if (evidence.name().equals("PM5")) {
                        sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s)
                                .append(")").append(". ");
                    }
                }

            } else if (pm5.getAcmgDescription().split("is pathogenic").length > 1) {

                evidenceSum.setHgvs(pm5.getAcmgDescription().split("is pathogenic")[0]);

                for(EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                    if (evidence.name().equals("PM5")) {
                        sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s)
                                .append(")").append(". ");
                    }
                }

            } else if (pm5.getAcmgDescription().split("is recorded as ").length > 1) {

                // Only a prefix with no "and" is parsed. "c.1A>G(p.M1V) is recorded as…" gives
                // "c.1A>G (p.M1V)". The "and" test is a plain substring match, and if it hits, the
                // empty default branch leaves hgvs "".
                StringBuffer hgvs = new StringBuffer();
                String hgvsDescription = pm5.getAcmgDescription().split("is recorded as ")[0];

                switch (hgvsDescription.split("and").length) {

                    case 1:

                        String chgvs = hgvsDescription.split("\\(")[0];
                        String phgvs = hgvsDescription.split("\\(")[1].split("\\)")[0];

                        hgvs.append(chgvs).append(" (").append(phgvs).append(")");

                        break;
                    default:
                }

                evidenceSum.setHgvs(hgvs.toString());

                for(EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                    if (evidence.name().equals("PM5")) {
                        sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s)
                                .append(")").append(". ");
                    }
                }

            } else {

                // Without a link or keyword, the whole trimmed description is the notation.
                evidenceSum.setHgvs(pm5.getAcmgDescription().trim());

                for(EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                    if (evidence.name().equals("PM5")) {
                        sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s)
                                .append(")").append(". ");
                    }
                }
            }
        }

        if ((s.equals("PM5_Strong") || s.equals("PM5_VeryStrong"))) {

            if (pm5.getAcmgValue().equals("Strong") || pm5.getAcmgValue().equals("VeryStrong")) {

                // More than two pieces means at least two links followed by text. The first two
                // link texts become hgvs1 and hgvs2, and any further links are ignored.
                if (pm5.getAcmgDescription().split("</a>").length > 2) {

                    evidenceSum.setHgvs1(pm5.getAcmgDescription().split("</a>")[0].replace("\"","").split("target=_blank>")[1]);
                    evidenceSum.setHgvs2(pm5.getAcmgDescription().split("</a>")[1].replace("\"","").split("target=_blank>")[1]);

                    for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                        if (evidence.name().equals("PM5_STRONG")) {

                            sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s)
                                    .append(")").append(". ");

                        }

                    }

                } else if (pm5.getAcmgDescription().split(" are recorded as ").length > 1) {

                    StringBuffer hgvs1 = new StringBuffer();
                    StringBuffer hgvs2 = new StringBuffer();

                    // The prefix is split on " and " into two "c (p)" pairs, each rebuilt like the
                    // single case above. Without "and", both stay "". An "and" without surrounding
                    // spaces passes the test but then throws ArrayIndexOutOfBoundsException at
                    // index [1].
                    String hgvsDescription = pm5.getAcmgDescription().split(" are recorded as ")[0];

                    if (hgvsDescription.split("and").length > 1) {

                        String chgvs1 = hgvsDescription.split(" and ")[0].split("\\(")[0];
                        String phgvs1 = hgvsDescription.split(" and ")[0].split("\\(")[1].split("\\)")[0];

                        hgvs1.append(chgvs1).append(" (").append(phgvs1).append(")");

                        String chgvs2 = hgvsDescription.split(" and ")[1].split("\\(")[0];
                        String phgvs2 = hgvsDescription.split(" and ")[1].split("\\(")[1].split("\\)")[0];

                        hgvs2.append(chgvs2).append(" (").append(phgvs2).append(")");
                    }

                    evidenceSum.setHgvs1(hgvs1.toString());
                    evidenceSum.setHgvs2(hgvs2.toString());

                    for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                        if (evidence.name().equals("PM5_STRONG")) {
                            sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s)
                                    .append(")").append(". ");
                        }
                    }

                } else {

                    // Splits the text before "is submitted as" on "/". Example: "c.1A>G / c.2T>C
                    // is submitted as…" gives hgvs1 "c.1A>G" and hgvs2 "c.2T>C". Three or more
                    // parts put the second and third into hgvs2 joined by " , " and drop the rest,
                    // while a single part throws ArrayIndexOutOfBoundsException. Without the
                    // phrase neither field is set.
                    String hgvsDescription = pm5.getAcmgDescription().split("is submitted as")[0].trim();

                    if (pm5.getAcmgDescription().split("is submitted as").length > 1) {

                        switch (hgvsDescription.split("/").length) {

                            case 2:
                                evidenceSum.setHgvs1(hgvsDescription.split("/")[0].trim());
                                evidenceSum.setHgvs2(hgvsDescription.split("/")[1].trim());
                                break;
                            default:
                                evidenceSum.setHgvs1(hgvsDescription.split("/")[0].trim());
                                evidenceSum.setHgvs2(hgvsDescription.split("/")[1].trim() + " , " + hgvsDescription.split("/")[2].trim());
                                break;
                        }
                    }
                    for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                        if (evidence.name().equals("PM5_STRONG")) {
                            sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s)
                                    .append(")").append(". ");

                        }

                    }
                }

            }
        }

        return sb.toString();
    }

    /**
     * Always appends one PP1 sentence, even for an empty row list, which cites nothing. The cited
     * list is deduplicated PMIDs then deduplicated others, in row order, labelled "PMID: " only
     * when some row is PMID-typed; no EvidenceSum field is set.
     */
    public static String toPp1(String s, List<Pp1Bs4InfoEntity> pp1s) {

        StringBuilder sb = new StringBuilder();
        EvidenceSum evidenceSum = new EvidenceSum();

        List<String> pp1PMIDArrayList = new ArrayList<String>();
        List<String> pp1OthersArrayList = new ArrayList<String>();

        for (Pp1Bs4InfoEntity pp1: pp1s) {

            if (SummaryUtils.pmid.equals(pp1.getPublicationType())) {
                pp1PMIDArrayList.add(pp1.getPublication());
            } else if (SummaryUtils.others.equals(pp1.getPublicationType())) {
                pp1OthersArrayList.add(pp1.getPublication());
            }
        }
        List<String> ListRemovePMID = pp1PMIDArrayList.stream().distinct().collect(Collectors.toList());
        List<String> ListRemoveOther = pp1OthersArrayList.stream().distinct().collect(Collectors.toList());
        ListRemovePMID.addAll(ListRemoveOther);

        List<String> pmidLists = new ArrayList<>(ListRemovePMID);

        for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {
            if (evidence.name().equals("PP1")) {

                if (pp1PMIDArrayList.isEmpty()) {
                    sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(", ")
                            .append(String.join(", ", pmidLists)).append(")").append(". ");
                } else {
                    sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(", PMID: ")
                            .append(String.join(", ", pmidLists)).append(")").append(". ");
                }
            }
        }

        return sb.toString();
    }

    /**
     * Scans the consequence terms, records flags in hashMap, then picks at most one sentence. A
     * REVEL score with a single term gives PP3_MISSENSE. A score with several terms plus a
     * splice_region, intron or synonymous term gives PP3_BOTH. Otherwise a MaxEntScan phrase under
     * missense, or any of those three terms, gives PP3_INTRON_SYNONYMOUS.
     */
    public static String toPp3(String s, UserCollectEntity userCollect, EvidenceInfoEntity pp3) {

        StringBuilder sb = new StringBuilder();
        EvidenceSum evidenceSum = new EvidenceSum();

        String scoreStr = "score";
        String on = "on";
        String maxEntScan = "maxentscan";
        // Every flag starts null, so each equals test in the selection below stays false until its
        // flag is set.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("missense1",null);
        hashMap.put("missense2",null);
        hashMap.put("synonymous",null);
        hashMap.put("splice_region",null);
        hashMap.put("intron",null);

        for (String term: userCollect.getConsequence().split(",")) {

            switch (term) {

                case "missense":

                    // score[1].split(",")[0] is the text after "REVEL score is " up to the first
                    // comma. Example: "…REVEL score is 0.85, above…" gives "0.85".
                    String[] score = pp3.getAcmgDescription().split("REVEL score is ");
                    String[] splice = pp3.getAcmgDescription().split("using MaxEntScan");

                    // The marker "score0" means a single-term consequence and "score" means
                    // several terms; the marker is what separates PP3_MISSENSE from PP3_BOTH.
                    if (score.length > 1 && userCollect.getConsequence().split(",").length == 1) {

                        evidenceSum.setScore(score[1].split(",")[0]);
                        hashMap.put("missense1",scoreStr + 0);

                    } if (score.length > 1 && userCollect.getConsequence().split(",").length > 1) {

                        // This is a separate if, not an else-if. Its MaxEntScan else-branch also
                        // runs after a single-term score match, but "score0" still wins in the
                        // selection below.
                        evidenceSum.setScore(score[1].split(",")[0]);
                        hashMap.put("missense1",scoreStr);

                    } else if (splice.length > 1) {

                        hashMap.put("missense2",maxEntScan);

                    }

                    break;
                case "synonymous":
                    hashMap.put("synonymous",on);
                    break;
                case "splice_region":
                    hashMap.put("splice_region",on);
                    break;
                case "intron":
                    hashMap.put("intron",on);
                    break;
                default:
            }

        }

        // The flags no longer change, so the same branch is taken for every constant. Example:
        // "missense,intron" with a score gives PP3_BOTH, while "missense,stop_gained" with a score
        // matches no branch and returns "".
        for(EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

            if ((scoreStr + 0).equals(hashMap.get("missense1"))){

                if (evidence.name().equals("PP3_MISSENSE")) {
                    sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s)
                            .append(")").append(". ");
                }

            } else if (scoreStr.equals(hashMap.get("missense1")) && (on.equals(hashMap.get("splice_region")) || on.equals(hashMap.get("intron")) || on.equals(hashMap.get("synonymous")))){

                if (evidence.name().equals("PP3_BOTH")) {
                    sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s)
                            .append(")").append(". ");
                }

            } else if ((maxEntScan.equals(hashMap.get("missense2")) || on.equals(hashMap.get("splice_region")) || on.equals(hashMap.get("intron")) || on.equals(hashMap.get("synonymous")))){

                if (evidence.name().equals("PP3_INTRON_SYNONYMOUS")) {
                    sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s)
                            .append(")").append(". ");
                }

            }
        }

        return sb.toString();
    }

    /**
     * Sets the gene and the phenotypes of all rows, deduplicated in row order and joined with ",
     * ". String.join writes a null phenotype as "null". Then appends one PP4 sentence citing the
     * publications, even when the row list is empty.
     */
    public static String toPp4(String s, UserCollectEntity userCollect, List<Pp4Bp5InfoEntity> pp4s) {

        StringBuilder sb = new StringBuilder();
        EvidenceSum evidenceSum = new EvidenceSum();

        evidenceSum.setGene(userCollect.getGene());

        ArrayList<String> pp4Phenotype =  new ArrayList<String>();
        List<Pp4Bp5InfoEntity> userPp4bp5List =  new ArrayList<Pp4Bp5InfoEntity>();
        ArrayList<String> pp4PMIDArrayList = new ArrayList<String>();
        ArrayList<String> pp4OtherArrayList = new ArrayList<String>();
        ArrayList<String> pmidLists = new ArrayList<String>();


        for (Pp4Bp5InfoEntity userPp4bp5: pp4s) {

            pp4Phenotype.add(userPp4bp5.getPhenotype());

            if (SummaryUtils.pmid.equals(userPp4bp5.getPublicationType())) {
                pp4PMIDArrayList.add(userPp4bp5.getPublication());
            } else if (SummaryUtils.others.equals(userPp4bp5.getPublicationType())) {
                pp4OtherArrayList.add(userPp4bp5.getPublication());
            }
        }

        List<String> pp4PhenotypeListRemoved = pp4Phenotype.stream().distinct().collect(Collectors.toList());
        evidenceSum.setPhenotype(String.join(", ",pp4PhenotypeListRemoved));

        List<String> pp4PMIDListRemoved = pp4PMIDArrayList.stream().distinct().collect(Collectors.toList());
        List<String> pp4OtherListRemoved = pp4OtherArrayList.stream().distinct().collect(Collectors.toList());
        pp4PMIDListRemoved.addAll(pp4OtherListRemoved);
        pmidLists = new ArrayList<>(pp4PMIDListRemoved);


        for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

            // The label test does not depend on the constant, so it is the same for each one; only
            // the constant named PP4 appends.
            if (pp4PMIDArrayList.size() == 0) {

                if (evidence.name().equals("PP4")) {
                    sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(", ")
                            .append(String.join(", ", pmidLists)).append(")").append(". ");
                }

            } else {

                if (evidence.name().equals("PP4")) {
                    sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s)
                            .append(", PMID: ").append(String.join(", ", pmidLists)).append(")").append(". ");
                }
            }

        }
        return sb.toString();
    }

    /**
     * Uses only rows named BP2, and getAcmgName() must be non-null. Their allele2 values are
     * joined with "," and no space, in row order with duplicates kept, into BP2allele2. No BP2
     * row, or an empty list, returns "".
     */
    public static String toBp2(String s, List<Pm3Bp2InfoEntity> bp2s) {

        StringBuilder sb = new StringBuilder();
        EvidenceSum evidenceSum = new EvidenceSum();

        if (bp2s.size() > 0) {
            List<Pm3Bp2InfoEntity> bp2ArrayList = new ArrayList<Pm3Bp2InfoEntity>();
            List<String> bp2PMIDArraList = new ArrayList<String>();
            List<String> bp2OthersArraList = new ArrayList<String>();
            List<String> bp2Allele2 = new ArrayList<String>();

            for (Pm3Bp2InfoEntity pm3bp2 : bp2s) {
                if (pm3bp2.getAcmgName().equals("BP2")) {
                    if (SummaryUtils.pmid.equals(pm3bp2.getPublicationType())) {
                        bp2PMIDArraList.add(pm3bp2.getPublication());
                    } else if (SummaryUtils.others.equals(pm3bp2.getPublicationType())) {
                        bp2OthersArraList.add(pm3bp2.getPublication());
                    }
                    bp2Allele2.add(pm3bp2.getAllele2());
                    bp2ArrayList.add(pm3bp2);
                }
            }

            List<String> ListRemovePMID = bp2PMIDArraList.stream().distinct().collect(Collectors.toList());
            List<String> ListRemoveOther = bp2OthersArraList.stream().distinct().collect(Collectors.toList());
            ListRemovePMID.addAll(ListRemoveOther);

            ArrayList<String> pmidLists = new ArrayList<>(ListRemovePMID);

            if (bp2ArrayList.size() > 0) {

                evidenceSum.setBP2allele2(String.join(",",bp2Allele2));

                for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                    if (evidence.name().equals("BP2")) {

                        if(bp2PMIDArraList.size() == 0) {
                            sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(", ")
                                    .append(String.join(", ", pmidLists)).append(")").append(". ");
                        } else {
                            sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(", PMID: ")
                                    .append(String.join(", ", pmidLists)).append(")").append(". ");
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Always appends the BP3 sentence with an empty EvidenceSum; bp3 is never read.
     */
    public static String toBp3(String s, EvidenceInfoEntity bp3) {

        StringBuilder sb = new StringBuilder();
        EvidenceSum evidenceSum = new EvidenceSum();

        for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {
            if (evidence.name().equals("BP3")) {
                sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(")").append(". ");
            }
        }
        return sb.toString();
    }

    /**
     * For each term, missense reads the text after "REVEL score is ". If that text has a comma,
     * the part before it is the score and BP4_MISSENSE is used. Otherwise the whole description up
     * to its first "." is stored as the score and BP4_MISSENSE_NO is used. synonymous or intron
     * appends BP4_SYNONYMOUS_INTRON.
     */
    public static String toBp4(String s, UserCollectEntity userCollect, EvidenceInfoEntity bp4) {

        String rex = "\\.";
        String value = ",";

        StringBuilder sb = new StringBuilder();
        EvidenceSum evidenceSum = new EvidenceSum();

        for(String consequence : userCollect.getConsequence().split(",")) {

            if (consequence.equals("missense")) {

                // A missense description without "REVEL score is " yields a one-element array, so
                // bp4Reg[1] throws ArrayIndexOutOfBoundsException.
                String[] bp4Reg = bp4.getAcmgDescription().split("REVEL score is ");

                if (bp4Reg[1].split(value).length > 1) {

                    evidenceSum.setScore(bp4Reg[1].split(",")[0]);

                    for(EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                        if (evidence.name().equals("BP4_MISSENSE")) {
                            sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s)
                                    .append(")").append(". ");
                        }
                    }
                } else {

                    evidenceSum.setScore(bp4.getAcmgDescription().split(rex)[0]);

                    for(EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                        if (evidence.name().equals("BP4_MISSENSE_NO")) {
                            sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s)
                                    .append(")").append(". ");
                        }
                    }
                }

            } else if (consequence.equals("synonymous") || consequence.equals("intron")) {

                for(EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                    if (evidence.name().equals("BP4_SYNONYMOUS_INTRON")) {
                        sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s)
                                .append(")").append(". ");
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Always appends one BP5 sentence citing deduplicated PMIDs then others, in row order. The
     * "PMID: " label appears only when some row is PMID-typed, and no EvidenceSum field is set.
     */
    public static String toBp5(String s, List<Pp4Bp5InfoEntity> bp5s) {

        StringBuilder sb = new StringBuilder();
        EvidenceSum evidenceSum = new EvidenceSum();

        ArrayList<String> bp5PMIDArrayList = new ArrayList<String>();
        ArrayList<String> bp5OtherArrayList = new ArrayList<String>();

        for (Pp4Bp5InfoEntity userPp4bp5: bp5s) {

            if (SummaryUtils.pmid.equals(userPp4bp5.getPublicationType())) {
                bp5PMIDArrayList.add(userPp4bp5.getPublication());
            } else if (SummaryUtils.others.equals(userPp4bp5.getPublicationType())) {
                bp5OtherArrayList.add(userPp4bp5.getPublication());
            }
        }

        List<String> ListRemovePMID = bp5PMIDArrayList.stream().distinct().collect(Collectors.toList());
        List<String> ListRemoveOther = bp5OtherArrayList.stream().distinct().collect(Collectors.toList());

        ListRemovePMID.addAll(ListRemoveOther);

        ArrayList<String> pmidLists = new ArrayList<>(ListRemovePMID);

        if(bp5PMIDArrayList.size()!=0) {
            for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {
                if (evidence.name().equals("BP5")) {
                    sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(", PMID: ")
                            .append(String.join(", ", pmidLists)).append(")").append(". ");
                }
            }
        }
        else {
            for(EvidenceEnum.evidenceEnglishEnum evidence:EvidenceEnum.evidenceEnglishEnum.values()){
                if(evidence.name().equals("BP5")){
                    sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(", ")
                            .append(String.join(", ",pmidLists)).append(")").append(". ");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Appends BP4_BP7_SYSNONYMOUS only when bp4 is non-null, bp7 is non-null with acmgValue
     * neither "Unmet" nor "Unset", and the terms include exactly "synonymous"; otherwise returns
     * "". bp4 is only checked for null, and a null acmgValue on bp7 throws NullPointerException.
     */
    public static String toBp7(String s, UserCollectEntity userCollect, EvidenceInfoEntity bp7, EvidenceInfoEntity bp4) {

        StringBuilder sb = new StringBuilder();
        EvidenceSum evidenceSum = new EvidenceSum();

        if (bp4 != null) {
            if ((bp7 != null) && (!bp7.getAcmgValue().equals("Unmet") && !bp7.getAcmgValue().equals("Unset"))) {

                List<String> conditions = Arrays.asList(userCollect.getConsequence().split(","));
                if (conditions.contains("synonymous")) {

                    for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {
                        if (evidence.name().equals("BP4_BP7_SYSNONYMOUS")) {
                            sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s)
                                    .append(")").append(". ");
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

    public static String toBs1(String s, EvidenceInfoEntity bs1) {

        String ad = "autosomal dominant";
        String ar = "autosomal recessive";

        StringBuilder sb = new StringBuilder();
        EvidenceSum evidenceSum = new EvidenceSum();

        if (s.equals("BS1") || s.equals("BS1_Strong") || s.equals("BS1_Moderate") || s.equals("BS1_VeryStrong")) {

            MathContext mc= new MathContext(4);

            // The frequency passes through Float, is printed by Float.toString, then is rounded to
            // 4 significant digits. Example: "0.012345" gives 0.01235. No NumberFormat is applied,
            // unlike toPm2, and BigDecimal.toString switches to exponent form below 1E-6, e.g.
            // 1.234E-7.
            String af = String.valueOf(new BigDecimal(String.valueOf(Float.parseFloat(bs1.getAcmgDescription().split("<b>")[1].split("</b>")[0])),mc));
            String Race = bs1.getAcmgDescription().split("<b>")[2].split("</b>")[0];

            evidenceSum.setAf(af);
            evidenceSum.setRace(Race);

            // The recessive phrase is tested first, and a description with neither phrase appends
            // nothing. The BS1_Supporting branch below skips this test and always appends.
            if(bs1.getAcmgDescription().split(ar).length > 1) {

                for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                    if(evidence.name().equals("BS1_AR")) {
                        sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(")").append(". ");
                    }
                }

            } else if (bs1.getAcmgDescription().split(ad).length > 1) {

                for (EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                    if(evidence.name().equals("BS1_AD")) {
                        sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(")").append(". ");
                    }
                }
            }

        } else if (s.equals("BS1_Supporting")) {

            MathContext mc= new MathContext(4);

            String af = String.valueOf(new BigDecimal(String.valueOf(Float.parseFloat(bs1.getAcmgDescription().split("<b>")[1].split("</b>")[0])),mc));
            String Race = bs1.getAcmgDescription().split("<b>")[2].split("</b>")[0];

            evidenceSum.setAf(af);
            evidenceSum.setRace(Race);

            for(EvidenceEnum.evidenceEnglishEnum evidence : EvidenceEnum.evidenceEnglishEnum.values()) {

                if (evidence.name().equals("BS1_Supporting")) {
                    sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(")").append(". ");
                }
            }

        }

        return sb.toString();
    }

    /**
     * Takes the text between the first "<b>" and the first "</b>" as a homozygote count and
     * appends one BS2 sentence with it as the sample. Example: "seen in <b>5</b> homozygotes"
     * gives 5.
     */
    public static String toBs2(String s, EvidenceInfoEntity bs2) {

        StringBuilder sb = new StringBuilder();
        StringBuilder homozygoteCount = new StringBuilder();
        EvidenceSum evidenceSum = new EvidenceSum();

        // When no "</b>" is followed by more text, the builder stays empty and new BigDecimal("")
        // below throws NumberFormatException.
        if (bs2.getAcmgDescription().split("</b>").length > 1){
            homozygoteCount.append(bs2.getAcmgDescription().split("</b>")[0].split("<b>")[1]);
        }

        for (EvidenceEnum.evidenceEnglishEnum evidence:EvidenceEnum.evidenceEnglishEnum.values()) {
            if(evidence.name().equals("BS2")){
                BigDecimal bigDecimal = new BigDecimal(homozygoteCount.toString());

                evidenceSum.setSample(bigDecimal);

                sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(")").append(". ");
            }
        }

        return sb.toString();
    }

    /**
     * Always appends one BS3 sentence with no EvidenceSum field set. Publications are ordered by
     * pmidReSort, as in toPs3.
     */
    public static String toBs3(String s, List<Ps3Bs3InfoEntity> bs3s) {

        StringBuilder sb = new StringBuilder();
        EvidenceSum evidenceSum = new EvidenceSum();

        ArrayList<String> bs3PMIDArrayList = new ArrayList<String>();
        ArrayList<String> bs3OtherArrayList =  new ArrayList<String>();

        for (Ps3Bs3InfoEntity bs3: bs3s) {

            if (SummaryUtils.pmid.equals(bs3.getPublicationType())) {
                bs3PMIDArrayList.add(bs3.getPublication());
            } else if (SummaryUtils.others.equals(bs3.getPublicationType())) {
                bs3OtherArrayList.add(bs3.getPublication());
            }
        }

        List<String> ListRemovePMID = bs3PMIDArrayList.stream().distinct().collect(Collectors.toList());
        List<String> ListRemoveOther = bs3OtherArrayList.stream().distinct().collect(Collectors.toList());
        ListRemovePMID.addAll(ListRemoveOther);

        List<String> pmidLists = SummaryUtils.pmidReSort(ListRemovePMID);

        for(EvidenceEnum.evidenceEnglishEnum evidence: EvidenceEnum.evidenceEnglishEnum.values()) {

            if(evidence.name().equals("BS3")) {

                if(bs3PMIDArrayList.size() == 0) {

                    sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(", ")
                            .append(String.join(", ", pmidLists)).append(")").append(". ");

                } else {

                    sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(", PMID: ")
                            .append(String.join(", ", pmidLists)).append(")").append(". ");
                }
            }
        }

        return sb.toString();
    }

    /**
     * Always appends one BS4 sentence citing deduplicated PMIDs then others, in row order, with
     * "PMID: " only when some row is PMID-typed.
     */
    public static String toBs4(String s, List<Pp1Bs4InfoEntity> bs4s) {

        StringBuilder sb = new StringBuilder();
        EvidenceSum evidenceSum = new EvidenceSum();

        List<String> bs4ArrayList = new ArrayList<String>();
        List<String> bs4PMIDArrayList = new ArrayList<String>();
        List<String> bs4OthersArrayList = new ArrayList<String>();

        for (Pp1Bs4InfoEntity bs4: bs4s) {

            if (SummaryUtils.pmid.equals(bs4.getPublicationType())) {
                bs4PMIDArrayList.add(bs4.getPublication());
            } else if (SummaryUtils.others.equals(bs4.getPublicationType())) {
                bs4OthersArrayList.add(bs4.getPublication());
            }
        }

        List<String> ListRemovePMID = bs4PMIDArrayList.stream().distinct().collect(Collectors.toList());
        List<String> ListRemoveOther = bs4OthersArrayList.stream().distinct().collect(Collectors.toList());
        ListRemovePMID.addAll(ListRemoveOther);
        bs4ArrayList.addAll(ListRemovePMID);

        if(bs4PMIDArrayList.size() == 0) {

            for (EvidenceEnum.evidenceEnglishEnum evidence:EvidenceEnum.evidenceEnglishEnum.values()) {
                if(evidence.name().equals("BS4")) {
                    sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(", ")
                            .append(String.join(", ",bs4ArrayList)).append(")").append(". ");
                }
            }

        } else {

            for(EvidenceEnum.evidenceEnglishEnum evidence:EvidenceEnum.evidenceEnglishEnum.values()) {
                if(evidence.name().equals("BS4")) {
                    sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(", PMID: ")
                            .append(String.join(", ",bs4ArrayList)).append(")").append(". ");
                }

            }
        }

        return sb.toString();
    }

    public static String toBa1(String s, EvidenceInfoEntity ba1) {

        StringBuilder sb = new StringBuilder();
        EvidenceSum evidenceSum = new EvidenceSum();
        // The escaped forms are regex patterns for split, and the plain forms are the text stored
        // for rendering.
        String word1 = "greater than the threshold \\(≥0\\.001\\)";
        String words1 = "greater than the threshold (≥0.001)";

        String word2 = "greater than the threshold \\(≥0\\.005\\)";
        String words2 = "greater than the threshold (≥0.005)";

        MathContext mc= new MathContext(4);

        // Frequency and population are parsed exactly as in toBs1, so two bold spans with a
        // numeric first span are required.
        String af = String.valueOf(new BigDecimal(String.valueOf(Float.parseFloat(ba1.getAcmgDescription().split("<b>")[1].split("</b>")[0])),mc));
        String Race = ba1.getAcmgDescription().split("<b>")[2].split("</b>")[0];

        evidenceSum.setAf(af);
        evidenceSum.setRace(Race);

        // Both tests run, so a description containing both thresholds keeps the ≥0.005 text, which
        // is set last. Neither leaves the threshold unset. A phrase ending the description is not
        // detected, because split drops the trailing empty piece.
        if (ba1.getAcmgDescription().split(word1).length > 1){

            evidenceSum.setBa1threshold(words1);

        }

        if (ba1.getAcmgDescription().split(word2).length > 1){

            evidenceSum.setBa1threshold(words2);

        }

        // The BA1 sentence is appended whether or not a threshold was found.
        for(EvidenceEnum.evidenceEnglishEnum evidence:EvidenceEnum.evidenceEnglishEnum.values()) {
            if(evidence.name().equals("BA1")) {
                sb.append(evidence.getevidenceEnglishEnum(evidenceSum)).append(" (").append(s).append(")").append(". ");
            }
        }

        return sb.toString();
    }
}
