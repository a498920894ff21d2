package com.drarivik.browser.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import com.drarivik.base.utils.ContextHolder;

/** A search engine: its name and the search URL with %s where the encoded words go. */
public class SearchEngine {
    private static final Map<String, String> SUGGEST_URLS = new HashMap<String, String>();
    static {
        SUGGEST_URLS.put("baidu", "https://suggestion.baidu.com/su?action=opensearch&ie=utf-8&wd=%s");
        SUGGEST_URLS.put("sogou", "https://www.sogou.com/suggnew/ajajjson?type=web&key=%s");
        SUGGEST_URLS.put("bing", "https://api.bing.com/osjson.aspx?query=%s");
    }
    private final String name;
    private final String urlTemplate;

    public SearchEngine(String name, String urlTemplate) {
        this.name = name;
        this.urlTemplate = urlTemplate;
    }

    public String getName() {
        return name;
    }

    public String buildSearchUrl(String keyword) {
        return urlTemplate.replace("%s", Uri.encode(keyword == null ? "" : keyword));
    }

    /** The engine's icon, drawable search_engine_<name>; 0 when there is none. */
    /** The engine's suggestion URL for the words (an OpenSearch list); null when it has none. */
    public String buildSuggestUrl(String keyword) {
        String template = SUGGEST_URLS.get(name);
        return template == null ? null : template.replace("%s", Uri.encode(keyword == null ? "" : keyword));
    }

    public int getIconResId() {
        Context context = ContextHolder.getContext();
        return context.getResources().getIdentifier("search_engine_" + name, "drawable", context.getPackageName());
    }

    /** The engine's icon drawn into a bitmap, for lists that take bitmaps; null when there is none. */
    public Bitmap getIcon() {
        int resId = getIconResId();
        if (resId == 0) {
            return null;
        }
        Drawable drawable = ContextHolder.getContext().getResources().getDrawable(resId);
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
