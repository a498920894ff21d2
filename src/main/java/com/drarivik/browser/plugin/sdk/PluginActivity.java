package com.drarivik.browser.plugin.sdk;

import android.support.v4.app.FragmentActivity;

/** The activity plug-ins are shown in: the browser's own screen is one. */
public class PluginActivity extends FragmentActivity {
}
