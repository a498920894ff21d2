/* Stand-in for the Tencent X5 SDK (a renderer that can't be had): answers a page's HTTP authentication request. */
package com.tencent.smtt.export.external.interfaces;

public interface HttpAuthHandler {
    void proceed(String username, String password);
    void cancel();
}
