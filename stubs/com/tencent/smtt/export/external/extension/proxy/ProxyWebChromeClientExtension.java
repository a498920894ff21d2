/* Stand-in for the Tencent X5 SDK (a renderer that can't be had): the X5 core's extra browser-UI callbacks (never called: no core here). */
package com.tencent.smtt.export.external.extension.proxy;

import android.os.Message;
import android.view.View;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebChromeClientExtension;

public class ProxyWebChromeClientExtension implements IX5WebChromeClientExtension {
    public View getVideoLoadingProgressView() { return null; }
    public boolean onShowCustomView(View view, CustomViewCallback callback) { return false; }
    public void onHideCustomView() { }
    public void setupAutoFill(Message message) { }
}
