/*
 * Runnable that reads auto_fullscreen.so in the app's files directory as JSON and adds each
 * entry's domain to the static MainController.urlKeywords. The file must hold an object whose
 * auto_fullscreen array contains objects with a domain string; empty domains are skipped.
 */
package com.drarivik.browser;

import android.text.TextUtils;

import com.drarivik.base.BaseManager;
import com.drarivik.base.utils.JsonUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

final class MainController$53 implements Runnable {
    @Override
    public void run() {
        File file = new File(BaseManager.getContext().getFilesDir() + "/auto_fullscreen.so");
        // A missing file leaves urlKeywords unchanged.
        if (file.exists()) {
            try {
                JSONArray jsonArray = JsonUtils.readFromFile(file).getJSONArray("auto_fullscreen");
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        String domain = jsonObject.getString("domain");
                        if (!TextUtils.isEmpty(domain)) {
                            MainController.urlKeywords.add(domain);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
