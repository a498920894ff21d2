package com.drarivik.media_webview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.drarivik.base.utils.Logger;
import com.drarivik.browser.core.glue.KWebView;

final class InjectScriptTask implements Runnable {
    final KWebView webView;
    final Context context;

    InjectScriptTask(final KWebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String url = webView.getUrl();
            if (TextUtils.isEmpty(url) || url.startsWith("file://"))
                return;

            String scriptStr = null;
            boolean bret = false;
            if(InjectJSEx.shouldInjectSniff(url)) {
                scriptStr = VideoScriptManager.getInstance().getSniffScript();
                if(scriptStr != null) {
                    scriptStr = InjectJSEx.buildInjectScript(context) + scriptStr;
                    webView.loadJavascript(scriptStr, false);
                    bret = true;
                }
            }

            if(InjectJSEx.shouldInjectVideoMonitor((url))) {
                scriptStr = VideoScriptManager.getInstance().getVideoMonitorScript();
                // On SDK 14 and up, the extra video script is appended to the monitor script.
                if(scriptStr != null && Build.VERSION.SDK_INT >=14) {
                    scriptStr += VideoScriptManager.getInstance().getExtraVideoScript();
                }
                if(scriptStr != null) {
                    // Example: if the sniff script was loaded, bret is true and the monitor script
                    // goes in without a second prefix; if the sniff script was null, the monitor
                    // script takes the prefix.
                    if(!bret) {
                        bret = true;
                        scriptStr = InjectJSEx.buildInjectScript(context) + scriptStr;
                    }
                    webView.loadJavascript(scriptStr, false);
                }
            }

            if(InjectJSEx.shouldInjectSmallVideo(url)) {
                scriptStr = VideoScriptManager.getInstance().getSmallVideoScript();
                if(scriptStr != null) {
                    if(!bret) {
                        bret = true;
                        scriptStr = InjectJSEx.buildInjectScript(context) + scriptStr;
                    }
                    Logger.debug("xgstag_video","注入smallvideo 脚本");
                    webView.loadJavascript(scriptStr, false);
                }
            }

        } catch (Exception e) {
            Logger.error(InjectJSEx.TAG, "injectJavascript fail", e);
        }
    }
}
