/*
 * Shows the security settings screen by pairing SecurityView with the shared BrowserSettings model
 * through a SecurityPresenter that observes the view, the model and this activity. The view is
 * refreshed on each resume.
 */
package com.drarivik.browser.screen;

import android.os.Bundle;

import com.drarivik.base.ui.SmartActivity;
import com.drarivik.browser.model.ISettingsModel;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.presenter.SecurityPresenter;
import com.drarivik.browser.view.impl.SecurityView;

public class SettingSecurityActivity extends SmartActivity {
    private SecurityView securityView;

    private ISettingsModel settingsModel;

    private SecurityPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        securityView = new SecurityView(this);
        securityView.initView();

        settingsModel = BrowserSettings.getInstance();
        presenter = new SecurityPresenter(this, securityView, settingsModel);

        securityView.addObserver(presenter);
        settingsModel.addObserver(presenter);
        addObserver(presenter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        securityView.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter from the same three subjects it joined in onCreate, in the same
        // order.
        securityView.removeObserver(presenter);
        settingsModel.removeObserver(presenter);
        removeObserver(presenter);
    }
}
