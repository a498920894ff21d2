/*
 * Declares an empty interface, so implementers need to provide no methods.
 */
package com.drarivik.browser.ad;

public interface KSADListener {
}
