/*
 * Shows push messages in a single tab hosted by SmartTabActivityNew, with the inherited
 * rightButton acting as a select-all toggle whose selected state drives both its icon and the
 * fragment's edit mode.
 */
package com.drarivik.browser.screen;

import com.cmcm.assistant.R;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

public class PushMessageActivity extends SmartTabActivityNew {

    private PushMessageFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.drawable.push_select_all_unchecked);
    }

    @Override
    protected void initTabs() {
        title = getResources().getString(R.string.push_message_title);
        fragments = new ArrayList<>();
        fragment = PushMessageFragment.newInstance();
        fragments.add(fragment);
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public void onSelectAll() {
        // The toggle is ignored while the fragment is busy, has no messages, or has no views to
        // flip.
        if (fragment.isBusy() || fragment.isEmpty() || !fragment.hasRotateViews()) {
            return;
        }
        // The button's selected flag is the single source of edit mode: the icon and the fragment
        // follow it, and the fragment reads it back when its flips end.
        rightButton.setSelected(!rightButton.isSelected());
        updateSelectIcon();
        fragment.setEditMode(rightButton.isSelected());
    }

    public void cancelSelection() {
        rightButton.setSelected(false);
        updateSelectIcon();
        fragment.setEditMode(false);
    }

    @Override
    public void updateSelectIcon() {
        if (rightButton.isSelected()) {
            rightButton.setImageResource(R.drawable.push_select_all_checked);
        } else {
            rightButton.setImageResource(R.drawable.push_select_all_unchecked);
        }
    }

    @Override
    protected boolean onBackIntercept() {
        finish();
        overridePendingTransition(0, R.anim.push_close_exit);
        return true;
    }
}
