/*
 * Downloads a URL's body as bytes, following 301 and 302 responses by hand. fetchBytes makes a
 * fresh instance per call, so the redirect counter is not shared between downloads.
 * resolveRedirect and followRedirect walk the location headers, and readStream buffers a 200 body.
 * Any other final status, or an abandoned redirect chain, gives null.
 */
package com.cmcm.adware;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class AdwareHttpConnector {
    private static final int TIMEOUT = 60000;

    public static byte[] fetchBytes(String url) throws IOException {
        return new AdwareHttpConnector().requestBytes(url);
    }

    private byte[] requestBytes(String url) throws IOException {
        HttpURLConnection conn = null;
        byte[] result = null;
        HttpURLConnection redirect = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Only this first connection gets the 60-second timeouts; connections opened while
            // following redirects keep their defaults.
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            HttpURLConnection response = null;
            if (conn != null) {
                response = (HttpURLConnection) resolveRedirect(conn);
            }
            if (response != null) {
                redirect = response;
                int responseCode = response.getResponseCode();
                switch (responseCode) {
                    case 200:
                        InputStream is = response.getInputStream();
                        result = readStream(is);
                        break;
                    default:
                        break;
                }
                Log.e("AdwareHttpConnector", Integer.toString(responseCode));
            }
        } finally {
            if (redirect != null) {
                redirect.disconnect();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    private int redirectCount = 0;

    private URLConnection resolveRedirect(URLConnection conn) throws IOException {
        // Resets the hop counter for this resolution. getResponseCode sends the request, and only
        // 301 and 302 are followed, so 303, 307 or 308 come back unchanged and end as a null
        // result.
        redirectCount = 0;
        HttpURLConnection connection = (HttpURLConnection) conn;
        int responseCode = connection.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP ||
                responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
            return followRedirect(connection);
        } else {
            return connection;
        }
    }

    // Follows "location" headers recursively; gives up (null) on a self-redirect or after too many hops
    private URLConnection followRedirect(HttpURLConnection connection) {
        URLConnection realConnection = null;
        HttpURLConnection prev = null;
        try {
            prev = connection;
            String location = connection.getHeaderField("location");
            // A missing location header makes new URL(null) throw, and so does a relative one, so
            // the chain ends with null. An exception after this connection opens leaves it as the
            // returned result.
            URLConnection connectionOrigin = new URL(location).openConnection();
            realConnection = connectionOrigin;
            HttpURLConnection redirectConn = (HttpURLConnection) connectionOrigin;
            int responseCode = redirectConn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                    || responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
                // Call k sees redirectCount k-1, so recursion continues up to the 22nd followed
                // location. If that one also redirects, or a hop names its own location (compared
                // ignoring case), the chain is dropped.
                if (!location.equalsIgnoreCase(redirectConn.getHeaderField("location")) && redirectCount <= 20){
                    redirectCount ++;
                    realConnection = followRedirect(redirectConn);
                }else {
                    redirectConn.disconnect();
                    realConnection = null;
                }
            }
        } catch (Exception e) {
            Log.e("AdwareHttpConnector", "redirect failed", e);
        } finally {
            // Each level disconnects the connection it was given, so the caller's original
            // connection is already closed when a result returns.
            if (prev != null) {
                prev.disconnect();
            }
        }
        return realConnection;
    }

    private byte[] readStream(InputStream is) {
        try {
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            int ch;
            byte[] dataArray = new byte[1024];
            while ((ch = is.read(dataArray)) != -1) {
                bytestream.write(dataArray, 0, ch);
            }
            return bytestream.toByteArray();
        } catch (Exception e) {
            // Any read error discards the partial data and returns null, which requestBytes passes
            // back just like a non-200 status.
            e.printStackTrace();
        }
        return null;
    }

}
