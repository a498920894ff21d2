/* A received push message: what it says, when it came and whether it has been read. */
package com.drarivik.browser.service.message;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage {
    private final PushMessageInfo info;
    private final long time;
    private boolean read;

    public PushMessage(PushMessageInfo info, long time, boolean read) {
        this.info = info;
        this.time = time;
        this.read = read;
    }

    /** Reads a stored message, or a received one (which has no "read" and may have no "time"). */
    public static PushMessage fromJson(JSONObject json) {
        return new PushMessage(PushMessageInfo.fromJson(json),
                json.optLong("time", System.currentTimeMillis()), json.optBoolean("read"));
    }

    public JSONObject toJson() throws JSONException {
        return info.toJson().put("time", time).put("read", read);
    }

    public PushMessageInfo getInfo() {
        return info;
    }

    public long getTime() {
        return time;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
