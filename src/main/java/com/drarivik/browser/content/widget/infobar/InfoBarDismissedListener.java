/*
 * Told when an InfoBar is dismissed, after it leaves its container.
 */
package com.drarivik.browser.content.widget.infobar;

public interface InfoBarDismissedListener {
    void onInfoBarDismissed(InfoBar infoBar);
}
