package com.drarivik.browser.plugin.sdk;

import android.content.Context;
import android.view.View;

/** A plug-in's part on the home page, created on the browser's plug-in host. */
public abstract class PluginEntityController {
    protected PluginHost mHost;
    protected Context mContext;

    public void onCreate(PluginHost host, Object data) {
        mHost = host;
        mContext = host.getContext();
    }

    public abstract View createView();

    public abstract void setData(Object data);

    public abstract void onPause();
}
