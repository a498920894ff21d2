/*
 * A video the page scripts found (despite the name): the sniff script's JSON
 * {"status", "weburl", "title", "src", "current_time"} as the player's parameters.
 * status below 1 means nothing playable was found.
 */
package com.drarivik.media_webview;

import com.drarivik.media.major.model.PlayParams;
import com.drarivik.mediacore.VideoInfo;

import org.json.JSONObject;

public class DeviceInfo extends PlayParams {
    private int status;

    public static DeviceInfo parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            DeviceInfo info = new DeviceInfo();
            info.status = object.optInt("status");
            info.videoInfo = new VideoInfo(object.optString("weburl"));
            info.videoInfo.title = object.optString("title");
            info.videoSource = object.optString("src");
            info.playedTime = object.optLong("current_time") * 1000;
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    public int getStatus() {
        return status;
    }
}
