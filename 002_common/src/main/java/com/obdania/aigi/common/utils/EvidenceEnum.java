/*
 * Holds English sentence templates that explain why each evidence criterion applies to a variant.
 * Each constant of the nested enum overrides one abstract method that takes an EvidenceSum and
 * returns either fixed text or text with that object's getter values spliced in. No constant
 * checks any value against the thresholds it quotes, so the constant chosen decides which wording
 * and range appear. Constants keep no state, so one EvidenceSum can be passed to any number of
 * them.
 */
package com.obdania.aigi.common.utils;

import com.obdania.aigi.common.model.EvidenceSum;

import java.math.BigDecimal;

public class EvidenceEnum {
    /**
     * Constant names mix styles (PVS1_Splice, PVS1_START, PM2_noExist), so any lookup by name has
     * to match them exactly.
     */
    public enum evidenceEnglishEnum {
        /**
         * Fixed text that ignores its argument, so any EvidenceSum or null may be passed.
         * PVS1_STROPGAINED returns the same sentence.
         */
        PVS1_FRAMESHIFT(){
            @Override
            public String getevidenceEnglishEnum(EvidenceSum result) {
                return "This variant is predicted to cause a premature stop codon that leads to a truncated or absent protein in a gene in which loss-of-function is an established mechanism";
            }
        },
        PVS1_STROPGAINED (){
            @Override
            public String getevidenceEnglishEnum(EvidenceSum result) {
                return "This variant is predicted to cause a premature stop codon that leads to a truncated or absent protein in a gene in which loss-of-function is an established mechanism";
            }
        },
        PVS1_Splice(){
            @Override
            public String getevidenceEnglishEnum(EvidenceSum result) {
                return "This variant occurs within the canonical splice site (+/- 1,2) and is predicted to cause altered splicing";
            }
        },
        PVS1_START(){
            @Override
            public String getevidenceEnglishEnum(EvidenceSum result) {
                return "This variant may cause a truncated or absent protein by altering the start codon of the coding sequence";
            }
        },
        PS1_MISSENSE(){
            @Override
            public String getevidenceEnglishEnum(EvidenceSum result) {
                // The getChgvs value follows the sentence after a space, and a null reference is
                // printed as the text null.
                return "This variant has the same amino acid change as a previously established pathogenic variant "+result.getChgvs();
            }
        },
        PS1_Splice(){
            @Override
            public String getevidenceEnglishEnum(EvidenceSum result) {
                return "This variant occurs at same nucleotide and predicted to have a similar impact as the previously reported pathogenic variant "+result.getChgvs();
            }
        },
        PM5 (){
            @Override
            public String getevidenceEnglishEnum(EvidenceSum result) {
                // Shows one HGVS value in parentheses, while PM5_STRONG below names two, taken
                // from getHgvs1 and getHgvs2.
                return "A different pathogenic missense variant (" + result.getHgvs() + ") has been previously reported at the same codon, indicating that this residue is critical to the function of the protein";
            }
        },
        PM5_STRONG (){
            @Override
            public String getevidenceEnglishEnum(EvidenceSum result) {
                return "Two or more different pathogenic missense variants (" + result.getHgvs1()+ ", " +result.getHgvs2()+ ") have been previously reported at the same codon, indicating that this residue is critical to the function of the protein";
            }
        },
        PS2PM6(){
            @Override
            public String getevidenceEnglishEnum(EvidenceSum result) {
                // getSample supplies the minimum de novo patient count, and one sentence serves
                // both criteria. BS2 reuses getSample as a homozygote count.
                return "This variant is reported as a de novo occurrence in at least "  + result.getSample()  + " patient(s) with hearing loss";
            }
        },
        PS4_AD (){
            @Override
            public String getevidenceEnglishEnum(EvidenceSum result) {
                // The sentence asserts that PM2 is met, and nothing here checks it.
                return  "The variant meets PM2 and has been observed in at least " + result.getSampleInheritance() + " affected probands";
            }
        },
        PS4_AR (){
            @Override
            public String getevidenceEnglishEnum(EvidenceSum result) {
                // Joins four values in the order case rate, control rate, odds ratio and 95%
                // confidence interval. Each is printed as returned, so any rounding has to come
                // from the EvidenceSum.
                return  "This variant shows statistical increase in cases over controls (" + result.getPatientRate() + " VS " + result.getControlRate() + ", OR=" + result.getOddRate() + ", 95% CI: " + result.getPs4CI() + ")";
            }
        },

