/*
 * Carries KSVolleyHelper's Volley requests over OkHttp: the request's method, url, headers and body
 * go out through the given client with the request's timeout; the status, headers and body stream
 * come back to Volley.
 */
package com.drarivik.browser.ad;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpStack extends BaseHttpStack {
    /**
     * The shared base client; it is never changed, and each request builds its own copy from it.
     */
    private final OkHttpClient client;

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeout = request.getTimeoutMs();
        // newBuilder keeps the base client's pool and settings but gives this copy Volley's
        // timeout for each phase; with 2500 ms, the connect, each read and each write may each
        // take up to 2500 ms.
        OkHttpClient timed = client.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        Map<String, String> headers = new HashMap<String, String>(request.getHeaders());
        // Added last, so Volley's extra headers (such as cache validators) replace the request's
        // own header under the same key.
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // OkHttp refuses a null body for POST, PUT and PATCH and refuses any body for GET or HEAD,
        // so methodName and body must agree on the method.
        builder.method(methodName(request.getMethod()), body(request));
        Response response = timed.newCall(builder.build()).execute();
        List<Header> responseHeaders = new ArrayList<Header>();
        // Copied by index rather than by name, so a header that repeats, such as Set-Cookie, stays
        // as separate entries.
        for (int i = 0; i < response.headers().size(); i++) {
            responseHeaders.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return new HttpResponse(response.code(), responseHeaders);
        }
        // contentLength is -1 when the server sends no length, and the stream goes to Volley
        // unread for it to consume.
        return new HttpResponse(response.code(), responseHeaders, (int) responseBody.contentLength(), responseBody.byteStream());
    }

    /**
     * Volley's method constants turned into OkHttp's names; GET and any unknown value, including
     * the deprecated GET-or-POST, become GET.
     */
    private static String methodName(int method) {
        switch (method) {
            case Request.Method.POST:
                return "POST";
            case Request.Method.PUT:
                return "PUT";
            case Request.Method.DELETE:
                return "DELETE";
            case Request.Method.HEAD:
                return "HEAD";
            case Request.Method.OPTIONS:
                return "OPTIONS";
            case Request.Method.TRACE:
                return "TRACE";
            case Request.Method.PATCH:
                return "PATCH";
            default:
                return "GET";
        }
    }

    /** Only POST, PUT and PATCH carry a body (an empty one when the request has none). */
    private static RequestBody body(Request<?> request) throws AuthFailureError {
        int method = request.getMethod();
        if (method != Request.Method.POST && method != Request.Method.PUT && method != Request.Method.PATCH) {
            return null;
        }
        byte[] body = request.getBody();
        // An empty array stands in for a missing body, since these three methods need one.
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), body == null ? new byte[0] : body);
    }
}
