package com.drarivik.browser.ui.pulltorefresh;

import android.view.View;

/** Told of every state change of a pull, with the end it was pulled from. */
public interface PullToRefreshBase$OnPullEventListener<V extends View> {
    void onPullEvent(PullToRefreshBase<V> refreshView, PullToRefreshBase$State state, PullMode direction);
}
