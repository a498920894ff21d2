/*
 * Any implementing item reports its ad type to callers as an int.
 */
package com.drarivik.browser.ad;

public interface KSGeneralAdInNewsList {
    //adItem type
    public int getAdType();
}
