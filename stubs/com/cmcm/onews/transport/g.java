/*
 * Stand-in for the news SDK's request (com.cmcm.onews.transport.g, the maker's): one call to the
 * news server; a() is its url. Every url the SDK asks for is made here, through the app's one
 * server setting.
 */
package com.cmcm.onews.transport;

import com.drarivik.base.utils.ServerSetting;

public class g {
    private final String url;

    /** address: the news API's path ("http://.../fresh") or a scenario's own address. */
    public g(String address, String query) {
        this.url = ServerSetting.apply(address + (address.indexOf('?') < 0 ? "?" : "&") + query);
    }

    public String a() {
        return url;
    }
}
