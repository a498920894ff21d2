package com.drarivik.browser.turbo;

/** Told whether the config server has turbo open. */
public interface Turbo2SettingsManager$TurboServerListenerI {
    void onServerResult(boolean open);
}
