/*
 * Drives the loading overlay from page progress and ignores empty and about:blank URLs. From 8
 * percent on, the label shows double the progress, capped at 99, while the web view stays hidden
 * behind the progress layout. Above 50 percent, the container and web view become visible, the
 * overlay hides and the clearing script runs.
 */
package com.drarivik.browser.news;

import com.cmcm.assistant.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class NewsDetailView$21 extends WebChromeClient {
    final NewsDetailView outerView;
    
    NewsDetailView$21(NewsDetailView outerView) {
        this.outerView = outerView;
    }
    
    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        if (!TextUtils.isEmpty(webView.getUrl()) && !webView.getUrl().equals("about:blank")) {
            // Example: progress 30 shows 60, and progress 60 shows 99 because 120 is capped,
            // though the overlay hides in the same call.
            if (newProgress >= 8) {
                ((TextView) this.outerView.progressLayout.findViewById(R.id.progress_text)).setText("加载进度 " + (newProgress*2 <= 99 ? newProgress*2 : 99) + "%");
                webView.setVisibility(View.INVISIBLE);
                this.outerView.loadingLayout.bringChildToFront(this.outerView.progressLayout);
            }
            String url = webView.getUrl();
            // The clearing script runs on every progress event above 50, not just the first one.
            if (newProgress > 50) {
                this.outerView.webContainer.setVisibility(View.VISIBLE);
                if (url != null) {
                    webView.loadUrl("javascript:" + this.outerView.clearElementsScript);
                }
                webView.setVisibility(View.VISIBLE);
                this.outerView.progressLayout.setVisibility(View.INVISIBLE);
            }
        }
    }
}
