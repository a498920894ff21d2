/*
 * Holds one push toast setting as a string. It is read from JSON text, and both the initial value
 * and the fallback for a missing key are "2".
 */
package com.drarivik.browser.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GeneralConfigBean {

    private String push_toast_config = "2";

    public String getPush_toast_config() {
        return push_toast_config;
    }

    public void setPush_toast_config(String push_toast_config) {
        this.push_toast_config = push_toast_config;
    }

    /**
     * Null or empty input leaves the current value untouched. Malformed JSON is caught and
     * printed, so the previous value stays. A present key replaces the value, e.g.
     * {"push_toast_config":"0"} gives "0".
     */
    public void fromJSONObject(String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                push_toast_config = jsonObject.optString("push_toast_config", "2");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
