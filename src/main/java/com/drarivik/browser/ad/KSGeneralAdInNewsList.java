/*
 * Any implementing item reports its ad type to callers as an int, and its exposure.
 */
package com.drarivik.browser.ad;

public interface KSGeneralAdInNewsList {
    //adItem type
    public int getAdType();

    public void reportExposure();

    public void reportClick();
}
