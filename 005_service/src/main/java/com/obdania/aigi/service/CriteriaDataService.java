/*
 * Declares one no-argument operation, loadingCriteriaData, returning a String.
 */
package com.obdania.aigi.service;

public interface CriteriaDataService {
    //String
    String loadingCriteriaData();

}
