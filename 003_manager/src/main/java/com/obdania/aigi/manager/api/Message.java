/*
 * Marker type with no members; MessageHandler's type parameter is bounded by it.
 */
package com.obdania.aigi.manager.api;

public interface Message {
}
