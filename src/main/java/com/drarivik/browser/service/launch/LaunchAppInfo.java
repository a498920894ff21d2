package com.drarivik.browser.service.launch;

/** One app the launch config names: its package, the action that starts it, and the config's source tag. */
public class LaunchAppInfo {
    private String packageName;
    private String action;
    private String source;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
