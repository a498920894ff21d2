/*
 * What a push message says: its id, title, content and type (1 subscription, 2/13/14 link,
 * 3 other, 4 ad, 7 text, 8 promotion). fromJson makes the subtype that the type names.
 */
package com.drarivik.browser.service.message;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageInfo {
    private final String id;
    private final String title;
    private final String content;
    /**
     * The numeric code that fromJson uses to pick the subclass. toJson writes it back, so a stored
     * message comes back as the same subtype.
     */
    private final int type;

    public PushMessageInfo(String id, String title, String content, int type) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.type = type;
    }

    /**
     * Each subtype's constructor calls this one. Missing text fields read as "" and a missing type
     * reads as 0, through the org.json opt defaults.
     */
    PushMessageInfo(JSONObject json) {
        this(json.optString("id"), json.optString("title"), json.optString("content"), json.optInt("type"));
    }

    /**
     * For example, {"type":13,...} gives a LinkMessage. Type 3, a missing type (0) or any other
     * unlisted code gives a plain PushMessageInfo with only the four base fields.
     */
    public static PushMessageInfo fromJson(JSONObject json) {
        switch (json.optInt("type")) {
            case 1:
                return new SubscribeMessage(json);
            case 2:
            case 13:
            case 14:
                return new LinkMessage(json);
            case 4:
                return new AdMessage(json);
            case 7:
                return new TextMessage(json);
            case 8:
                return new PromotionMessage(json);
            default:
                return new PushMessageInfo(json);
        }
    }

    /**
     * Subtypes call this and then put their own keys on the returned object. The result is the
     * JSON that PushMessage stores with its time and read flag.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("id", id).put("title", title).put("content", content).put("type", type);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}
