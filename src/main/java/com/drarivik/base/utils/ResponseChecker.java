/*
 * The bytes go out as one POST body with 15-second connect and read timeouts, and the result is
 * reported as a boolean. Exceptions are logged and reported as false, and the connection is
 * released on every path.
 */
package com.drarivik.base.utils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Posts a stats file to the stats server; the upload counts when the server answers 200. */
public class ResponseChecker {
    public static boolean check(String url, byte[] body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            // Only 200 counts, so a 201 or 204 answer also returns false.
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            Logger.warn("ResponseChecker", "upload failed: " + url, e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
