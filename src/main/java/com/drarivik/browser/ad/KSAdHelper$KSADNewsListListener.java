/*
 * Declares an interface with no members for implementers to provide.
 */
package com.drarivik.browser.ad;

public interface KSAdHelper$KSADNewsListListener {
}
