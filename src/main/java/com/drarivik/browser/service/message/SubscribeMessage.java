/* A subscription message: the video subscriptions that have new videos. */
package com.drarivik.browser.service.message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SubscribeMessage extends PushMessageInfo {
    /**
     * Filled only by the constructor. getItems hands out this same list, so changes a caller makes
     * to it show up in toJson.
     */
    private final List<SubscribeItem> items = new ArrayList<SubscribeItem>();

    SubscribeMessage(JSONObject json) {
        super(json);
        JSONArray array = json.optJSONArray("items");
        // A missing or non-array "items" gives null and an empty list. The null check is part of
        // the loop condition, so the loop never runs then.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            SubscribeItem item = new SubscribeItem();
            item.tsid = o.optString("tsid");
            item.title = o.optString("title");
            items.add(item);
        }
    }

    public List<SubscribeItem> getItems() {
        return items;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // Items are written back as tsid/title objects in the same order, the shape the
        // constructor reads.
        JSONArray array = new JSONArray();
        for (SubscribeItem item : items) {
            array.put(new JSONObject().put("tsid", item.tsid).put("title", item.title));
        }
        return super.toJson().put("items", array);
    }
}
