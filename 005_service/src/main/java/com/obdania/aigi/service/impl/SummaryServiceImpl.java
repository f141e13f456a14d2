/*
 * Registers SummaryService as a Spring bean with no behaviour of its own.
 */
package com.obdania.aigi.service.impl;

import com.obdania.aigi.service.SummaryService;

import org.springframework.stereotype.Service;

@Service
public class SummaryServiceImpl implements SummaryService
{
}
