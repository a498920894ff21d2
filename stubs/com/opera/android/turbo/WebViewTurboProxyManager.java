/*
 * Stand-in for the Opera turbo (compression proxy) manager (com.opera.android.turbo, not to be
 * had): one shared manager; a(boolean) switches the proxy on or off and the state is kept, no
 * traffic is routed anywhere.
 */
package com.opera.android.turbo;

public class WebViewTurboProxyManager {
    private static final WebViewTurboProxyManager instance = new WebViewTurboProxyManager();
    private boolean enabled;

    public static WebViewTurboProxyManager j() {
        return instance;
    }

    public void a(boolean enable) {
        enabled = enable;
    }
}
