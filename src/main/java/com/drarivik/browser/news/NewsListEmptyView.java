package com.drarivik.browser.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.assistant.R;

/**
 * Shown in place of the news list when a load gave nothing (no network, or no items): a text
 * and a retry button; the foot view is the "choose a city" hint of the local channel.
 */
public class NewsListEmptyView extends LinearLayout {
    NewsListEmptyView$OnRetryListener retryListener;

    public NewsListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.news_nonews_retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
        findViewById(R.id.news_nonews_foot).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onRetryEmpty();
                }
            }
        });
    }

    public void setOnRetryListener(NewsListEmptyView$OnRetryListener listener) {
        retryListener = listener;
    }

    public void setShowFootView(boolean show) {
        findViewById(R.id.news_nonews_foot).setVisibility(show ? VISIBLE : GONE);
    }

    public void setEmptyDataTextViewContent(String text) {
        ((TextView) findViewById(R.id.news_nonews_text)).setText(text);
    }
}
