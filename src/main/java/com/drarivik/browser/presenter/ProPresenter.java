package com.drarivik.browser.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.Checkable;

import com.cmcm.assistant.R;
import com.drarivik.base.ui.IObserver;
import com.drarivik.browser.model.ISettingsModel;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.view.impl.ProView;

/** Writes the advanced screen's switches to the settings. */
public class ProPresenter implements IObserver, View.OnClickListener {
    private final Activity activity;
    private final ProView view;
    private final ISettingsModel model;

    public ProPresenter(Activity activity, ProView view, ISettingsModel model) {
        this.activity = activity;
        this.view = view;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        boolean on = ((Checkable) v).isChecked();
        BrowserSettings settings = (BrowserSettings) model;
        switch (v.getId()) {
        case R.id.setting_allow_location:
            settings.setLocationAllowed(on);
            break;
        case R.id.setting_immersive_mode:
            settings.setImmersiveMode(on);
            break;
        default:
            break;
        }
        view.refresh();
    }
}
