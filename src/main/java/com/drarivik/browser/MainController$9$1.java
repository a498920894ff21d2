/*
 * Result listener for the turbo server query started by MainController$9. A positive result passes
 * the current turbo setting to WebViewTurboProxyManager.j().a, or posts MainController$9$1$1 to
 * the main thread when turboInited is false, then runs checkTurboPrompt. A negative result passes
 * false only when turboInited is true.
 */
package com.drarivik.browser;

import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.turbo.Turbo2SettingsManager;
import com.drarivik.browser.turbo.Turbo2SettingsManager$TurboServerListenerI;
import com.opera.android.turbo.WebViewTurboProxyManager;

class MainController$9$1 implements Turbo2SettingsManager$TurboServerListenerI {
    final MainController$9 task;

    MainController$9$1(MainController$9 task) {
        this.task = task;
    }

    @Override
    public void onServerResult(boolean open) {
        if (open) {
            if (this.task.controller.turboInited) {
                WebViewTurboProxyManager.j().a(Turbo2SettingsManager.getInstance().isTurboOn());
            } else {
                ThreadUtils.postToMainThread(new MainController$9$1$1(this));
            }
            this.task.controller.checkTurboPrompt();
        } else if (this.task.controller.turboInited) {
            WebViewTurboProxyManager.j().a(false);
        }
    }
}
