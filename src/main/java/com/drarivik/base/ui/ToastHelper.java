/*
 * Shows plain, reused and custom pop-up toasts, and holds the static state that the custom toast's
 * touch handling shares. The public show methods drop a null context, resolve string resources,
 * and route through showToast or showCachedToast; these show the toast at once on the main thread
 * or post a runnable to it. showSmartToast always posts a SmartToastRunnable, which builds the
 * view, calls adjustToastWindow before setView, binds a ToastTouchListener and then calls
 * scheduleToastDismiss. The fields toast, touchActive and velocityTracker are read and written by
 * SmartToastRunnable and ToastTouchListener, so those classes share one toast and one tracker at a
 * time.
 */
package com.drarivik.base.ui;

import com.cmcm.assistant.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Toast;

import com.drarivik.base.utils.AppFlags;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.view.CustomizeRelativeLayout;
import com.statusbar.tint.BrowserWindow;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Timer;

public class ToastHelper {

    /**
     * Single custom toast reused by every showSmartToast call; it is created lazily on first use
     * and never cleared, so a later call puts a new view on the same Toast.
     */
    static Toast toast;
    /**
     * Set on ACTION_DOWN and cleared by actions other than down, up or move; ToastTouchListener
     * treats a slow release as a tap only while this is true.
     */
    static boolean touchActive = false;
    /**
     * Shared tracker obtained lazily in ToastTouchListener.onTouch and released by
     * recycleVelocityTracker; null means the next touch event obtains a new one.
     */
    static VelocityTracker velocityTracker = null;
    /**
     * Reused toast for the showCached* path, so repeated messages replace the text of one toast
     * instead of queueing several toasts.
     */
    private static Toast cachedToast = null;

    public static void showShortToast(final Context context, final int res) {
        if (null == context) {
            return;
        }
        showToast(context, context.getResources().getString(res), true);
    }

    public static void showShortToast(final Context context, final String pText) {
        if (null == context) {
            return;
        }
        showToast(context, pText, true);
    }

    public static void showLongToast(final Context context, final String pText) {
        if (null == context) {
            return;
        }
        showToast(context, pText, false);
    }

    public static void showLongToast(final Context context, final int res) {
        if (null == context) {
            return;
        }
        showToast(context, context.getResources().getString(res), false);
    }

    public static void showCachedShortToast(final Context context, final String pText) {
        if (null == context) {
            return;
        }
        showCachedToast(context, pText, true);
    }

    public static void showCachedLongToast(final Context context, final int res) {
        if (null == context) {
            return;
        }
        showCachedToast(context, context.getResources().getString(res), false);
    }

    public static void showCachedLongToast(final Context context, final String pText) {
        if (null == context) {
            return;
        }
        showCachedToast(context, pText, false);
    }

    private static void showToast(final Context context, final String pText,
            boolean isShortToast) {

        final int duration = isShortToast ? Toast.LENGTH_SHORT
                : Toast.LENGTH_LONG;

        AppFlags.check(ThreadUtils
                .isMainThread());
        // Toast.makeText needs a Looper thread, so off the main thread the same call is posted to
        // the UI thread as a ShowToastRunnable.
        if (ThreadUtils.isMainThread()) {
            Toast.makeText(
                    context, pText, duration).show();
        } else {
            ThreadUtils.runOnUiThread(new ShowToastRunnable(context, pText, duration));
        }
    }

    private static void showCachedToast(final Context context, final String pText,
            boolean isShortToast) {
        final int duration = isShortToast ? Toast.LENGTH_SHORT
                : Toast.LENGTH_LONG;
        AppFlags.check(ThreadUtils
                .isMainThread());
        // Both branches end in showOrUpdateCachedToast on the main thread, so cachedToast is only
        // created and changed from that one thread.
        if (ThreadUtils.isMainThread()) {
            showOrUpdateCachedToast(context, pText, duration);
        } else {
            ThreadUtils.runOnUiThread(new ShowCachedToastRunnable(context, pText, duration));
        }
    }

    /**
     * Must run on the main thread. The first call creates cachedToast with that call's context and
     * text; later calls only change the text and duration, so the first context stays with the
     * toast. show() is called every time, e.g. quick calls with "A" then "B" leave one toast
     * reading "B".
     */
    static void showOrUpdateCachedToast(final Context context, final String pText,
            int duration) {
        if (cachedToast == null) {
            cachedToast = Toast.makeText(context, pText, duration);
        } else {
            cachedToast.setText(pText);
            cachedToast.setDuration(duration);
        }
        cachedToast.show();
    }

