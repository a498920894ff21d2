/*
 * Relays every scroll change of the X5 web view, with new and old offsets unchanged, to the detail
 * view's x5Frame, which has to be set before scrolling starts.
 */
package com.drarivik.browser.news;

import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;

class NewsDetailView$16 extends ProxyWebViewClientExtension {
    final NewsDetailView outerView;
    
    NewsDetailView$16(NewsDetailView outerView) {
        this.outerView = outerView;
    }
    
    @Override
    public void onScrollChanged(int newX, int newY, int oldX, int oldY) {
        this.outerView.x5Frame.onPageScrollChanged(newX, newY, oldX, oldY);
    }
}
