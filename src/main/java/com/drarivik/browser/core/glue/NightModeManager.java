package com.drarivik.browser.core.glue;

import com.tencent.smtt.sdk.WebView;

/**
 * Darkens pages in night mode with a style sheet put into the page, and takes it out again.
 */
public class NightModeManager {
    private static final NightModeManager INSTANCE = new NightModeManager();
    private static final String STYLE_ID = "__kbrowser_night__";
    private static final String ADD_STYLE = "(function(){if(document.getElementById('" + STYLE_ID + "'))return;"
            + "var s=document.createElement('style');s.id='" + STYLE_ID + "';"
            + "s.textContent='html,body,div,p,span,a,li,td{background-color:#1b1b1b!important;color:#8a8a8a!important}';"
            + "(document.head||document.documentElement).appendChild(s);})()";
    private static final String REMOVE_STYLE = "(function(){var s=document.getElementById('" + STYLE_ID + "');"
            + "if(s)s.parentNode.removeChild(s);})()";

    public static NightModeManager getInstance() {
        return INSTANCE;
    }

    /** Night mode puts the style in; leaving it takes the style out when removeStyle is set. */
    public void applyToKWebView(KWebView view, boolean nightMode, boolean removeStyle) {
        if (view == null) {
            return;
        }
        if (nightMode) {
            view.evaluateJavascript(ADD_STYLE, false);
        } else if (removeStyle) {
            view.evaluateJavascript(REMOVE_STYLE, false);
        }
    }

    public void applyToWebView(WebView view, boolean nightMode) {
        if (view != null) {
            view.evaluateJavascript(nightMode ? ADD_STYLE : REMOVE_STYLE, null);
        }
    }
}
