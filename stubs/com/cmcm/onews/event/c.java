/*
 * Stand-in for the news SDK's events (com.cmcm.onews.event.c, the maker's): a() tells the host app
 * that a detail failed to load, through the event callback it gave NewsSdk.a(a_2).
 */
package com.cmcm.onews.event;

import com.cmcm.onews.sdk.NewsSdk;
import com.cmcm.onews.sdk.a_2;

public class c {
    public static void a() {
        a_2 host = NewsSdk.INSTAMCE.host();
        if (host != null) {
            host.a("news_detail", 1, "detail", "load_failed");
        }
    }
}
