/*
 * A Volley request for a url's raw body: param, when given, is sent as the UTF-8 body (KSVolleyHelper
 * makes such requests POST); the bytes reach the listener as they came.
 */
package com.drarivik.browser.ad;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

public class BytesRequest extends Request<byte[]> {
    private final String param;
    private final Response.Listener<byte[]> listener;

    public BytesRequest(KSVolleyHelper helper, int method, String url, String param,
                        Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.param = param;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public byte[] getBody() {
        return param == null ? null : param.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        listener.onResponse(response);
    }
}
