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

/** Volley's network layer over an OkHttp client. */
class OkHttpStack extends BaseHttpStack {
    private final OkHttpClient client;

    OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeout = request.getTimeoutMs();
        OkHttpClient timed = client.newBuilder().connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS).build();
        Map<String, String> headers = new HashMap<String, String>(request.getHeaders());
        headers.putAll(additionalHeaders);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> h : headers.entrySet()) {
            builder.addHeader(h.getKey(), h.getValue());
        }
        byte[] body = request.getBody();
        String method = request.getMethod() == Request.Method.POST ? "POST" : "GET";
        builder.method(method, "POST".equals(method) ? RequestBody.create(
                MediaType.parse(request.getBodyContentType()), body == null ? new byte[0] : body) : null);
        Response response = timed.newCall(builder.build()).execute();
        List<Header> responseHeaders = new ArrayList<Header>();
        for (int i = 0; i < response.headers().size(); i++) {
            responseHeaders.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        ResponseBody responseBody = response.body();
        byte[] content = responseBody == null ? new byte[0] : responseBody.bytes();
        return new HttpResponse(response.code(), responseHeaders, content);
    }
}
