/*
 * onCreate loads the layout and runs initTabs so subclasses fill the title and fragments. It then
 * shows the title bar, wires back and the right button to onClick, and hands the fragments to the
 * pager's adapter. Back presses, from the key or the bar, go through onBackIntercept first. The
 * other public hooks do nothing here.
 */
package com.drarivik.browser.screen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.media.view.KViewPager;

import java.util.List;

/**
 * A screen with a title bar (back, title, right button) over its fragment pages. Subclasses fill
 * title (or titleText) and fragments in initTabs (or setupTabs, which initTabs runs).
 */
public abstract class SmartTabActivityNew extends FragmentActivity implements View.OnClickListener, View.OnLongClickListener {
    protected ImageView rightButton;
    protected String title;
    protected String titleText;
    protected List<Fragment> fragments;
    protected KViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_activity_smarttab_fragment);
        // This runs before the title and pager are set, since both read what initTabs fills.
        // titleText wins over title when it is set.
        initTabs();
        findViewById(R.id.content_frame).setVisibility(View.GONE);
        findViewById(R.id.smarttab_title_bar).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.smarttab_title)).setText(titleText != null ? titleText : title);
        findViewById(R.id.smarttab_back).setOnClickListener(this);
        rightButton = (ImageView) findViewById(R.id.smarttab_right);
        rightButton.setOnClickListener(this);
        viewPager = (KViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new SmartTabActivityNewPagerAdapter(this, getSupportFragmentManager(), fragments));
    }

    protected void initTabs() {
        setupTabs();
    }

    protected void setupTabs() {
    }

    @Override
    public void onClick(View v) {
        // Only back and the right button are wired here, so any other view routed to this method
        // also goes back.
        if (v == rightButton) {
            onSelectAll();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // A subclass returns true from onBackIntercept to consume the back press.
        if (!onBackIntercept()) {
            super.onBackPressed();
        }
    }

    public void onSelectAll() {
    }

    public void updateSelectIcon() {
    }

    protected boolean onBackIntercept() {
        return false;
    }

    public void refresh() {
    }

    public void onTabChanged() {
    }

    public void onTabReset() {
    }
}
