package com.drarivik.media.parser;

import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.Logger;
import com.drarivik.media.KVideoPlayerClient$IVideoResolveResultNotify;
import com.drarivik.mediacore.VideoSourceInfo;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Resolves a video page's address to a playable one, ahead of time too: an address that is a
 * video file (by its name or the type its server gives) plays as it is; any other is not
 * supported (-100); no answer is -1. The newest results are kept for the player.
 */
public class VideoPreParser {
    private static final String TAG = "VideoPreParser";
    private static final VideoPreParser instance = new VideoPreParser();
    private final OkHttpClient client = new OkHttpClient();
    private int capacity = 12;
    private final Map<String, VideoSourceInfo> results = new LinkedHashMap<String, VideoSourceInfo>();

    public static VideoPreParser getInstance() {
        return instance;
    }

    /** Keeps up to capacity results from now on. */
    public synchronized void preParse(int capacity) {
        this.capacity = capacity;
    }

    public void preParse(String url) {
        resolve(url, null, null);
    }

    /** Resolves url in the background (at once when a result is kept) and tells notify. */
    public void resolve(final String url, final String extra, final KVideoPlayerClient$IVideoResolveResultNotify notify) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                VideoSourceInfo info;
                synchronized (VideoPreParser.this) {
                    info = results.get(url);
                }
                if (info == null) {
                    info = parse(url);
                    if (info.errorCode != -1) {
                        keep(url, info);
                    }
                }
                if (notify != null) {
                    notify.onVideoResolveResult(url, extra, info);
                }
            }
        });
    }

    private synchronized void keep(String url, VideoSourceInfo info) {
        results.remove(url);
        results.put(url, info);
        while (results.size() > capacity) {
            results.remove(results.keySet().iterator().next());
        }
    }

    VideoSourceInfo parse(String url) {
        String path = url == null ? "" : url.replaceAll("[?#].*$", "").toLowerCase(Locale.US);
        if (path.matches(".*\\.(mp4|m3u8|3gp|webm|mkv|flv|ts)$")) {
            return new VideoSourceInfo(url);
        }
        try (Response response = client.newCall(new Request.Builder().url(url).head().build()).execute()) {
            String type = response.header("Content-Type", "");
            return response.isSuccessful() && type.startsWith("video/") ? new VideoSourceInfo(url)
                    : new VideoSourceInfo(-100, "not a video: " + type);
        } catch (IOException | IllegalArgumentException | NullPointerException e) {
            Logger.warn(TAG, "resolve " + url, e);
            return new VideoSourceInfo(-1, e.getMessage());
        }
    }
}
