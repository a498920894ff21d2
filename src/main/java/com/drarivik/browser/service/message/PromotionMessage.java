/* A promotion message: its uri opens in the browser. */
package com.drarivik.browser.service.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its type code is 8 in PushMessageInfo.fromJson; its key is "uri", not "url".
 */
public class PromotionMessage extends PushMessageInfo {
    private final String uri;

    PromotionMessage(JSONObject json) {
        super(json);
        // A missing "uri" reads as the empty string.
        uri = json.optString("uri");
    }

    public String getUri() {
        return uri;
    }

    /**
     * The uri is added to the base fields, so a stored promotion message keeps it.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        return super.toJson().put("uri", uri);
    }
}
