package com.drarivik.media.major.builder;

import com.drarivik.media.major.factory.PlayParamsFactory;
import com.drarivik.media.major.model.PlayParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The player's parameters for a live stream a news page asks for: its JSON extra
 * {"weburl", "title", "videoSource"}, named as the app's other video bridges name them.
 */
public class LivePlayInfoBuilder {
    public static PlayParams build(String extraParam) {
        JSONObject extra;
        try {
            extra = new JSONObject(extraParam);
        } catch (JSONException | NullPointerException e) {
            extra = new JSONObject();
        }
        return PlayParamsFactory.create(-1, "", extra.optString("weburl"), extra.optString("title"), 0L,
                extra.optString("videoSource", null));
    }
}
