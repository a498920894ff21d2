/* An ad message: its url opens in the browser. */
package com.drarivik.browser.service.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its type code is 4, which PushMessageInfo.fromJson maps to this class.
 */
public class AdMessage extends PushMessageInfo {
    private final String url;

    AdMessage(JSONObject json) {
        super(json);
        // A missing "url" reads as the empty string.
        url = json.optString("url");
    }

    public String getUrl() {
        return url;
    }

    /**
     * The url is added to the base fields, so a stored ad message reads back with it.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        return super.toJson().put("url", url);
    }
}
