/*
 * Stand-in for the news SDK's HTTP client (com.cmcm.onews.transport.ONewsHttpClient, the
 * maker's): a plain GET that tells the host app's tracer what happened.
 */
package com.cmcm.onews.transport;

import com.cmcm.onews.sdk.NewsSdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ONewsHttpClient {
    static final int CONNECT_TIMEOUT = 5000;
    static final int READ_TIMEOUT = 10000;

    /** The answer's body; throws when the server can't be reached or answers other than 200. */
    public static String get(g request) throws IOException {
        ONewsHttpClient$IHttpTracer tracer = NewsSdk.INSTAMCE.tracer();
        if (tracer != null) {
            tracer.a(request);
        }
        int status = -1;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.a()).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            try {
                status = connection.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + status + " for " + request.a());
                }
                String body = read(connection.getInputStream());
                if (tracer != null) {
                    tracer.a(request, body);
                }
                return body;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            if (tracer != null) {
                tracer.a(request, e, status);
            }
            throw e;
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
