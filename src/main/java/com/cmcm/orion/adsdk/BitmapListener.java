package com.cmcm.orion.adsdk;

import android.graphics.Bitmap;

/**
 * 图片下载完成时的回调接口
 */
public interface BitmapListener {
    /** The downloaded image; a listener that only warms the cache leaves it. */
    default void handleResult(Bitmap result) throws Exception {
    }
}
