/*
 * Stand-in for the news SDK's video address answer (com.cmcm.onews.model.ServerVideoInfo, the
 * maker's): a result code (0 = found) and the playable url.
 */
package com.cmcm.onews.model;

public class ServerVideoInfo {
    private final int code;
    private final String url;

    public ServerVideoInfo(int code, String url) {
        this.code = code;
        this.url = url;
    }

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
