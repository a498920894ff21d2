package com.drarivik.browser.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's content; dragging it to the right past a third of its width finishes the
 * activity, a shorter drag lets it spring back.
 */
public class SwipeBackLayout extends FrameLayout {

    private Activity activity;
    private View content;
    private float downX;
    private boolean dragging;
    private final int touchSlop;

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Moves the activity's content from the decor view into this layout. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && ev.getRawX() - downX > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dx = Math.max(0, ev.getRawX() - downX);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(dx);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (dx > getWidth() / 3f && activity != null) {
                    activity.finish();
                } else {
                    content.setTranslationX(0);
                }
                return true;
            default:
                return true;
        }
    }
}
