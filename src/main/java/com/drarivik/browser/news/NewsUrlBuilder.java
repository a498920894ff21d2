package com.drarivik.browser.news;

import com.drarivik.base.utils.HttpUtils;
import com.drarivik.base.utils.ServerSetting;
import com.drarivik.base.utils.UrlParams;

import java.util.HashMap;

/**
 * Builds a url of the news account server: its path, the app's common parameters, the given
 * ones and a sign (the md5 of the given text). The server is reached through ServerSetting.
 */
public class NewsUrlBuilder {
    static final String AN_SERVER = "http://an.news.example";

    public static String buildAnUrl(String path, String sign, HashMap<String, String> params) {
        HashMap<String, String> all = new HashMap<String, String>(params);
        all.put("sign", HttpUtils.md5(sign));
        return UrlParams.appendParams(ServerSetting.apply(AN_SERVER + path), all);
    }
}
