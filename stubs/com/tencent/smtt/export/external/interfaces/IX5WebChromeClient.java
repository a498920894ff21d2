/* Stand-in for the Tencent X5 SDK (a renderer that can't be had): holds the callback of a page's full-screen view. */
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
