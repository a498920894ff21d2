/*
 * Stand-in for the Tencent X5 SDK (a renderer that can't be had): the X5 history list, holding the host web view's
 * android.webkit.WebBackForwardList.
 */
package com.tencent.smtt.sdk;

public class WebBackForwardList {
    private final android.webkit.WebBackForwardList list;

    private WebBackForwardList(android.webkit.WebBackForwardList list) {
        this.list = list;
    }

    static WebBackForwardList of(android.webkit.WebBackForwardList list) {
        return list == null ? null : new WebBackForwardList(list);
    }
}
