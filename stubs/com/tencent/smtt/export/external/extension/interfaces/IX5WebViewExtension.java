/*
 * Stand-in for the Tencent X5 SDK (a renderer that can't be had): the X5 core's extension of a web view. No core is
 * loaded here, so WebView.getX5WebViewExtension() hands out none.
 */
package com.tencent.smtt.export.external.extension.interfaces;

import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;
import com.tencent.smtt.export.external.interfaces.IX5ScrollListener;

public interface IX5WebViewExtension {
    void setWebChromeClientExtension(IX5WebChromeClientExtension extension);
    void setWebViewClientExtension(ProxyWebViewClientExtension extension);
    void setScrollListener(IX5ScrollListener listener);
    int seletionStatus();
    boolean isSelectionMode();
    void leaveSelectionMode();
    int getCurrentHistoryItemIndex();
}
