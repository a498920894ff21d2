/*
 * Three load states, from idle through layout to finished.
 */
package com.drarivik.browser.startup;

public enum LoadState {
    LoadIdle,
    LoadLayout,
    LoadFinished
}
