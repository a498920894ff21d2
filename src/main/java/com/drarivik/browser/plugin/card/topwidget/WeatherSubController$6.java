/*
 * Takes a downloaded background GIF: keeps its bytes in the cache under its URL, makes the Glide
 * request for it and has $5 repaint on the UI thread.
 */
package com.drarivik.browser.plugin.card.topwidget;

import com.bumptech.glide.Glide;
import com.drarivik.base.cache.CacheWriter;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.ad.KSVolleyHelper;
import com.drarivik.browser.screen.BrowserActivity;

class WeatherSubController$6 implements KSVolleyHelper.VolleyHelperByteReqeuestListener {
    final WeatherSubController controller;
    final CacheWriter cache;
    final WeatherCacheKey key;

    WeatherSubController$6(WeatherSubController controller, CacheWriter cache, WeatherCacheKey key) {
        this.controller = controller;
        this.cache = cache;
        this.key = key;
    }

    public void onSuccess(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return;
        }
        cache.put(key.second, bytes);
        controller.backgroundGifRequest = Glide.with(BrowserActivity.getInstance()).load(bytes);
        ThreadUtils.postOnUiThread(new WeatherSubController$5(controller));
    }

    public void onError(int statusCode, String statusMsg) {
    }
}
