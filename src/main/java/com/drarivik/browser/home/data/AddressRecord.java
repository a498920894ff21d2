package com.drarivik.browser.home.data;

/** A direct result as the address popup lists it: with its report id and the app's download address. */
public class AddressRecord extends DirectAd {
    private String reportId;
    private String downloadUrl;

    public String getReportId() {
        return reportId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
