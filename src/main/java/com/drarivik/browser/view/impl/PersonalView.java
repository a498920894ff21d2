package com.drarivik.browser.view.impl;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.cmcm.assistant.R;
import com.drarivik.base.ui.IObserver;
import com.drarivik.base.ui.ISubject;
import com.drarivik.browser.model.impl.BrowserSettings;

/** Personal settings: tabs kept across restarts, downloads on Wi-Fi only. */
public class PersonalView implements ISubject {
    private final Activity activity;

    public PersonalView(Activity activity) {
        this.activity = activity;
    }

    public void initView() {
        activity.setContentView(R.layout.setting_personal_activity);
    }

    /** Shows each switch as the settings hold it. */
    public void refresh() {
        BrowserSettings settings = BrowserSettings.getInstance();
        check(R.id.setting_keep_tabs, settings.isKeepTabs());
        check(R.id.setting_wifi_only_download, settings.isWifiOnlyDownload());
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
        for (int id : new int[] {R.id.setting_keep_tabs, R.id.setting_wifi_only_download}) {
            activity.findViewById(id).setOnClickListener(listener);
        }
    }
}
