/*
 * The video scripts of the pages and the URL rules that pick them (assets video_rules.json:
 * {"sniff": [...], "monitor": [...], "small": [...]}, each a list of URL parts; the scripts are
 * assets video_sniff.js, video_monitor.js, video_extra.js, video_small.js, video_common.js).
 */
package com.drarivik.media_webview;

import android.content.Context;

import com.drarivik.base.BaseManager;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.StreamUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A lazily created singleton; all access to rules and the script cache goes through synchronized
 * methods, so they are read and filled one call at a time.
 */
public class VideoScriptManager {
    private static VideoScriptManager instance;
    /**
     * Stays null until load runs; matches calls load on first use.
     */
    private JSONObject rules;
    /**
     * Asset name to its UTF-8 text; a name that failed to read stays mapped to null and is not
     * read again.
     */
    private final Map<String, String> scripts = new HashMap<String, String>();

    public static synchronized VideoScriptManager getInstance() {
        if (instance == null) {
            instance = new VideoScriptManager();
        }
        return instance;
    }

    /** Reads the rules (again). */
    public synchronized void load() {
        // Goes through the script cache, so a second load reparses the text already read rather
        // than opening the asset anew.
        String text = getScript("video_rules.json");
        try {
            // A missing or malformed rules file leaves an empty object, so every match then
            // returns false.
            rules = new JSONObject(text == null ? "{}" : text);
        } catch (Exception e) {
            Logger.error("VideoScriptManager", "bad video rules", e);
            rules = new JSONObject();
        }
    }

    private synchronized boolean matches(String kind, String url) {
        if (rules == null) {
            load();
        }
        JSONArray list = rules.optJSONArray(kind);
        // A null url, or a kind that is absent from the rules or is not an array, gives false.
        for (int i = 0; url != null && list != null && i < list.length(); i++) {
            // A plain substring test: a rule part "/video/" matches any URL containing it
            // anywhere, and the first hit returns true.
            if (url.contains(list.optString(i))) {
                return true;
            }
        }
        return false;
    }

    private synchronized String getScript(String name) {
        if (!scripts.containsKey(name)) {
            try {
                scripts.put(name, new String(StreamUtils.readFully(
                        BaseManager.getAppContext().getAssets().open(name)), "UTF-8"));
            } catch (Exception e) {
                Logger.error("VideoScriptManager", "no script " + name, e);
                scripts.put(name, null);
            }
        }
        return scripts.get(name);
    }

    public boolean matchesSniffUrl(String url) {
        return matches("sniff", url);
    }

    public boolean matchesVideoMonitorUrl(String url) {
        return matches("monitor", url);
    }

    public boolean matchesSmallVideoUrl(String url) {
        return matches("small", url);
    }

    public String getSniffScript() {
        return getScript("video_sniff.js");
    }

    /** What the page asks for when it wants to sniff by itself: the same sniff script. */
    public String getRequiredSniffScript() {
        return getSniffScript();
    }

    public String getVideoMonitorScript() {
        return getScript("video_monitor.js");
    }

    public String getExtraVideoScript() {
        return getScript("video_extra.js");
    }

    public String getSmallVideoScript() {
        return getScript("video_small.js");
    }

    /**
     * The context is not used; the text comes from the same asset cache.
     */
    public String getCommonScript(Context context) {
        return getScript("video_common.js");
    }
}
