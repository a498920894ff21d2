package com.drarivik.browser.news.screenlocknews.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * Base of the pages shown over the lock screen. When the user leaves with the home or recent-apps
 * key (the system closes its dialogs then), the page is asked whether it closes itself.
 */
public class LockBaseActivity extends Activity {
    private final BroadcastReceiver leaveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            closeIfStandalone();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(leaveReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(leaveReceiver);
        super.onDestroy();
    }

    /** By default a page shown over the lock screen closes when the user leaves it. */
    protected void closeIfStandalone() {
        finish();
    }
}
