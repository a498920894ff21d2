package com.drarivik.browser.ad;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/** A Volley request for a body's raw bytes; a non-null param is sent as the body. */
class BytesRequest extends Request<byte[]> {
    private final KSVolleyHelper helper;
    private final String param;
    private final Response.Listener<byte[]> listener;

    BytesRequest(KSVolleyHelper helper, int method, String url, String param,
                 Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.helper = helper;
        this.param = param;
        this.listener = listener;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response.data, null);
    }

    @Override
    protected void deliverResponse(byte[] response) {
        listener.onResponse(response);
    }

    @Override
    public byte[] getBody() {
        return param == null ? null : param.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }
}
