/*
 * One GET per call on the calling thread, with 15-second connect and read timeouts. The URL first
 * goes through ServerSetting.apply. A status outside 2xx and any I/O failure both end as
 * HttpException.
 */
package com.drarivik.base.http;

import com.drarivik.base.utils.ServerSetting;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Plain blocking GET requests; the server is the one {@link ServerSetting} names. */
public class HttpClient {
    private static final int TIMEOUT_MS = 15000;

    /** Returns the body of a 2xx answer as UTF-8 text; anything else throws HttpException. */
    public static String get(String url) throws HttpException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(ServerSetting.apply(url)).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            int code = conn.getResponseCode();
            // Only 200 to 299 pass; for example, 304 or 404 throws, with the original URL in the
            // message.
            if (code < 200 || code >= 300) {
                throw new HttpException("HTTP " + code + " for " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        } catch (HttpException e) {
            // Caught separately so a status error reaches the caller as thrown, rather than
            // wrapped as "request failed" by the next clause.
            throw e;
        } catch (Exception e) {
            throw new HttpException("request failed: " + url, e);
        } finally {
            // conn stays null if the URL could not be built or opened, so there is nothing to
            // disconnect.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
