/*
 * Registers a Spring repository interface that declares no query methods.
 */
package com.obdania.aigi.mbg.mapper;

import org.springframework.stereotype.Repository;

@Repository
public interface ChatPaperMapper {
}
