/*
 * Counts the page images the scripts report loaded (preferences "media_webview", images_loaded).
 */
package com.drarivik.media_webview;

import android.content.Context;
import android.content.SharedPreferences;

public class ImageLoadedRecorder {

    public static void record(Context context, String imageInfo) {
        SharedPreferences prefs = context.getSharedPreferences("media_webview", Context.MODE_PRIVATE);
        prefs.edit().putInt("images_loaded", prefs.getInt("images_loaded", 0) + 1).apply();
    }
}
