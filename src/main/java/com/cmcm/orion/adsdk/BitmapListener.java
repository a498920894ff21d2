package com.cmcm.orion.adsdk;

/**
 * 图片下载完成时的回调接口
 */
public interface BitmapListener {
}
