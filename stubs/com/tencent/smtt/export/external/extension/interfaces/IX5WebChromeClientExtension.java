/* Stand-in for the Tencent X5 SDK (a renderer that can't be had): the X5 core's extra browser-UI callbacks (never called: no core here). */
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Message;
import android.view.View;

public interface IX5WebChromeClientExtension {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }

    View getVideoLoadingProgressView();
    boolean onShowCustomView(View view, CustomViewCallback callback);
    void onHideCustomView();
    void setupAutoFill(Message message);
}
