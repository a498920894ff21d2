/*
 * Keeps one list of played videos in memory, newest first, with one entry per web URL, and writes
 * the whole list to a JSON file after each record. The list is read lazily: record and getHistory
 * load it on first use, unless something has already called load. Every lookup walks the copy
 * getHistory returns, so its first match is the newest entry, and callers can iterate it without
 * holding the lock.
 */
package com.drarivik.media.manager;

import android.text.TextUtils;

import com.drarivik.base.BaseManager;
import com.drarivik.base.utils.Logger;
import com.drarivik.mediacore.VideoInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The videos played, newest first, kept in the app's files as video_history.json. */
public class VideoHistoryManager {
    private static final String TAG = "VideoHistoryManager";
    private static VideoHistoryManager instance;
    private final List<VideoHistoryItem> items = new ArrayList<VideoHistoryItem>();
    private boolean loaded;

    public static synchronized VideoHistoryManager getInstance() {
        if (instance == null) {
            instance = new VideoHistoryManager();
        }
        return instance;
    }

    private File file() {
        return new File(BaseManager.getAppContext().getFilesDir(), "video_history.json");
    }

    public synchronized boolean isLoaded() {
        return loaded;
    }

    public synchronized void load() {
        items.clear();
        // Set before the file is read. An unreadable file leaves an empty or partial history, and
        // it is not read again on the next call.
        loaded = true;
        File file = file();
        if (!file.exists()) {
            return;
        }
        try {
            JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                // Absent keys come back as null strings and tsid -1. Since JSONObject.put drops a
                // key whose value is null, null fields written by save round-trip as null.
                VideoInfo info = new VideoInfo(json.optString("web_url", null));
                info.title = json.optString("title", null);
                info.tsid = json.optLong("tsid", -1);
                info.chapter = json.optString("chapter", null);
                VideoHistoryItem item = new VideoHistoryItem(info);
                item.relatedUrl = json.optString("related_url", null);
                item.position = json.optLong("position");
                item.duration = json.optLong("duration");
                item.time = json.optLong("time");
                items.add(item);
            }
        } catch (IOException | JSONException e) {
            Logger.error(TAG, "history unreadable", e);
        }
    }

    /**
     * Replaces the whole file on every call. It is called only from record, which holds the
     * instance lock while the list is walked.
     */
    private void save() {
        JSONArray array = new JSONArray();
        try {
            for (VideoHistoryItem item : items) {
                VideoInfo info = item.getVideoInfo();
                array.put(new JSONObject().put("web_url", info.webUrl).put("title", info.title).put("tsid", info.tsid)
                        .put("chapter", info.chapter).put("related_url", item.relatedUrl).put("position", item.position)
                        .put("duration", item.duration).put("time", item.time));
            }
            Files.write(file().toPath(), array.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            Logger.error(TAG, "history not saved", e);
        }
    }

    /** Records where the video was left; it moves to the top of the history. */
    public synchronized void record(VideoInfo info, String relatedUrl, long position, long duration) {
        if (!loaded) {
            load();
        }
        // Drops the earlier entry for the same web URL so each URL appears once; TextUtils.equals
        // lets null match null. When there is none, remove(null) changes nothing.
        VideoHistoryItem item = getHistoryByUrl(info.webUrl);
        items.remove(item);
        item = new VideoHistoryItem(info);
        item.relatedUrl = relatedUrl;
        item.position = position;
        item.duration = duration;
        // The time of this record in ms, not the time the video started.
        item.time = System.currentTimeMillis();
        items.add(0, item);
        save();
    }

    public synchronized List<VideoHistoryItem> getHistory() {
        if (!loaded) {
            load();
        }
        // A copy, so lookups can walk it while another thread records.
        return new ArrayList<VideoHistoryItem>(items);
    }

    /**
     * Not synchronized itself: getHistory takes the lock and hands back a copy, so the first match
     * is the newest record for that URL.
     */
    public VideoHistoryItem getHistoryByUrl(String webUrl) {
        for (VideoHistoryItem item : getHistory()) {
            if (TextUtils.equals(webUrl, item.getVideoInfo().webUrl)) {
                return item;
            }
        }
        return null;
    }

    /** The last video played from the page at relatedUrl. */
    public VideoHistoryItem getHistoryByRelatedUrl(String relatedUrl) {
        for (VideoHistoryItem item : getHistory()) {
            // A null relatedUrl never matches, not even entries whose relatedUrl is null.
            if (relatedUrl != null && relatedUrl.equals(item.relatedUrl)) {
                return item;
            }
        }
        return null;
    }

    /** The chapter last played of the series with that tsid, or null. */
    public String getChapterName(long tsid) {
        VideoHistoryItem item = getLastHistoryByTsid(tsid);
        return item == null ? null : item.getVideoInfo().chapter;
    }

    /**
     * Returns the newest entry of that series. Videos played outside a series carry tsid -1, so
     * asking for -1 returns the newest such video.
     */
    public VideoHistoryItem getLastHistoryByTsid(long tsid) {
        for (VideoHistoryItem item : getHistory()) {
            if (item.getVideoInfo().tsid == tsid) {
                return item;
            }
        }
        return null;
    }

    /** A series' played chapters for its page: chapter to {position, duration}. */
    public JSONObject getPlayListJson(long tsid) {
        JSONObject json = new JSONObject();
        List<VideoHistoryItem> all = getHistory();
        // Walks from oldest to newest, so a chapter played more than once keeps its newest values.
        // For example, chapter 2 recorded at 30000 and then at 90000 ms leaves 90000.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getVideoInfo().tsid == tsid) {
                put(json, all.get(i));
            }
        }
        return json;
    }

    /** The same form for one video (none: empty). */
    public JSONObject getPlayListJson(VideoHistoryItem item) {
        JSONObject json = new JSONObject();
        if (item != null) {
            put(json, item);
        }
        return json;
    }

    private static void put(JSONObject json, VideoHistoryItem item) {
        try {
            // A null chapter becomes the key "null", so all chapterless entries share one key.
            json.put(String.valueOf(item.getVideoInfo().chapter),
                    new JSONObject().put("position", item.position).put("duration", item.duration));
        } catch (JSONException e) {
            Logger.error(TAG, "play list", e);
        }
    }
}
