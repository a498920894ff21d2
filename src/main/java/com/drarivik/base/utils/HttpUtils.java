/*
 * request builds the full URL, applies the timeouts and headers, and reads a 2xx body fully into
 * memory before decoding it. Every failure, a non-2xx status included, is logged and turned into
 * null instead of being thrown. The other methods pass straight through to HashUtils and
 * DeviceProfile.
 */
package com.drarivik.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.drarivik.base.hash.HashUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** Blocking GET requests and the device's network identity. */
public class HttpUtils {
    private static final String TAG = "HttpUtils";

    /**
     * GETs url?params with the given headers (may be null) and returns the body as UTF-8 text,
     * line ends kept; null on any failure or a non-2xx answer.
     */
    public static String request(String url, String params, Map<String, String> headers, int timeoutMs) {
        HttpURLConnection conn = null;
        try {
            String full = TextUtils.isEmpty(params) ? url : url + (url.contains("?") ? "&" : "?") + params;
            conn = (HttpURLConnection) new URL(full).openConnection();
            // The same value bounds the connect and each separate read, so a slow body can take
            // longer than timeoutMs in total.
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                Logger.warn(TAG, "HTTP " + code + " for " + url);
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            Logger.warn(TAG, "request failed: " + url, e);
            return null;
        } finally {
            // This runs on success, on the early non-2xx return and on exceptions alike, so the
            // connection is released on every path.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static String md5(String text) {
        return HashUtils.md5(text);
    }

    public static String getMacAddress(Context context) {
        return DeviceProfile.getMacAddress();
    }

    public static String getIp() {
        return DeviceProfile.getLocalIpAddress();
    }

    public static String getIpAddress() {
        return DeviceProfile.getLocalIpAddress();
    }

    /** The device's IPv4 address, or defaultValue when it has none. */
    public static String getIpAddress(String defaultValue) {
        // An empty address counts as no address, the same as null.
        String ip = DeviceProfile.getLocalIpAddress();
        return TextUtils.isEmpty(ip) ? defaultValue : ip;
    }
}
