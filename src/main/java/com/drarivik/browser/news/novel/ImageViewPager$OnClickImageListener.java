/*
 * Callback that receives the index of the page clicked in an ImageViewPager.
 */
package com.drarivik.browser.news.novel;

public interface ImageViewPager$OnClickImageListener {
    public void onImageClick(int index);
}
