package com.drarivik.browser.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical frame of a header and a refreshable view. Pulling the view down past the header's
 * height while it is at its top (mode PULL_FROM_START) and releasing starts a refresh, as does
 * setRefreshing(); onRefreshComplete shows the given text in the header and then hides it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    static final int HEADER_HEIGHT_DP = 60;

    protected T refreshableView;
    final TextView headerLabel;
    final TextView lastUpdatedLabel;
    final LinearLayout header;
    View outsideHeader;
    PullMode mode = PullMode.PULL_FROM_START;
    PullToRefreshBase$State state = PullToRefreshBase$State.RESET;
    PullToRefreshBase$OnPullEventListener<T> pullEventListener;
    boolean showViewWhileRefreshing = true;
    private float downY = -1;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new LinearLayout(context);
        header.setOrientation(VERTICAL);
        header.setGravity(Gravity.CENTER);
        headerLabel = new TextView(context);
        lastUpdatedLabel = new TextView(context);
        header.addView(headerLabel);
        header.addView(lastUpdatedLabel);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(HEADER_HEIGHT_DP)));
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its first row at its top, so a pull may start. */
    protected abstract boolean isReadyForPullStart();

    /** Called when a refresh starts (by a pull or by setRefreshing). */
    protected abstract void onRefreshing();

    int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(PullMode mode) {
        this.mode = mode;
    }

    public PullMode getMode() {
        return mode;
    }

    public PullToRefreshBase$State getState() {
        return state;
    }

    public boolean isRefreshing() {
        return state == PullToRefreshBase$State.REFRESHING || state == PullToRefreshBase$State.MANUAL_REFRESHING;
    }

    public void setOnPullEventListener(PullToRefreshBase$OnPullEventListener<T> listener) {
        pullEventListener = listener;
    }

    /** A view outside this frame shown while refreshing, in place of the own header. */
    public void setHeaderOutsideLoadingLayout(View view) {
        outsideHeader = view;
    }

    public void setShowViewWhileRefreshing(boolean show) {
        showViewWhileRefreshing = show;
    }

    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                lastUpdatedLabel.setText(label);
            }
        };
    }

    void setState(PullToRefreshBase$State newState) {
        state = newState;
        if (pullEventListener != null) {
            pullEventListener.onPullEvent(this, newState, PullMode.PULL_FROM_START);
        }
    }

    /** Starts a refresh as if the user had pulled (also while the user may not pull), unless one runs. */
    public void setRefreshing() {
        if (isRefreshing()) {
            return;
        }
        setState(PullToRefreshBase$State.MANUAL_REFRESHING);
        showHeader(true);
        onRefreshing();
    }

    void showHeader(boolean refreshing) {
        View shown = outsideHeader != null ? outsideHeader : header;
        shown.setVisibility(refreshing && !showViewWhileRefreshing ? GONE : VISIBLE);
    }

    public void onRefreshComplete() {
        header.setVisibility(GONE);
        if (outsideHeader != null) {
            outsideHeader.setVisibility(GONE);
        }
        setState(PullToRefreshBase$State.RESET);
    }

    /** Ends a refresh and shows the text (for example "updated N items") in the header for a moment. */
    public void onRefreshComplete(RefreshState result, String text) {
        headerLabel.setText(text);
        header.setVisibility(VISIBLE);
        setState(PullToRefreshBase$State.LOADED);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == PullToRefreshBase$State.LOADED) {
                    onRefreshComplete();
                }
            }
        }, 1500);
    }

    /** The header's result text, as shown after the last refresh. */
    public CharSequence getHeaderText() {
        return headerLabel.getText();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == PullMode.DISABLED || mode == PullMode.PULL_FROM_END || isRefreshing()) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && downY >= 0) {
            return ev.getY() - downY > dp(8) && isReadyForPullStart();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == PullMode.DISABLED || isRefreshing() || downY < 0) {
            return super.onTouchEvent(ev);
        }
        float pulled = ev.getY() - downY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                PullToRefreshBase$State next = pulled > dp(HEADER_HEIGHT_DP)
                        ? PullToRefreshBase$State.RELEASE_TO_REFRESH : PullToRefreshBase$State.PULL_TO_REFRESH;
                if (next != state) {
                    header.setVisibility(VISIBLE);
                    setState(next);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (state == PullToRefreshBase$State.RELEASE_TO_REFRESH) {
                    setState(PullToRefreshBase$State.REFRESHING);
                    showHeader(true);
                    onRefreshing();
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return true;
        }
    }
}