        PM3_HOMO () {
            @Override
            public String getevidenceEnglishEnum(EvidenceSum result) {
                // compareTo, unlike equals, ignores scale, so 1 and 1.00 both get the singular
                // "proband". A null or any other count, including 0, gets "proband(s)". The number
                // is printed with its scale, so 1.00 appears as 1.00.
                if (result.getHomo() != null && result.getHomo().compareTo(BigDecimal.ONE) == 0){
                    return "This variant has been detected in at least " + result.getHomo() + " proband with hearing loss in a homozygous state";
                } else {
                    return "This variant has been detected in at least " + result.getHomo() + " proband(s) with hearing loss in a homozygous state";
                }
            }
        },
        PM3_HETER (){
            @Override
            public String getevidenceEnglishEnum(EvidenceSum result) {
                // Same singular/plural rule as PM3_HOMO, applied to the compound heterozygous
                // count.
                if (result.getHeter() != null && result.getHeter().compareTo(BigDecimal.ONE) == 0) {
                    return "This variant has been detected in at least " + result.getHeter()  + " proband with hearing loss in compound heterozygous state";
                }  else {
                    return "This variant has been detected in at least " + result.getHeter()  + " proband(s) with hearing loss in compound heterozygous state";
                }
            }
        },
        PM3_BOTH () {
            @Override
            public String getevidenceEnglishEnum(EvidenceSum result) {
                // Both counts must be non-null, since add is called on getHomo with getHeter as
                // argument and a null throws NullPointerException. Example: homo 1 and heter 2
                // give sum 3 and "at least 3 proband(s)... including 2 compound heterozygous state
                // and 1 homozygous state". Homo 0 and heter 1 give the singular form.
                BigDecimal sum=result.getHomo().add(result.getHeter());
                if (sum.compareTo(BigDecimal.ONE) == 0) {
                    return "This variant has been identified in at least " + sum + " proband with hearing loss, including " + result.getHeter() + " compound heterozygous state and "+ result.getHomo() + " homozygous state";
                }else {
                    return "This variant has been identified in at least " + sum + " proband(s) with hearing loss, including " + result.getHeter() + " compound heterozygous state and "+ result.getHomo() + " homozygous state";
                }
            }
        },
        PP1 () {
            public String getevidenceEnglishEnum(EvidenceSum result) {
                return "The variant segregates with hearing loss in affected family members";
            }
        },

        PP4 () {
            public String getevidenceEnglishEnum(EvidenceSum result) {
                // Phenotype and gene values are inserted verbatim into one sentence.
                return "At least one patient displayed features of "+result.getPhenotype()+", which is highly specific for "+result.getGene();
            }
        },

        BS2 () {
            public String getevidenceEnglishEnum(EvidenceSum result) {
                // The ≥3 threshold is fixed text, while the count shown comes from getSample.
                return  result.getSample() + " homozygotes are reported in gnomAD, greater the threshold (≥3) for autosomal recessive variants";
            }
        },
        BS4 () {
            public String getevidenceEnglishEnum(EvidenceSum result) {
                return "This variant does not segregate with disease";
            }
        },
        PS3 () {
            public String getevidenceEnglishEnum(EvidenceSum result) {
                return "A knock-in mouse model demonstrates the phenotype";
            }
        },
        PS3_Moderate () {
            public String getevidenceEnglishEnum(EvidenceSum result) {
                return "The functional study shows a deleterious effect";
            }
        },
        PS3_Supporting () {
            public String getevidenceEnglishEnum(EvidenceSum result) {
                return "The functional study with limited validation shows a deleterious effect";
            }
        },
        PM1 () {
            public String getevidenceEnglishEnum(EvidenceSum result) {
                return "The variant locates at mutational hot spot or well-studied functional domain of "+result.getGene()+" without benign variation";
            }
        },
        PM4_DELETION_INSERTION () {
            public String getevidenceEnglishEnum(EvidenceSum result) {
                return "This variant leads to protein length change due to an in-frame deletion or insertion in non-repeat regions";
            }
        },
        PM4_STOPLOST () {
            public String getevidenceEnglishEnum(EvidenceSum result) {
                return "This variant leads to protein length extension due to changing the stop codon to an amino acid codon";
            }
        },
        PP3_MISSENSE () {
            public String getevidenceEnglishEnum(EvidenceSum result) {
                // The 0.7 threshold is part of the wording, and the score is not compared with it
                // here. PP3_BOTH below adds the MaxEntScan splicing clause to this same sentence.
                return "REVEL score is "+result.getScore()+", greater than the threshold (0.7) that ClinGen Hearing Loss Expert Panel recommends for PP3";
            }
        },
        PP3_INTRON_SYNONYMOUS () {
            public String getevidenceEnglishEnum(EvidenceSum result) {
                return "The variant is predicted impact to splicing using MaxEntScan";
            }
        },
        PP3_BOTH () {
            public String getevidenceEnglishEnum(EvidenceSum result) {
                return "REVEL score is "+result.getScore()+", greater than the threshold (0.7) that ClinGen Hearing Loss Expert Panel recommends for PP3, and the variant is predicted impact to splicing using MaxEntScan";
            }
        },
        BP4_MISSENSE () {
            public String getevidenceEnglishEnum(EvidenceSum result) {
                return "REVEL score is "+result.getScore()+", less than the threshold (0.15) that ClinGen Hearing Loss Expert Panel recommends for BP4";
            }
        },
        BP4_MISSENSE_NO () {
            public String getevidenceEnglishEnum(EvidenceSum result) {
                // Reports only the score, with no threshold statement.
                return "REVEL score is "+result.getScore();
            }
        },
        BP4_SYNONYMOUS_INTRON () {
            public String getevidenceEnglishEnum(EvidenceSum result) {
                return "REVEL score is unavailable and the variant is predicted NO impact to splicing using MaxEntScan";
            }
        },
        BP4_BP7_SYSNONYMOUS (){
            public String getevidenceEnglishEnum(EvidenceSum result) {
                return "The synonymous variant is predicted NO impact to splicing using MaxEntScan AND the nucleotide is not highly conserved";
            }
        },

