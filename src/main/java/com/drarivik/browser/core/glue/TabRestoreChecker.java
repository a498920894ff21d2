package com.drarivik.browser.core.glue;

import com.drarivik.browser.BrowserPrefs;

/**
 * Whether the last session's tabs come back: after a crash (exit type 1) at once, after another
 * kept session once checked; never when restoring is off (noRestore).
 */
public class TabRestoreChecker {
    public static boolean needsFullRestore(boolean noRestore) {
        return !noRestore && BrowserPrefs.getExitType() == 1;
    }

    public static boolean needsCheck(boolean noRestore) {
        return !noRestore && BrowserPrefs.shouldRestoreTabs();
    }
}
