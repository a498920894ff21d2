/*
 * Base of the one-page tab screens (push messages, storage selection): a title bar with a back
 * button, the title and a right button, over a pager of the fragments that initTabs supplies.
 */
package com.drarivik.browser.screen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.assistant.R;

import java.util.List;

public abstract class SmartTabActivityNew extends FragmentActivity implements View.OnLongClickListener {
    protected ImageView rightButton;
    protected String title;
    protected List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_smart_tab_activity);
        rightButton = (ImageView) findViewById(R.id.push_tab_right_button);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectAll();
            }
        });
        findViewById(R.id.push_tab_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initTabs();
        ((TextView) findViewById(R.id.push_tab_title)).setText(title);
        ViewPager pager = (ViewPager) findViewById(R.id.push_tab_pager);
        pager.setAdapter(new SmartTabActivityNewPagerAdapter(this, getSupportFragmentManager(), fragments));
    }

    /** Sets title and fragments. */
    protected void initTabs() {
    }

    public void onSelectAll() {
    }

    public void updateSelectIcon() {
    }

    public void onTabChanged() {
    }

    public void onTabReset() {
    }

    /** Returns true when the subclass has handled the back press itself. */
    protected boolean onBackIntercept() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!onBackIntercept()) {
            super.onBackPressed();
        }
    }
}
