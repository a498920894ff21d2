package com.drarivik.browser.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.Checkable;

import com.cmcm.assistant.R;
import com.drarivik.base.ui.IObserver;
import com.drarivik.browser.model.ISettingsModel;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.view.impl.SecurityView;

/** Writes the security screen's switches to the settings. */
public class SecurityPresenter implements IObserver, View.OnClickListener {
    private final Activity activity;
    private final SecurityView view;
    private final ISettingsModel model;

    public SecurityPresenter(Activity activity, SecurityView view, ISettingsModel model) {
        this.activity = activity;
        this.view = view;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        boolean on = ((Checkable) v).isChecked();
        BrowserSettings settings = (BrowserSettings) model;
        switch (v.getId()) {
        case R.id.setting_secure_search:
            settings.setSecureSearchEnabled(on);
            break;
        case R.id.setting_warning_hint:
            settings.setWarningHintEnabled(on);
            break;
        case R.id.setting_clear_data_on_exit:
            settings.setClearDataOnExit(on);
            break;
        default:
            break;
        }
        view.refresh();
    }
}
