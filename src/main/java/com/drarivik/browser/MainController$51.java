/*
 * Dismissal listener for the safety info bar that logs the user's choice through
 * BehaviorLogManager, first enabling SafeService protection when the bar was accepted. Both
 * outcomes log the same privacy/infobar event: value 1 when accepted, 2 otherwise.
 */
package com.drarivik.browser;

import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.browser.content.widget.infobar.InfoBar;
import com.drarivik.browser.content.widget.infobar.InfoBarDismissedListener;
import com.drarivik.browser.content.widget.infobar.SafeInfoBar;
import com.drarivik.safe.SafeService;

import java.util.HashMap;

class MainController$51 implements InfoBarDismissedListener {
    final MainController controller;
    /**
     * Number captured when built and logged unchanged as value1 for either outcome.
     */
    final long reportValue;

    MainController$51(MainController mainController, long reportValue) {
        this.controller = mainController;
        this.reportValue = reportValue;
    }

    @Override
    public void onInfoBarDismissed(InfoBar infoBar) {
        HashMap<String, String> hashMap;
        // The cast requires this listener to be attached only to a SafeInfoBar; any other InfoBar
        // throws ClassCastException.
        if (((SafeInfoBar) infoBar).isAccepted()) {
            SafeService.getInstance().enableProtection();
            hashMap = new HashMap<>();
            hashMap.put("value", "1");
            hashMap.put("value1", String.valueOf(this.reportValue));
            BehaviorLogManager.onClick("privacy", "infobar", hashMap);
            return;
        }
        hashMap = new HashMap<>();
        hashMap.put("value", "2");
        hashMap.put("value1", String.valueOf(this.reportValue));
        BehaviorLogManager.onClick("privacy", "infobar", hashMap);
    }
}