    /**
     * The status bar tint of the browser window when the address bar pop-up closes: the same as
     * StatusBarUtils.applyStatusBarStyle (0 gives the default tint).
     */
    public static void show(BrowserWindow window, int statusBarStyle) {
        StatusBarUtils.applyStatusBarStyle(window, statusBarStyle);
    }

    /**
     * Always posts to the UI thread, even when already on it, so the toast is built on a later
     * pass of the main loop.
     */
    public static void showSmartToast(final Context context, final String title,
            final String content, final Bitmap bitmap, final Intent mIntent, final String url) {
        ThreadUtils.runOnUiThread(new SmartToastRunnable(context, title, content, bitmap, mIntent, url));
    }

    /**
     * Shows the toast now, shows it again after 2500 ms on mTimer's thread, and after 5000 ms
     * cancels both the toast and mTimer from mTimerDes's thread.
     */
    static void scheduleToastDismiss(Toast toast, Timer mTimer, Timer mTimerDes) {
        toast.show();

        mTimer.schedule(new ToastShowTask(toast), 2500);
        mTimerDes.schedule(new ToastCancelTask(toast, mTimer), 5000);
    }

    /**
     * Reaches the toast's window layout parameters by reflection and edits them in place: on SDK
     * versions above 21 through a getWindowParams method, otherwise through the mParams field of
     * the object held in mTN. Any failure, including a null params object, is caught and printed,
     * and the toast keeps its default window settings.
     */
    public static void adjustToastWindow(Context context, Toast toast) {

        WindowManager.LayoutParams params = null;
        try {
            if (Build.VERSION.SDK_INT > 21) {
                // 通过 getWindowParams 获取 WindowManager.LayoutParams
                Method getParams = toast.getClass().getMethod("getWindowParams");
                params = (WindowManager.LayoutParams) getParams.invoke(toast);
            } else {
                // 采用反射，获取对象 TN 中的 mParams
                Field mTN = toast.getClass().getDeclaredField("mTN");
                mTN.setAccessible(true);
                Object TN = mTN.get(toast);
                Field mParams = TN.getClass().getDeclaredField("mParams");
                mParams.setAccessible(true);

                params = (WindowManager.LayoutParams) mParams.get(TN);
            }

            // The width is set to the full display width so the custom view spans the screen;
            // flags and window animation are overwritten with fixed values.
            final WindowManager.LayoutParams finalParams = params;
            finalParams.flags = 66536;
            finalParams.width = ((WindowManager) context.getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            finalParams.windowAnimations = R.style.PushToastAnimation;
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the internal status_bar_height dimension by reflection: the static int field is
     * read as a resource id and resolved to pixels. Returns 0 if any step throws, which places the
     * toast at the very top.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimen = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(dimen).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Precondition: velocityTracker is non-null and already holds this gesture's events, which
     * ToastTouchListener.onTouch ensures. Velocity is computed in pixels per second (units 1000)
     * and capped at the scaled maximum fling velocity, and only the vertical speed is compared
     * with the scaled minimum; e.g. with a minimum of 150, a Y velocity of -900 gives true. On
     * false the tracker is recycled and the field nulled, so the next touch obtains a new one; on
     * true it is kept.
     */
    public static boolean isFlingVelocityHigh(float downX, float downY, MotionEvent event,
            Context context) {
        boolean isFlingVelocityHigh = false;
        final VelocityTracker mVelocityTracker = velocityTracker;
        final int pointerId = event.getPointerId(0);
        mVelocityTracker.computeCurrentVelocity(1000, ViewConfiguration.get(context)
                .getScaledMaximumFlingVelocity());
        final float velocityY = mVelocityTracker.getYVelocity(pointerId);
        final float velocityX = mVelocityTracker.getXVelocity(pointerId);

        if (Math.abs(velocityY) > ViewConfiguration.get(context).getScaledMinimumFlingVelocity()) {
            isFlingVelocityHigh = true;
        } else {
            recycleVelocityTracker();
        }

        return isFlingVelocityHigh;
    }

    /**
     * Nulling the field after recycle() matters: a recycled tracker must not be used again, and
     * the null check in onTouch is what obtains a replacement.
     */
    private static void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * The view must be a CustomizeRelativeLayout, or the cast throws ClassCastException. The
     * listener holds both timers, so a tap or a fling can stop the scheduled show and cancel
     * tasks.
     */
    public static void bindTouchListener(Context context, View view, Timer mTimer, Timer mTimerDes,
            Intent mIntent, String url) {
        CustomizeRelativeLayout layout = (CustomizeRelativeLayout) view;
        ToastTouchListener touchListener = new ToastTouchListener(context, mTimer, mTimerDes, mIntent, url);
        layout.setOnTouch2Listener(touchListener);
    }

}
