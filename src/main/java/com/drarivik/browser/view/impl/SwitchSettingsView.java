package com.drarivik.browser.view.impl;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.drarivik.base.ui.IObserver;
import com.drarivik.base.ui.ISubject;

/**
 * A settings screen of switches: its layout, the switches' ids and, from the subclass, the values
 * the settings hold for them. The presenter added as observer hears the taps.
 */
public abstract class SwitchSettingsView implements ISubject {
    private final Activity activity;
    private final int layout;
    private final int[] switchIds;

    SwitchSettingsView(Activity activity, int layout, int... switchIds) {
        this.activity = activity;
        this.layout = layout;
        this.switchIds = switchIds;
    }

    /** The settings' values, in the order of the switches' ids. */
    abstract boolean[] values();

    public void initView() {
        activity.setContentView(layout);
    }

    /** Shows each switch as the settings hold it. */
    public void refresh() {
        boolean[] values = values();
        for (int i = 0; i < switchIds.length; i++) {
            ((CheckBox) activity.findViewById(switchIds[i])).setChecked(values[i]);
        }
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

    void setListener(View.OnClickListener listener) {
        for (int id : switchIds) {
            activity.findViewById(id).setOnClickListener(listener);
        }
    }
}
