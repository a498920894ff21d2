package com.drarivik.browser.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.Checkable;

import com.cmcm.assistant.R;
import com.drarivik.base.ui.IObserver;
import com.drarivik.browser.model.ISettingsModel;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.view.impl.PersonalView;

/** Writes the personal screen's switches to the settings. */
public class PersonalPresenter implements IObserver, View.OnClickListener {
    private final Activity activity;
    private final PersonalView view;
    private final ISettingsModel model;

    public PersonalPresenter(Activity activity, PersonalView view, ISettingsModel model) {
        this.activity = activity;
        this.view = view;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        boolean on = ((Checkable) v).isChecked();
        BrowserSettings settings = (BrowserSettings) model;
        switch (v.getId()) {
        case R.id.setting_keep_tabs:
            settings.setKeepTabs(on);
            break;
        case R.id.setting_wifi_only_download:
            settings.setWifiOnlyDownload(on);
            break;
        default:
            break;
        }
        view.refresh();
    }
}
