/*
 * Holds one direct result's fields for the address popup, read only through getters, since the
 * class itself never assigns them. AddressRecord extends it with a report id and a download
 * address. The type field tells which of the other fields apply: a site result or an app result.
 */
package com.drarivik.browser.home.data;

/** A direct result for the typed text: a site (type 0) or an app to install or open (type 1). */
public class DirectAd implements AddressData {
    private int id;
    private int type;
    private String name;
    private String title;
    private String label;
    private String url;
    private String appName;
    private String packageName;
    /**
     * Kept as a String rather than a number, so it is compared or shown as text.
     */
    private String versionCode;
    private String versionName;
    private String source;
    private String trackUrl;
    private String cpack;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getSource() {
        return source;
    }

    public String getTrackUrl() {
        return trackUrl;
    }

    public String getCpack() {
        return cpack;
    }
}
