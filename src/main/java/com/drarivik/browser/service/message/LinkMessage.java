/* A link message: a web url, and a local:// page url that is opened in its place when given. */
package com.drarivik.browser.service.message;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkMessage extends PushMessageInfo {
    private final String url;
    private final String localUrl;

    LinkMessage(JSONObject json) {
        super(json);
        url = json.optString("url");
        localUrl = json.optString("local_url");
    }

    public String getUrl() {
        return url;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return super.toJson().put("url", url).put("local_url", localUrl);
    }
}
