package com.cmcm.orion.adsdk;

/**
 * 加载gif时的回调接口
 */
public interface GifStreamListener {
}
