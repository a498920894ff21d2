/*
 * The web data files the browser reads from its files directory (the URL report's filter words,
 * the full-screen and reading-mode site lists). refresh puts each in place from the bundled copy
 * when it is missing or its data was cleared (UpdateManagerNew.clearVersion).
 */
package com.drarivik.browser.webdata;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarivik.base.BaseManager;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.StreamUtils;
import com.drarivik.browser.view.impl.WebDataFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WebDataController {
    /** Where a key's clear mark lies: common_pref, "update_data_clear." + key. */
    public static final String PREFS = "common_pref";
    public static final String CLEAR_PREFIX = "update_data_clear.";
    static final String[] DATA_KEYS = {"url_report_filter_words", "auto_fullscreen.so", "libreadingwhitelist.so"};
    private WebDataFilter webDataFilter;

    /** Told how each data file's load went (ScreenSettingsController). */
    public interface OnDataLoadListener {
        void onDataFailed(String dataKey, boolean fromCache);

        void onDataLoaded(String dataKey, String fromUrl, boolean fromCache);

        void onDataSkipped(String dataKey, boolean cached);
    }

    public void refresh() {
        Context context = BaseManager.getAppContext();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (String key : DATA_KEYS) {
            File file = new File(context.getFilesDir(), key);
            String clearKey = CLEAR_PREFIX + key;
            if (file.exists() && !prefs.contains(clearKey)) {
                continue;
            }
            try {
                byte[] data = StreamUtils.readFully(context.getAssets().open(key));
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(data);
                } finally {
                    out.close();
                }
                prefs.edit().remove(clearKey).apply();
            } catch (IOException e) {
                Logger.error("WebDataController", "load " + key + " failed", e);
            }
        }
    }

    /** The text of a data file in the files directory ("search_bg", ...); "" when there is none. */
    public String getData(String dataKey) {
        try {
            return StreamUtils.readFile(new File(BaseManager.getAppContext().getFilesDir(), dataKey));
        } catch (IOException e) {
            return "";
        }
    }

    /** The sites trusted with app and device information. */
    public synchronized WebDataFilter getWebDataFilter() {
        if (webDataFilter == null) {
            webDataFilter = new WebDataFilter();
        }
        return webDataFilter;
    }

    /** The URL report's filter words (url_report_filter_words in the files directory, one a line). */
    public List<String> getBlockedKeywords() {
        List<String> words = new ArrayList<String>();
        try {
            for (String line : StreamUtils.readFile(new File(BaseManager.getAppContext().getFilesDir(), DATA_KEYS[0])).split("\n")) {
                if (!line.trim().isEmpty()) {
                    words.add(line.trim());
                }
            }
        } catch (IOException e) {
            Logger.error("WebDataController", "no filter words", e);
        }
        return words;
    }

    /** The directory an updated copy of the named page set (a news detail page) lies in, under files/. */
    public String getLocalDir(String name) {
        return new File(BaseManager.getAppContext().getFilesDir(), name).getPath();
    }

    /** Nothing is held between refreshes. */
    public void release() {
    }
}
