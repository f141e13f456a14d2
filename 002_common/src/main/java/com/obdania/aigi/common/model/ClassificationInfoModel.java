package com.obdania.aigi.common.model;

import lombok.Data;

/**
 * Pathogenicity classification information.
 */
@Data
public class ClassificationInfoModel {

    /**
     * Pathogenic Very Strong Evidence
     */
    private String PVS1;
    /**
     * Pathogenic Very Strong Evidence content
     */
    private String PVS1Contents;
    /**
     * Pathogenic strong evidence 1
     */
    private String PS1;
    /**
     * Pathogenic strong evidence 1 content
     */
    private String PS1Contents;
    /**
     * Pathogenicity strong evidence 2
     */
    private String PS2;
    /**
     * Pathogenicity strong evidence 2 content
     */
    private String PS2Contents;
    /**
     * Pathogenicity strong evidence 3
     */
    private String PS3;
    /**
     * Pathogenicity strong testimony 3 content
     */
    private String PS3Contents;
    /**
     * Pathogenicity strong testimony 4
     */
    private String PS4;
    /**
     * Pathogenicity strong testimony 4 content
     */
    private String PS4Contents;
    /**
     * Pathogenicity evidence 1
     */
    private String PM1;
    /**
     * Pathogenicity evidence 1 content
     */
    private String PM1Contents;
    /**
     * Pathogenicity Testimony 2
     */
    private String PM2;
    /**
     * Pathogenicity evidence 2 content
     */
    private String PM2Contents;
    /**
     * Pathogenicity evidence 3
     */
    private String PM3;
    /**
     * Pathogenicity evidence 3 content
     */
    private String PM3Contents;
    /**
     * Pathogenicity evidence 4
     */
    private String PM4;
    /**
     * Pathogenicity evidence 4 content
     */
    private String PM4Contents;
    /**
     * Pathogenicity Testimony 5
     */
    private String PM5;
    /**
     * Pathogenicity Testimony 5 content
     */
    private String PM5Contents;
    /**
     * Pathogenicity evidence 6
     */
    private String PM6;
    /**
     * Pathogenicity evidence 6 content
     */
    private String PM6Contents;
    /**
     * Pathogenicity supported evidence 1
     */
    private String PP1;
    /**
     * Pathogenicity supporting evidence 1 content
     */
    private String PP1Contents;
    /**
     * Pathogenicity supporting evidence 2
     */
    private String PP2;
    /**
     * Pathogenicity supporting evidence 2 contents
     */
    private String PP2Contents;
    /**
     * Pathogenicity supporting evidence 3
     */
    private String PP3;
    /**
     * Pathogenicity supporting evidence 3 contents
     */
    private String PP3Contents;
    /**
     * Pathogenicity supporting evidence 4
     */
    private String PP4;
    /**
     * Pathogenicity supporting evidence 4 contents
     */
    private String PP4Contents;
    /**
     * Pathogenicity supporting evidence 5
     */
    private String PP5;
    /**
     * Pathogenicity supporting evidence 5 contents
     */
    private String PP5Contents;
    /**
     * Benign Supporting Evidence 1
     */
    private String BP1;
    /**
     * Benign Supporting Evidence 1 content
     */
    private String BP1Contents;
    /**
     * Benign Supporting Evidence 2
     */
    private String BP2;
    /**
     * Benign Supporting Evidence 2 content
     */
    private String BP2Contents;
    /**
     * Benign Supporting Evidence 3
     */
    private String BP3;
    /**
     * Benign Supporting Evidence 3 content
     */
    private String BP3Contents;
    /**
     * Benign Supporting Evidence 4
     */
    private String BP4;
    /**
     * Benign Supporting Evidence 4 content
     */
    private String BP4Contents;
    /**
     * Benign Supporting Evidence 5
     */
    private String BP5;
    /**
     * Benign Supporting Evidence 5 content
     */
    private String BP5Contents;
    /**
     * Benign Supporting Evidence 6
     */
    private String BP6;
    /**
     * Benign Supporting Evidence 6 content
     */
    private String BP6Contents;
    /**
     * Benign Supporting Evidence 7
     */
    private String BP7;
    /**
     * Benign Supporting Evidence 7 content
     */
    private String BP7Contents;
    /**
     * Benign Strong Testimony 1
     */
    private String BS1;
    /**
     * Benign Strong Testimony 1 content
     */
    private String BS1Contents;
    /**
     * Benign Strong Testimony 2
     */
    private String BS2;
    /**
     * Benign Strong Testimony 2 content
     */
    private String BS2Contents;
    /**
     * Benign Strong Testimony 3
     */
    private String BS3;
    /**
     * Benign Strong Testimony 3 content
     */
    private String BS3Contents;
    /**
     * Benign Strong Testimony 4
     */
    private String BS4;
    /**
     * Benign Strong Testimony 4 content
     */
    private String BS4Contents;
    /**
     * BA1 evidence
     */
    private String BA1;
    /**
     * BA1 content
     */
    private String BA1Contents;

}
