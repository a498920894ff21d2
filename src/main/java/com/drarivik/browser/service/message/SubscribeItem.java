/* One updated video subscription named by a subscription message. */
package com.drarivik.browser.service.message;

public class SubscribeItem {
    public String tsid;
    public String title;
}
