/*
 * Handles a tap on the block toast's cancel button. It queues UrlKeywordAddTask on TaskExecutor
 * and reports state 2 for the page URL and keyword. It then runs the script UrlEncoder builds from
 * the element type and extra data in the page's web view, and removes the toast.
 */
package com.drarivik.media_webview;

import android.view.View;

import com.drarivik.base.task.TaskExecutor;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.urlfilter.UrlEncoder;
import com.drarivik.browser.urlfilter.UrlKeywordLookup;

class BlockToastClickListener implements View.OnClickListener {
    final BlockToastTask owner;
    final BrowserActivity activity;
    /**
     * The inflated toast layout, the same view given to showToastView, so RemoveBrowserToast
     * removes that toast.
     */
    final View toastView;

    BlockToastClickListener(BlockToastTask owner, BrowserActivity activity, View toastView) {
        this.owner = owner;
        this.activity = activity;
        this.toastView = toastView;
    }

    @Override
    public void onClick(View view) {
        TaskExecutor.execute(new UrlKeywordAddTask(this));
        UrlKeywordLookup.getInstance().reportState(owner.task.pageUrl,
                owner.task.keyword,
                2);

        owner.task.owner.webView.loadJavascript(UrlEncoder.buildUrl(owner.task.elementType,
                owner.task.extra), true);
        activity.RemoveBrowserToast(toastView);
    }

}
