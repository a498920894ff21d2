/*
 * FragmentActivity base class that wraps its content in a SwipeBackLayout and uses fade
 * transitions when starting activities and going back.
 */
package com.drarivik.browser.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

import com.cmcm.assistant.R;
import com.drarivik.browser.view.SwipeBackLayout;

public class SwipeBackFragmentActivity extends FragmentActivity {

    protected SwipeBackLayout swipeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, then attached to this activity's window.
        swipeLayout = (SwipeBackLayout) LayoutInflater.from(this).inflate(R.layout.swipe_back_layout, null);
        swipeLayout.attachToActivity(this);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Called after super.startActivity so the fade applies to that launch.
        overridePendingTransition(R.anim.open_alpha_enter, R.anim.open_alpha_exit);
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // An enter animation of 0 means only the closing activity animates.
        overridePendingTransition(0, R.anim.close_alpha_exit);
    }

}
