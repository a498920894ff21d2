/* Stand-in for the Tencent X5 SDK (a renderer that can't be had): the X5 core's extra page callbacks (never called: no core here). */
package com.tencent.smtt.export.external.extension.proxy;

public class ProxyWebViewClientExtension {
    public void onPreReadFinished() { }
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) { }
}
