package com.drarivik.browser.model;

/** One recommended app of the download list: what the recommendation server tells of it. */
public class CommendSoftModel {
    public String title;
    public String packageName;
    public String downloadUrl;
    public String icons;
    public String bytes;
    public String tagLine;
    public String downloadCountStr;
    public String likesRate;
    public String type;
    public String flag;
    public String rank;

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