        PM2_AR () {
            @Override
            public String getevidenceEnglishEnum(EvidenceSum result) {
                // PM2_AR, PM2_AD, PM2_Supporting, BS1_AR, BS1_AD and BS1_Supporting share this
                // frame of AF value, population and fixed range. Only the range and inheritance
                // wording differ between them.
                return  "Popmax Filtering AF is " + result.getAf() + " in " + result.getRace() + " in gnomAD, within the threshold (0≤AF<0.00007) for autosomal recessive variants";
            }
        },
        PM2_AD () {
            @Override
            public String getevidenceEnglishEnum(EvidenceSum result) {
                return  "Popmax Filtering AF is " + result.getAf() + " in " + result.getRace() + " in gnomAD, within the threshold (0.00007≤AF<0.0007) for autosomal dominant variants";
            }
        },
        PM2_Supporting () {
            @Override
            public String getevidenceEnglishEnum(EvidenceSum result) {
                return  "Popmax Filtering AF is " + result.getAf() + " in " + result.getRace() + " in gnomAD, within the threshold (0.00007≤AF<0.0007) for autosomal recessive variants";
            }
        },
        /**
         * Needs no frequency data, unlike the other PM2 constants.
         */
        PM2_noExist () {
            @Override
            public String getevidenceEnglishEnum(EvidenceSum result) {
                return  "This variant does not exist in gnomAD";
            }
        },

        BS1_AR () {
            @Override
            public String getevidenceEnglishEnum(EvidenceSum result) {
                return  "Popmax Filtering AF is " + result.getAf() + " in " + result.getRace() + " in gnomAD, within the threshold (0.0007≤AF<0.003) for autosomal recessive variants";
            }
        },

        BS1_AD () {
            @Override
            public String getevidenceEnglishEnum(EvidenceSum result) {
                return  "Popmax Filtering AF is " + result.getAf() + " in " + result.getRace() + " in gnomAD, within the threshold (0.0002≤AF<0.001) for autosomal dominant variants";
            }
        },

        BS1_Supporting () {
            @Override
            public String getevidenceEnglishEnum(EvidenceSum result) {
                return  "Popmax Filtering AF is " + result.getAf() + " in " + result.getRace() + " in gnomAD, within the threshold (AF≥0.0007 and AF<0.003) for autosomal recessive variants";
            }
        },

        BS3 () {
            public String getevidenceEnglishEnum(EvidenceSum result) {
                return "Functional study shows no deleterious effect";
            }
        },

        BA1 () {
            @Override
            public String getevidenceEnglishEnum(EvidenceSum result) {
                // Unlike the PM2 and BS1 texts, the threshold phrase is not fixed. getBa1threshold
                // supplies it whole, placed between "gnomAD, " and the inheritance wording.
                return  "Popmax Filtering AF is " + result.getAf() + " in " + result.getRace() + " in gnomAD, " + result.getBa1threshold()+" for autosomal recessive variants";
            }
        },

        BP2 () {
            public String getevidenceEnglishEnum(EvidenceSum result) {
                // The getBP2allele2 value follows the sentence after a space.
                return "This variant was observed in trans with a dominant variant, or observed in cis with a pathogenic variant "+  result.getBP2allele2();
            }
        },
        BP3 () {
            public String getevidenceEnglishEnum(EvidenceSum result) {
                return "This variant is an in-frame indel in repeat region without known function";
            }
        },
        BP5 () {
            public String getevidenceEnglishEnum(EvidenceSum result) {
                return "This variant was found in a patient with an alternate explanation";
            }
        };
        /**
         * Every constant must give a body for this method, so a new constant without one does not
         * compile. Constants with fixed text ignore the parameter.
         */
        public abstract String getevidenceEnglishEnum(EvidenceSum evidenceSum);
    }
}
