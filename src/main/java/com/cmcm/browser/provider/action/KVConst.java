/*
 * Empty interface with no constants or methods.
 */
package com.cmcm.browser.provider.action;

public interface KVConst {
}
