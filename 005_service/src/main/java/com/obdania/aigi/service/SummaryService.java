/*
 * Declares no methods, so implementing it adds no obligations at all.
 */
package com.obdania.aigi.service;

public interface SummaryService {

}
