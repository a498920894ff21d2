package com.drarivik.browser.presenter;

import android.view.View;
import android.widget.Checkable;

import com.drarivik.base.ui.IObserver;
import com.drarivik.browser.model.ISettingsModel;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.view.impl.SwitchSettingsView;

/** A switch screen's presenter: the tapped switch is written to the settings, then the screen shows them. */
abstract class SwitchSettingsPresenter implements IObserver, View.OnClickListener {
    private final SwitchSettingsView view;
    private final ISettingsModel model;

    SwitchSettingsPresenter(SwitchSettingsView view, ISettingsModel model) {
        this.view = view;
        this.model = model;
    }

    /** Writes the switch with this id to the settings. */
    abstract void apply(BrowserSettings settings, int id, boolean on);

    @Override
    public void onClick(View v) {
        apply((BrowserSettings) model, v.getId(), ((Checkable) v).isChecked());
        view.refresh();
    }
}
