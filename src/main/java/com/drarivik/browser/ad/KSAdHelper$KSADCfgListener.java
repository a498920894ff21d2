/*
 * Declares an empty interface, so implementing it adds no required methods.
 */
package com.drarivik.browser.ad;

public interface KSAdHelper$KSADCfgListener {
}
