package com.drarivik.browser.turbo;

import android.content.Context;

import com.cmcm.assistant.R;
import com.drarivik.browser.KServerConfigerReader;
import com.opera.android.turbo.WebViewTurboProxyManager;

import org.json.JSONObject;

/**
 * The data saver ("turbo") settings: whether it is on, as the config server and the user set it,
 * and the traffic limit the page cache keeps to; apply hands the state to the turbo proxy.
 */
public class Turbo2SettingsManager {
    private static final Turbo2SettingsManager INSTANCE = new Turbo2SettingsManager();
    private boolean serverOpen;
    private boolean turboOn;
    private int limit;

    public static Turbo2SettingsManager getInstance() {
        return INSTANCE;
    }

    /** Asks the config server whether turbo is open; the listener gets the answer (false on failure). */
    public static void queryServer(final Turbo2SettingsManager$TurboServerListenerI listener) {
        KServerConfigerReader.read("turbo", new KServerConfigerReader.I_ResponseListener() {
            @Override
            public void onResponseSuccessed(JSONObject object) {
                INSTANCE.serverOpen = object.optInt("open", 0) == 1;
                listener.onServerResult(INSTANCE.serverOpen);
            }

            @Override
            public void onResponseFailed() {
                INSTANCE.serverOpen = false;
                listener.onServerResult(false);
            }
        });
    }

    public synchronized boolean isTurboOn() {
        return turboOn && serverOpen;
    }

    public synchronized void setTurboOn(boolean on) {
        turboOn = on;
    }

    /** The state is read again: off whenever the server closed it. */
    public synchronized void refresh() {
        if (!serverOpen) {
            turboOn = false;
        }
    }

    public void apply() {
        WebViewTurboProxyManager.j().a(isTurboOn());
    }

    public String getTurboSummary(Context context) {
        return context.getString(isTurboOn() ? R.string.turbo_on_summary : R.string.turbo_off_summary);
    }

    public synchronized int getLimit() {
        return limit;
    }

    public synchronized void setLimit(int limit) {
        this.limit = limit;
    }
}
