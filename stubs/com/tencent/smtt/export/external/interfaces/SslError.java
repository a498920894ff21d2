/* Stand-in for the Tencent X5 SDK (a renderer that can't be had): the host web view's certificate error. */
package com.tencent.smtt.export.external.interfaces;

public class SslError {
    private final android.net.http.SslError error;

    public SslError(android.net.http.SslError error) {
        this.error = error;
    }

    public String getUrl() {
        return error.getUrl();
    }
}
