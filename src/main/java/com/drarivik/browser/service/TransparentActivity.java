package com.drarivik.browser.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * An invisible screen that brings the app to the foreground for a moment, so a background
 * request may use the network; it closes itself once shown.
 */
public class TransparentActivity extends Activity {
    private static volatile boolean showing;

    public static boolean isShowing(Context context) {
        return showing;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TransparentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showing = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        showing = false;
    }
}
