package com.drarivik.browser.view.impl;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.cmcm.assistant.R;
import com.drarivik.base.ui.IObserver;
import com.drarivik.base.ui.ISubject;
import com.drarivik.browser.model.impl.BrowserSettings;

/** Notification settings: the daily alarm on or off. */
public class NotifyView implements ISubject {
    private final Activity activity;

    public NotifyView(Activity activity) {
        this.activity = activity;
    }

    public void initView() {
        activity.setContentView(R.layout.setting_notify_activity);
    }

    /** Shows each switch as the settings hold it. */
    public void refresh() {
        BrowserSettings settings = BrowserSettings.getInstance();
        updateSwitchState();
    }

    private void check(int id, boolean on) {
        ((CheckBox) activity.findViewById(id)).setChecked(on);
    }

    /** The presenter hears the taps on this screen's items. */
    @Override
    public boolean addObserver(IObserver ob) {
        setListener(ob instanceof View.OnClickListener ? (View.OnClickListener) ob : null);
        return ISubject.super.addObserver(ob);
    }

    @Override
    public boolean removeObserver(IObserver ob) {
        setListener(null);
        return ISubject.super.removeObserver(ob);
    }

    private void setListener(View.OnClickListener listener) {
        for (int id : new int[] {R.id.setting_alarm}) {
            activity.findViewById(id).setOnClickListener(listener);
        }
    }

    public void updateSwitchState() {
        check(R.id.setting_alarm, BrowserSettings.getInstance().isAlarmEnabled());
    }

    /** The screen is closing: its taps go nowhere any more. */
    public void release() {
        setListener(null);
    }
}
