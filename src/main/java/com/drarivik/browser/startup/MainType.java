/*
 * Top-level kind of launch intent, used to choose startup layout behaviour.
 */
package com.drarivik.browser.startup;

public enum MainType {
	IntentHome, IntentOpenLink, IntentOpenSearch, IntentActivity, IntentOther
}
