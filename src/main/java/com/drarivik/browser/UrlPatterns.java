package com.drarivik.browser;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import com.drarivik.browser.entity.UrlEntity;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * What the user typed or an intent carried, told apart: a web address (given a scheme when it has
 * none) or words to search for with the current search engine.
 */
public class UrlPatterns {
    /** A full URL with a scheme the browser loads. */
    public static final Pattern URL_PATTERN = Pattern.compile(
            "(?i)^(https?|file|ftp|about|javascript|data|content|local|ttg)://?\\S*$|^(?i)(about|javascript|data):\\S*$");
    private static final Pattern SCHEME = Pattern.compile("(?i)^[a-z][a-z0-9+.-]*:.*");

    /** Search words when not an address (a scheme or a dotted host with no space). */
    public static boolean isSearchWord(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String s = text.trim();
        if (s.contains(" ")) {
            return true;
        }
        if (URL_PATTERN.matcher(s).matches()) {
            return false;
        }
        return !Patterns.WEB_URL.matcher(s).matches();
    }

    /** An address gets http:// when it has no scheme; search words come back as they are. */
    public static String normalizeUrl(String text) {
        if (text == null) {
            return null;
        }
        String s = text.trim();
        if (s.isEmpty() || isSearchWord(s) || SCHEME.matcher(s).matches() && !s.matches("(?i)^[^/]+:\\d+.*")) {
            return s;
        }
        return "http://" + s;
    }

    public static String fixUrl(String text) {
        return normalizeUrl(text);
    }

    public static boolean isInvalid(String url) {
        return TextUtils.isEmpty(url) || isSearchWord(url);
    }

    /** The browser's own pages (local://, ttg://, about:), which an outside VIEW intent doesn't open. */
    public static boolean isInternalUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase(Locale.ROOT);
        return lower.startsWith("local://") || lower.startsWith("ttg://") || lower.startsWith("about:")
                || lower.startsWith("content://") || lower.startsWith("file:///android_asset/");
    }

    public static String buildSearchUrl(String keyword) {
        return BrowserEngine.getInstance().getSearchEngineManager().getCurrentEngine().buildSearchUrl(keyword);
    }

    /** The URL an intent asks for: a VIEW's data, or a search's query as an address or a search. */
    public static UrlEntity parseIntent(ContentResolver resolver, Intent intent) {
        String url = null;
        if (intent != null) {
            String action = intent.getAction();
            if (Intent.ACTION_SEARCH.equals(action) || Intent.ACTION_WEB_SEARCH.equals(action)) {
                String query = intent.getStringExtra(SearchManager.QUERY);
                if (!TextUtils.isEmpty(query)) {
                    url = isSearchWord(query) ? buildSearchUrl(query.trim()) : normalizeUrl(query);
                }
            }
            if (url == null && intent.getData() != null) {
                url = intent.getDataString();
            }
        }
        return new UrlEntity(url == null ? "" : url);
    }

    public static Bundle createSearchData(String source) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        return bundle;
    }
}
