/*
 * Hook for loading images by URL; AppContext exposes one instance through
 * getImageDownloadListener.
 */
package com.cmcm.orion.adsdk;

public interface ImageDownloadListener {
    public void onBitmapLoaded(String url, BitmapListener bitmapListener);
    public void onGifLoaded(String url, GifStreamListener callrBack);
}
