/*
 * Small URL helpers: classify a URL as news or web by a fixed prefix, and report the current
 * network type as a string.
 */
package com.drarivik.base.utils;

import android.content.Context;

import com.drarivik.base.http.NetworkUtils;

/**
 * URL相关工具类
 * 
 */
public class UrlUtils {

    /**
     * A null URL yields the literal string "null", not a null reference. Any URL without the exact
     * news detail prefix counts as web.
     */
    public static String getUrlType(String url) {
        if (null == url) {
            return "null";
        }
        if (url.startsWith("http://m.news.portal.example/detail.html?newsid=")) {
            return "news";
        } else {
            return "web";
        }

    }

    /**
     * 获取当前网络类型
     * 
     * @param context
     * @return 网络类型，context为null时返回空串
     */
    public static String getNetworkType(final Context context) {
        if (null == context) {
            return "";
        }
        return String.valueOf(NetworkUtils.getNetworkType(context));
    }
}
