/*
 * Turns a map from evidence criterion codes (such as "PVS1" or "BS1") to strength labels into a
 * five-tier verdict string, and separately formats such a map as a comma-separated criteria
 * summary. toMake counts how many pathogenic-side and benign-side criteria sit at each strength
 * and tests combination rules for four outcome tiers. It then resolves those tiers, and a
 * pathogenic/benign conflict ends as Uncertain Significance. makeEvidence does not call toMake,
 * and the two share no state.
 */
package com.obdania.aigi.common.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Component;

@Component
public class ClassificationUtils {
    /**
     * Strength labels expected as map values. The tallies match them exactly, so a criterion whose
     * label differs in spelling or case is counted under its own key, and no rule reads that key.
     */
    final static String veryStrong = "VeryStrong";
    final static String strong = "Strong";
    final static String moderate = "Moderate";
    final static String supporting = "Supporting";
    final static String vus = "Uncertain Significance";
    final static String lb = "Likely Benign";
    final static String lp = "Likely Pathogenic";
    final static String p = "Pathogenic";
    final static String b = "Benign";


    /**
     * Keys are criterion codes and values are strength labels; the method never returns null.
     * Example: {PVS1=VeryStrong, PM2=Supporting} hits no pathogenic rule, the PVS1+PM2 rule sets
     * likely_pathogenic_num to 1 and no benign rule fires, so the result is Likely Pathogenic.
     */
    public static String toMake(Map<String, String> map) {
        //变量赋值

        Map<String, Integer> pPathogenic = new HashMap<>();
        // All four strengths are seeded with 0, so every later get on them unboxes a number rather
        // than null.
        pPathogenic.put(veryStrong, 0);
        pPathogenic.put(strong, 0);
        pPathogenic.put(moderate, 0);
        pPathogenic.put(supporting, 0);

        Map<String, Integer> pBenign = new HashMap<>();
        pBenign.put(veryStrong, 0);
        pBenign.put(strong, 0);
        pBenign.put(moderate, 0);
        pBenign.put(supporting, 0);
        // Only the first character of each key decides the side: 'B' feeds the benign tally, 'P'
        // the pathogenic tally, and any other letter is skipped.
        for (String key : map.keySet()) {
            switch (key.charAt(0)) {
                case 'B':{
                    if (pBenign.containsKey(map.get(key))) {
                        pBenign.put(map.get(key), pBenign.get(map.get(key)) + 1);
                    } else {
                        pBenign.put(map.get(key), 1);
                    }
                    break;
                }
                case 'P' :
                {
                    if (pPathogenic.containsKey(map.get(key))) {
                        pPathogenic.put(map.get(key), pPathogenic.get(map.get(key)) + 1);
                    } else {
                        pPathogenic.put(map.get(key), 1);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        // Each satisfied combination adds one, but later only whether a counter is above zero
        // matters, so overlapping rules do not change the outcome.
        int pathogenic_num = 0;
        //致病性
        if (pPathogenic.get(veryStrong) == 1) {
            if (pPathogenic.get(strong) >= 1) {
                pathogenic_num++;
            } else if (pPathogenic.get(moderate) >= 2) {
                pathogenic_num++;
            } else if (pPathogenic.get(supporting) >= 2) {
                pathogenic_num++;
            } else if (pPathogenic.get(moderate) == 1 && pPathogenic.get(supporting) == 1) {
                pathogenic_num++;
            }
        }
        if (pPathogenic.get(veryStrong) >= 2) {
            pathogenic_num++;
        }
        if (pPathogenic.get(strong) >= 2) {
            pathogenic_num++;
        }
        if (pPathogenic.get(strong) == 1) {
            if (pPathogenic.get(moderate) >= 3) {
                pathogenic_num++;
            } else if (pPathogenic.get(moderate) == 2 && pPathogenic.get(supporting) >= 2) {
                pathogenic_num++;
            } else if (pPathogenic.get(moderate) == 1 && pPathogenic.get(supporting) >= 4) {
                pathogenic_num++;
            }
        }

        //可能致病性
        int likely_pathogenic_num = 0;
        // Reads the raw map rather than the tallies: PVS1 at VeryStrong together with PM2 at
        // Supporting counts as likely pathogenic even though the tally rules alone would not.
        if (map.get("PVS1") != null) {
            if (map.get("PM2") != null && map.get("PVS1").equals(veryStrong) && map.get("PM2").equals(supporting)) {
                likely_pathogenic_num++;
            }
        }
        if (pPathogenic.get(veryStrong) == 1 && pPathogenic.get(moderate) == 1) {
            //VS+1/M=1
            likely_pathogenic_num++;
        }
        if (pPathogenic.get(strong) == 1 && pPathogenic.get(moderate) >= 1 && pPathogenic.get(moderate) <= 2) {
            //”临床“矛盾的解释，需改进
            likely_pathogenic_num++;
        }
        if (pPathogenic.get(strong) == 1 && pPathogenic.get(supporting) >= 2) {
            //”临床“矛盾的解释，需改进
            likely_pathogenic_num++;
        }
        // These three moderate/supporting mixes apply whatever the Strong and VeryStrong counts
        // are.
        if (pPathogenic.get(moderate) >= 3) {
            likely_pathogenic_num++;
        }
        if (pPathogenic.get(moderate) == 2 && pPathogenic.get(supporting) >= 2) {
            likely_pathogenic_num++;
        }
        if (pPathogenic.get(moderate)  == 1 && pPathogenic.get(supporting)  >= 4) {
            likely_pathogenic_num++;
        }

//      良性
        int benign_num = 0;
        // BA1 at VeryStrong alone gives Benign. It also raises the benign VeryStrong tally, which
        // triggers the likely-benign rule, but Benign is checked first at the end.
        if (map.get("BA1") != null) {
            if (map.get("BA1").equals(veryStrong)) {
                benign_num++;
            }
        }

        if (pBenign.get(veryStrong) >= 2) {
            benign_num++;
        }
        if (pBenign.get(veryStrong) >= 1 && (pBenign.get(strong) >= 1 || pBenign.get(moderate) >= 1 || pBenign.get(supporting) >= 1)) {
            benign_num++;
        }
        if (pBenign.get(strong) >= 2) {
            benign_num++;
        }

//      良性可能
        int likely_benign_num = 0;
        if (pBenign.get(veryStrong) == 1) {
            likely_benign_num++;
        }
        if (pBenign.get(strong) == 1 && (pBenign.get(moderate) == 1 || pBenign.get(supporting) == 1)) {
            likely_benign_num++;
        }
        if (pBenign.get(moderate) >= 2) {
            likely_benign_num++;
        } else if (pBenign.get(supporting) >= 2) {
            likely_benign_num++;
        } else if (pBenign.get(moderate) >= 1 && pBenign.get(supporting) >= 1) {
            likely_benign_num++;
        }

        // A lone BS1 at Strong matches no rule, because the likely-benign Strong rule needs a
        // Moderate or Supporting partner, so it would end as Uncertain Significance. This returns
        // Likely Benign instead, but only when no other criterion is counted at any of the four
        // strengths.
        if (map.get("BS1") != null)
            if (map.get("BS1").equals(strong)
                    && pPathogenic.get(veryStrong) == 0
                    && pPathogenic.get(strong) == 0
                    && pPathogenic.get(moderate) == 0
                    && pPathogenic.get(supporting)== 0
                    && pBenign.get(veryStrong) == 0
                    && pBenign.get(strong) == 1
                    && pBenign.get(moderate) == 0
                    && pBenign.get(supporting) == 0) {
                return lb;
            }

        // Nothing met, or both sides met at once, gives Uncertain Significance. Otherwise the
        // first tier present wins, in the order Pathogenic, Likely Pathogenic, Benign, Likely
        // Benign.
        if (pathogenic_num <= 0
                && likely_pathogenic_num <= 0
                && benign_num <= 0
                && likely_benign_num <= 0) {
            return vus;
        } else if (((pathogenic_num > 0 || likely_pathogenic_num > 0) && (benign_num > 0 || likely_benign_num > 0))) {
            return vus;
        } else {
            if (pathogenic_num > 0)
                return p;
            if (likely_pathogenic_num > 0)
                return lp;
            if (benign_num > 0)
                return b;
            if (likely_benign_num > 0)
                return lb;
        }

        return vus;
    }

    /**
     * Produces text such as "PVS1, PM2_Supporting, PP3_Moderate, BS1". A code is printed bare when
     * its strength is the default for that code, and with an _Strength suffix otherwise. Output
     * follows the iteration order of the given map, and the result is an empty string when no
     * entry has one of the four strengths.
     */
    public static String makeEvidence(Map<String, String> maps){
        String PVS1 = "PVS1";
        String BA1 = "BA1";
        StringBuilder criterias=new StringBuilder();//逐个遍历循环checkResultMap的证据等级，获取每个位点的证据类型
        Map<String, String> leveled = new LinkedHashMap<>();

        //对maps进行过滤，取有用的值，放到leveled
        Set<Map.Entry<String, String>> mapSet = maps.entrySet();
        Iterator<Map.Entry<String, String>> iterator = mapSet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> criteriaResult = iterator.next();
            // Entries with any other value are dropped, and the LinkedHashMap keeps the rest in
            // the input map's order.
            if (criteriaResult.getValue().equals("VeryStrong") || criteriaResult.getValue().equals("Strong") || criteriaResult.getValue().equals("Moderate") || criteriaResult.getValue().equals("Supporting")) {
                leveled.put(criteriaResult.getKey(), criteriaResult.getValue());
            }
        }
        for (String key : leveled.keySet()) {
            // The second letters of PVS1 and BA1 are 'V' and 'A', which the switch below does not
            // match, so these two are formatted here with VeryStrong as their default.
            if (PVS1.equals(key)) {
                if ("VeryStrong".equals(leveled.get(key))) {
                    criterias.append("PVS1").append(", ");
                } else {
                    criterias.append("PVS1_").append(leveled.get(key)).append(", ");
                }
            }
            if (BA1.equals(key)) {
                if ("VeryStrong".equals(leveled.get(key))) {
                    criterias.append("BA1").append(", ");
                } else {
                    criterias.append("BA1_").append(leveled.get(key)).append(", ");
                }
            }
            // The second letter sets the default strength: 'S' Strong, 'P' Supporting, 'M'
            // Moderate. For example, PP3=Moderate prints PP3_Moderate, while BS1=Strong prints
            // just BS1.
            switch (key.charAt(1)) {
                case 'S': {
                    if ("Strong".equals(leveled.get(key))) {
                        criterias.append(key).append(", ");
                    } else {
                        criterias.append(key).append("_").append(leveled.get(key)).append(", ");
                    }
                    break;
                }
                case 'P': {
                    if ("Supporting".equals(leveled.get(key))) {
                        criterias.append(key).append(", ");
                    } else {
                        criterias.append(key).append("_").append(leveled.get(key)).append(", ");
                    }
                    break;
                }
                case 'M': {
                    if ("Moderate".equals(leveled.get(key))) {
                        criterias.append(key).append(", ");
                    } else {
                        criterias.append(key).append("_").append(leveled.get(key)).append(", ");
                    }
                }
            }
        }
        // drop the trailing ", "
        if (!criterias.toString().isEmpty()) {
            return criterias.substring(0, criterias.length() - 2);
        }
        return "";
    }

}
