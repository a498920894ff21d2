/*
 * Stand-in for the scroll-layout library com.cmcm.cmscrolllinearlayout, which no registry serves:
 * the members the home view calls, written from its callers.
 */
package com.cmcm.cmscrolllinearlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * A vertical LinearLayout that scrolls its children until its last child reaches the top (less
 * that child's topOffset); from there a drag goes on to the scrollable (the news list), and a
 * drag back down first scrolls the scrollable to its top.
 */
public class CMScrollLinearLayout extends LinearLayout {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private CMScrollable scrollable;
    private CMScrollLinearLayout$OnScrollChangeListener listener;
    private final OverScroller scroller;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private int scrollState = SCROLL_STATE_IDLE;

    public CMScrollLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollable(CMScrollable scrollable) {
        this.scrollable = scrollable;
    }

    public void setOnScrollChangeListener(CMScrollLinearLayout$OnScrollChangeListener listener) {
        this.listener = listener;
    }

    /** How far the layout scrolls: to its last child's top less its topOffset. */
    public int getMaxScrollY() {
        if (getChildCount() == 0) {
            return 0;
        }
        View last = getChildAt(getChildCount() - 1);
        int offset = last.getLayoutParams() instanceof CMScrollLinearLayout$CMLayoutParams
                ? ((CMScrollLinearLayout$CMLayoutParams) last.getLayoutParams()).topOffset : 0;
        return Math.max(0, Math.min(last.getTop() - offset,
                last.getBottom() - getHeight()));
    }

    public boolean isScrolledToTop() {
        return getScrollY() <= 0;
    }

    public void scrollToTop() {
        scroller.forceFinished(true);
        if (scrollable != null) {
            scrollable.onScrollToTop();
        }
        scrollTo(getScrollX(), 0);
    }

    public void smoothScrollToY(int y) {
        int target = Math.max(0, Math.min(y, getMaxScrollY()));
        scroller.startScroll(getScrollX(), getScrollY(), 0, target - getScrollY());
        setScrollState(SCROLL_STATE_SETTLING);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (scrollState == SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction > 0) {
            return getScrollY() < getMaxScrollY()
                    || (scrollable != null && scrollable.canScrollVertically(1));
        }
        return getScrollY() > 0 || (scrollable != null && scrollable.canScrollVertically(-1));
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, getMaxScrollY())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT
                    && lp instanceof CMScrollLinearLayout$CMLayoutParams) {
                int height = Math.max(0, getMeasuredHeight()
                        - ((CMScrollLinearLayout$CMLayoutParams) lp).topOffset);
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(),
                        MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height,
                        MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - downY) > touchSlop) {
                    lastY = ev.getY();
                    setScrollState(SCROLL_STATE_DRAGGING);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (lastY - ev.getY());
                lastY = ev.getY();
                setScrollState(SCROLL_STATE_DRAGGING);
                dispatchScroll(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_IDLE);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Scrolls the layout by dy, handing the rest on to the scrollable. */
    private void dispatchScroll(int dy) {
        if (dy > 0) {
            int own = Math.min(dy, getMaxScrollY() - getScrollY());
            scrollBy(0, own);
            if (dy > own && scrollable != null) {
                scrollable.onScrollBy(dy - own);
            }
        } else if (dy < 0) {
            if (scrollable != null && scrollable.canScrollVertically(-1)) {
                scrollable.onScrollBy(dy);
            } else {
                scrollBy(0, dy);
            }
        }
    }

    private void setScrollState(int state) {
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        if (listener != null) {
            listener.onScrollStateChanged(this, state);
        }
        if (scrollable != null) {
            scrollable.onScrollStateChanged(this, state);
        }
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new CMScrollLinearLayout$CMLayoutParams(getContext(), attrs);
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new CMScrollLinearLayout$CMLayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LinearLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new CMScrollLinearLayout$CMLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof CMScrollLinearLayout$CMLayoutParams;
    }
}
