/*
 * Brings up a transparent, short-lived activity whose window asks the system to dismiss the
 * keyguard, but only when launch finds the device locked. onCreate adds the dismiss flag and
 * schedules finish 300 ms later. If the activity is paused and then resumed before that, it
 * recreates itself, which runs onCreate again with a fresh flag and timer.
 */
package com.drarivik.browser.news.screenlocknews.activity;

import com.cmcm.assistant.R;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class DismissKeyguardActivity extends Activity {

    /**
     * Holds the live instance from onCreate until onDestroy and is null otherwise.
     */
    static DismissKeyguardActivity instance;

    /**
     * Only ever turns true on one instance; recreate builds a new object whose flags start false.
     */
    private boolean paused = false;
    private boolean started = false;
    private Runnable finishRunnable = null;

    /**
     * Does nothing unless isDeviceLocked reports a lock. NEW_TASK lets a context that is not an
     * activity start it.
     */
    public static final void launch(Context context) {
        if(isDeviceLocked(context)) {
            Intent intent = new Intent(context, DismissKeyguardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        instance = this;
        dismissKeyguard();
        finishRunnable = new Runnable() {
            @Override
            public void run() {
                finish();
            }
        };
        // Kept in a field so onDestroy can remove it if the activity is destroyed before the 300
        // ms pass.
        getWindow().getDecorView().postDelayed(finishRunnable,300L);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // On the first start both flags are false, so nothing happens and started becomes true.
        // Posting runs recreate after this lifecycle call has returned.
        if(started && !paused) {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    recreate();
                }
            });
        }

        started = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // After any pause, the next resume recreates: onPause sets paused, then onResume sees
        // started and paused both true.
        if(started && paused) {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    recreate();
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;

        if(finishRunnable != null) {
            getWindow().getDecorView().removeCallbacks(finishRunnable);
        }
        finishRunnable = null;
    }

    private void dismissKeyguard() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        window.setAttributes(params);
    }

    /**
     * Input restricted by the keyguard counts as locked. Otherwise API 16+ calls isKeyguardLocked
     * directly and API 14–15 call it by reflection, where a failure is logged and treated as
     * unlocked.
     */
    static boolean isDeviceLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager.inKeyguardRestrictedInputMode()) {
            return true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if(keyguardManager.isKeyguardLocked()) {
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                return (Boolean) KeyguardManager.class.getDeclaredMethod("isKeyguardLocked").invoke(keyguardManager);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
        return false;
    }
}
