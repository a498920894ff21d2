/*
 * Startup stages, from nothing loaded to base, all and news finished.
 */
package com.drarivik.browser.startup;

public enum StartupStage {
    LoadNone,
    LoadBaseFinished,
    LoadAllFinished,
    LoadNewsFinished
}
