package com.drarivik.browser.presenter;

import android.view.View;

import com.drarivik.base.ui.IObserver;
import com.drarivik.browser.model.ISettingsModel;
import com.drarivik.browser.screen.SettingNotifiyActivity;
import com.drarivik.browser.view.impl.NotifyView;

/** The alarm switch: the screen turns the alarm on or off and sets or cancels it. */
public class NotifyPresenter implements IObserver, View.OnClickListener {
    private final SettingNotifiyActivity activity;
    private final NotifyView view;
    private final ISettingsModel model;

    public NotifyPresenter(SettingNotifiyActivity activity, NotifyView view, ISettingsModel model) {
        this.activity = activity;
        this.view = view;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        activity.applySwitch(false);
    }
}
