package com.drarivik.browser.view.impl;

import android.app.Activity;
import android.view.View;

import com.cmcm.assistant.R;
import com.drarivik.base.ui.ISubject;

/** The user clause: its text, and a back item that closes the screen. */
public class SettingClauseView implements ISubject {
    private final Activity activity;

    public SettingClauseView(Activity activity) {
        this.activity = activity;
    }

    public void initView() {
        activity.setContentView(R.layout.setting_clause_layout);
        activity.findViewById(R.id.setting_clause_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    /** The clause text is fixed; nothing to refresh. */
    public void refresh() {
    }
}
