/*
 * Fetches one configuration entry by key on a background task and reports either the parsed JSON
 * object or a failure to a listener. The request, stream reading and parsing all happen inside
 * read's runnable, and the outcome is decided only after the connection is closed. Exactly one
 * listener method is called per read.
 */
package com.drarivik.browser;

import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.ServerSetting;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads one switch of the config server: the JSON object it serves for a key goes to the
 * listener, and a failed request (no server, bad answer) to onResponseFailed.
 */
public class KServerConfigerReader {
    public interface I_ResponseListener {
        void onResponseSuccessed(JSONObject object);

        void onResponseFailed();
    }

    static final String CONFIG_URL = "http://config.browser.example/config?key=";

    public static void read(final String key, final I_ResponseListener listener) {
        // The listener is called from inside this task, so it runs on the executor's thread rather
        // than the caller's.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject object = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(ServerSetting.apply(CONFIG_URL + key)).openConnection();
                    // Each limit is 10 s: connecting and waiting for data can each take up to that
                    // long before an exception turns the read into a failure.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // Any status other than 200 leaves object null and ends in onResponseFailed
                    // without reading the body.
                    if (connection.getResponseCode() == 200) {
                        InputStream in = connection.getInputStream();
                        try {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buffer = new byte[4096];
                            // Reads 4 KB chunks until read returns no more bytes (-1 at end of
                            // stream).
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                            // The body must be a single JSON object; an array or malformed text
                            // throws and is reported as a failure.
                            object = new JSONObject(out.toString("UTF-8"));
                        } finally {
                            in.close();
                        }
                    }
                } catch (Exception e) {
                    // Network, stream and JSON errors all collapse into one failure with no
                    // detail.
                    object = null;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // The listener is called outside the try, so an exception it throws is not turned
                // into a second onResponseFailed.
                if (object != null) {
                    listener.onResponseSuccessed(object);
                } else {
                    listener.onResponseFailed();
                }
            }
        });
    }
}
