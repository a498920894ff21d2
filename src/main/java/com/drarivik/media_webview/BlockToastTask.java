/*
 * Runs on the UI thread after BlockUrlTask finds a block-rule match. It inflates the block toast,
 * wires its cancel button to BlockToastClickListener, shows it for 3000 ms and reports state 1 for
 * the page URL and keyword.
 */
package com.drarivik.media_webview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drarivik.browser.screen.BrowserActivity;
import com.cmcm.assistant.R;
import com.drarivik.browser.urlfilter.UrlKeywordLookup;

class BlockToastTask implements Runnable {
    final BlockUrlTask task;

    BlockToastTask(BlockUrlTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        BrowserActivity activity = BrowserActivity.getInstance();
        // With no activity instance nothing can show the toast, so the state report is skipped as
        // well.
        if (activity == null)
            return;

        View view_layout = LayoutInflater.from(activity).inflate(R.layout.ad_block_toast, null);
        TextView share_button = (TextView) view_layout.findViewById(R.id.cancelBlockButton);
        share_button.setOnClickListener(new BlockToastClickListener(this, activity, view_layout));

        activity.showToastView(view_layout, 3000L);
        //update state
        UrlKeywordLookup.getInstance().reportState(task.pageUrl, task.keyword,
                1);


    }
}
