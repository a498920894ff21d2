/*
 * Downloads a url's body (an ad image) with a plain GET; null when the server does not answer 200.
 */
package com.cmcm.orion.utils;

import android.util.TypedValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtils {

    /**
     * Each of connect and read can wait up to 10 seconds. Connection and read failures throw
     * IOException, while a non-200 status, including another 2xx such as 204, returns null.
     */
    public static byte[] download(String url, TypedValue unused) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop; 0 cannot happen with
            // a non-empty buffer.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            // Runs on every path, including the early null return and a thrown exception.
            connection.disconnect();
        }
    }
}
