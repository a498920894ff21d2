/* Stand-in for the Tencent X5 SDK (a renderer that can't be had): the X5 core's own web view calls (never reached: no core here). */
package com.tencent.smtt.export.internal.interfaces;

import android.os.Bundle;

import com.tencent.smtt.export.external.interfaces.ISelectionInterface;

public interface IX5WebView {
    interface QQBrowserSettings {
        void setAutoRemoveAdsEnabled(boolean enabled);
    }

    Object invokeMiscMethod(String method, Bundle data);
    QQBrowserSettings getQQBrowserSettings();
    void setSelectListener(ISelectionInterface listener);
    void setQQBrowserClient(Object client);
    void setAddressbarDisplayMode(int mode, boolean animated);
    void enterSelectionMode(boolean showMenu);
}
