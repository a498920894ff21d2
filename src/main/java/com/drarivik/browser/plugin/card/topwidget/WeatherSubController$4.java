/*
 * Takes a downloaded background image: keeps its bytes in the cache under its URL, decodes it for
 * the controller and has $4$1 repaint on the UI thread.
 */
package com.drarivik.browser.plugin.card.topwidget;

import android.graphics.BitmapFactory;

import com.drarivik.base.cache.CacheWriter;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.ad.KSVolleyHelper;

class WeatherSubController$4 implements KSVolleyHelper.VolleyHelperByteReqeuestListener {
    final WeatherSubController controller;
    final CacheWriter cache;
    final WeatherCacheKey key;

    WeatherSubController$4(WeatherSubController controller, CacheWriter cache, WeatherCacheKey key) {
        this.controller = controller;
        this.cache = cache;
        this.key = key;
    }

    public void onSuccess(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return;
        }
        cache.put(key.first, bytes);
        controller.backgroundBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        ThreadUtils.postOnUiThread(new WeatherSubController$4$1(this));
    }

    public void onError(int statusCode, String statusMsg) {
    }
}
