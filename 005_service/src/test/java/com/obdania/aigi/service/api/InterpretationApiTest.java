/*
 * Checks how InterpretationApi.parseCriteria reads a criterion's strength from a comma-separated
 * criteria string, or keeps an explicit one.
 */
package com.obdania.aigi.service.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class InterpretationApiTest {

    private static final String CRITERIA = "PVS1, PM2_Supporting, PP3_M, BS1";

    @Test
    void parseCriteriaReadsTheStrengthOfTheMatchingCriterion() {
        // PVS1 and BS1 carry no suffix yet give VeryStrong and Strong, PP3_M reads as Moderate,
        // and null, "na", "" and "None" all count as no explicit strength.
        assertEquals("VeryStrong", InterpretationApi.parseCriteria("PVS1", CRITERIA, null));
        assertEquals("Supporting", InterpretationApi.parseCriteria("PM2", CRITERIA, "na"));
        assertEquals("Moderate", InterpretationApi.parseCriteria("PP3", CRITERIA, ""));
        assertEquals("Strong", InterpretationApi.parseCriteria("BS1", CRITERIA, "None"));
        assertEquals("Unmet", InterpretationApi.parseCriteria("PS3", CRITERIA, null));
    }

    @Test
    void parseCriteriaKeepsAnExplicitStrength() {
        assertEquals("Strong", InterpretationApi.parseCriteria("PM2", CRITERIA, "Strong"));
        // An empty criteria string with no strength yields null, not Unmet.
        assertNull(InterpretationApi.parseCriteria("PM2", "", null));
    }
}
