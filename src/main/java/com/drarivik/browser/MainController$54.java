/*
 * Runnable that reads libreadingwhitelist.so in the app's files directory as JSON and adds each
 * entry's domain to the static MainController.newsUrlKeywords. The file must hold an object whose
 * libreadingwhitelist array contains objects with a domain string; empty domains are skipped.
 */
package com.drarivik.browser;

import android.text.TextUtils;

import com.drarivik.base.BaseManager;
import com.drarivik.base.utils.JsonUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

final class MainController$54 implements Runnable {
    @Override
    public void run() {
        File file = new File(BaseManager.getContext().getFilesDir() + "/libreadingwhitelist.so");
        // A missing file leaves newsUrlKeywords unchanged.
        if (file.exists()) {
            try {
                JSONArray jsonArray = JsonUtils.readFromFile(file).getJSONArray("libreadingwhitelist");
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        String domain = jsonObject.getString("domain");
                        if (!TextUtils.isEmpty(domain)) {
                            MainController.newsUrlKeywords.add(domain);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
