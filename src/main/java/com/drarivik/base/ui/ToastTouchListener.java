/*
 * Touch handler for the custom toast view that tells an upward fling apart from a tap. Every event
 * feeds the shared ToastHelper.velocityTracker; a down records the start point and sets
 * ToastHelper.touchActive, and an up asks ToastHelper.isFlingVelocityHigh. A fast upward release
 * cancels both timers and the toast. A slow release while touchActive counts as a tap: it cancels
 * the same way, starts mIntent, reports the click and, when url is set, runs ToastClickRunnable in
 * the background.
 */
package com.drarivik.base.ui;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.ClickReporter;

import java.util.Timer;

final class ToastTouchListener implements View.OnTouchListener {
    final Context context;
    final Timer mTimer;
    final Timer mTimerDes;
    final Intent mIntent;
    final String url;
    /**
     * Start point of the current gesture in view coordinates, set on ACTION_DOWN; only downY is
     * compared on release.
     */
    float downX, downY;

    ToastTouchListener(Context context, Timer mTimer, Timer mTimerDes, Intent mIntent, String url) {
        super();
        this.context = context;
        this.mTimer = mTimer;
        this.mTimerDes = mTimerDes;
        this.mIntent = mIntent;
        this.url = url;
        downX = 0;
        downY = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;

        // Obtained lazily because isFlingVelocityHigh recycles and nulls the tracker after a slow
        // gesture.
        if (ToastHelper.velocityTracker == null) {
            ToastHelper.velocityTracker = VelocityTracker.obtain();
        }
        ToastHelper.velocityTracker.addMovement(event);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ToastHelper.touchActive = true;
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean isFlingVelocityHigh = ToastHelper.isFlingVelocityHigh(downX, downY, event, context);
            // A fast downward fling does nothing: the toast, its timers and the tracker stay as
            // they are, and the method returns false.
            if (isFlingVelocityHigh) {
                // 向上快速滑动时关闭
                if (downY > event.getY()) {
                    mTimer.cancel();
                    mTimerDes.cancel();
                    ToastHelper.toast.cancel();
                }
            } else {
                // Cancelling both timers first stops the pending re-show and cancel tasks before
                // the toast is dismissed and mIntent is started; returning true only on this path
                // marks the tap as handled.
                if (ToastHelper.touchActive) {
                    mTimer.cancel();
                    mTimerDes.cancel();
                    ToastHelper.toast.cancel();
                    context.startActivity(mIntent);
                    if (url != null) {
                        ClickReporter.onClick(false, "lbandroid_push_toast", "class", "2");
                    } else {
                        ClickReporter.onClick(false, "lbandroid_cmbd_push", "uptime2", String.valueOf(System.currentTimeMillis()), "op", "2", "source", "2");
                    }
                    // With a url the click is reported and the url is also opened through
                    // ToastClickRunnable on TaskExecutor, off the UI thread.
                    if (url != null) {
                        TaskExecutor.execute(new ToastClickRunnable(this));
                    }

                    result = true;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The flag is cleared once either axis has moved beyond the touch slop from the down
            // point, so the release is no longer treated as a tap.
            float touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {

                ToastHelper.touchActive = false;
            }
        } else {
            // Actions other than down, up and move, such as ACTION_CANCEL, clear the flag.
            ToastHelper.touchActive = false;
        }

        return result;
    }
}
