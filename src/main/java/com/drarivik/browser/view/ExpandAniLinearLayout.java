package com.drarivik.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** A list of item views that fades in over the down time when startExpand is called. */
public class ExpandAniLinearLayout extends LinearLayout {
    /**
     * Expand start and end; onCollapseAnimationStart and onExpandAnimationEnd are the same calls
     * under the names some listeners use.
     */
    public interface OnLayoutAnimatListener {
        default void onExpandStart() {
            onCollapseAnimationStart();
        }

        default void onExpandEnd() {
            onExpandAnimationEnd();
        }

        default void onCollapseAnimationStart() {
        }

        default void onExpandAnimationEnd() {
        }
    }

    private OnLayoutAnimatListener listener;
    private int downTime = 300;

    public ExpandAniLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLayoutAnimatListener(OnLayoutAnimatListener listener) {
        this.listener = listener;
    }

    /** Adds an item view below the others: width as given, as high as its content unless a height is given. */
    public void addChildView(View view, int dividerId, int width, int height, boolean animate) {
        addView(view, new LayoutParams(width, height == -1 ? LayoutParams.WRAP_CONTENT : height));
    }

    public void addItemView(View view, int dividerId, int width, int height, boolean animate) {
        addChildView(view, dividerId, width, height, animate);
    }

    public void setDownTime(int downTime) {
        this.downTime = downTime;
    }

    public void startExpand() {
        if (listener != null) listener.onExpandStart();
        setAlpha(0f);
        animate().alpha(1f).setDuration(downTime).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onExpandEnd();
            }
        });
    }
}
