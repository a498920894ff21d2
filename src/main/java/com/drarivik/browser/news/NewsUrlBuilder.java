package com.drarivik.browser.news;

import com.drarivik.base.utils.HttpUtils;
import com.drarivik.base.utils.ServerSetting;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds a url of the news account server: its path, the given parameters and a sign (the md5
 * of the given text). The server is reached through ServerSetting.
 */
public class NewsUrlBuilder {
    static final String AN_SERVER = "http://an.news.example";

    public static String buildAnUrl(String path, String sign, HashMap<String, String> params) {
        StringBuilder url = new StringBuilder(ServerSetting.apply(AN_SERVER + path)).append("?sign=").append(HttpUtils.md5(sign));
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                url.append('&').append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return url.toString();
    }
}
