package com.drarivik.browser.enter;

import android.content.Context;
import android.text.TextUtils;

import com.drarivik.base.http.HttpClient;
import com.drarivik.base.utils.Logger;

import java.util.List;

import org.json.JSONObject;

/**
 * The video subscription server's update times: for the given series, a JSON object of series id
 * to the time (seconds) of its latest chapter; and the time (ms) the user last looked at them.
 */
public class VideoSubscribeApi {
    private static final String SERVER_URL = "http://v.m.browser.example/api/subscribe";

    /** Null when the server does not answer with a JSON object. */
    public static JSONObject queryUpdateTimes(Context context, List<Long> seriesIds) {
        try {
            String body = HttpClient.get(SERVER_URL + "?act=update_times&tsids=" + TextUtils.join(",", seriesIds));
            return new JSONObject(body);
        } catch (Exception e) {
            Logger.error("VideoSubscribeApi", "update times", e);
            return null;
        }
    }

    public static long getLastUpdateTime(Context context) {
        return context.getSharedPreferences("video_subscribe", Context.MODE_PRIVATE).getLong("last_update_time", 0L);
    }
}
