package com.drarivik.beans.plugin;

/** An installed plugin: the folder it is installed in. */
public class Plugin {
    private final String installPath;

    public Plugin(String installPath) {
        this.installPath = installPath;
    }

    public String getInstallPath() {
        return installPath;
    }
}
