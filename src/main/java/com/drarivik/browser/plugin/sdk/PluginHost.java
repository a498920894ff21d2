package com.drarivik.browser.plugin.sdk;

import android.content.Context;

/** What the browser offers its plug-ins (home cards): context, threads, opening pages, hosts. */
public interface PluginHost {
    /** Told once a page asked for by a plug-in has been handed to a tab. */
    interface OpenURLCallback {
        void onUrlOpened(String url);
    }

    Context getContext();

    boolean postIOTask(Runnable runnable);

    DataHost getDataHost();

    CommonHost getCommonHost();

    UpdaterHost getUpdaterHost();

    void runOnMainThread(Runnable action);

    void openUrl(String url);

    void openUrl(String url, OpenURLCallback callback);

    void executeInThreadPool(Runnable runnable);

    PluginActivity getHostActivity();

    void openInNewTab(String url);

    void openInBackground(String url);

    void resetHomeButtonState();

    boolean isCurrentTabNewsOrHome();
}
