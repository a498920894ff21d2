/*
 * Runs as a Runnable, normally through execute(), which hands it to TaskExecutor. run() builds the
 * query URL from the server setting and the content id, reads the whole response body, turns its
 * JSON into a ServerVideoInfo and ends by passing that to the callback. Any exception on the way
 * is logged and becomes the -1 answer, so the callback hears of failures too.
 */
package com.drarivik.smallplayer.task;

import android.net.Uri;

import com.cmcm.onews.model.ServerVideoInfo;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.ServerSetting;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the news server for the playable address of a news item's video (by content id) and hands
 * the answer to the callback; no answer is code -1 with no url.
 */
public class ParserVideoInfoByServerTask implements Runnable {
    static final String SERVER = "http://news.server.example/video/parse";
    private final String contentId;
    private final ParserVideoInfoByServerTask$ParserVideoInfoByServerTaskCallback callback;

    public ParserVideoInfoByServerTask(String contentId, ParserVideoInfoByServerTask$ParserVideoInfoByServerTaskCallback callback) {
        this.contentId = contentId;
        this.callback = callback;
    }

    public void execute() {
        TaskExecutor.execute(this);
    }

    @Override
    public void run() {
        ServerVideoInfo info;
        try {
            // Uri.encode keeps characters such as & or spaces in the id from breaking the query.
            String url = ServerSetting.apply(SERVER) + "?contentid=" + Uri.encode(contentId);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // An HTTP error status makes getInputStream throw, which lands in the catch below.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                JSONObject json = new JSONObject(out.toString("UTF-8"));
                // {"code":0,"url":"u"} gives code 0 with url u; {} gives -1 and null.
                info = new ServerVideoInfo(json.optInt("code", -1), json.optString("url", null));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Logger.warn("ParserVideoInfoByServerTask", "parse " + contentId, e);
            info = new ServerVideoInfo(-1, null);
        }
        // The callback runs on the thread that ran run(), which is the executor's thread when
        // started by execute().
        callback.onParseResult(info);
    }
}
