package com.drarivik.browser.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.Checkable;

import com.cmcm.assistant.R;
import com.drarivik.base.ui.IObserver;
import com.drarivik.browser.model.ISettingsModel;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.view.impl.BlockAdvView;

/** Writes the ad-block screen's switch to the settings. */
public class BlockAdvPresenter implements IObserver, View.OnClickListener {
    private final Activity activity;
    private final BlockAdvView view;
    private final ISettingsModel model;

    public BlockAdvPresenter(Activity activity, BlockAdvView view, ISettingsModel model) {
        this.activity = activity;
        this.view = view;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        boolean on = ((Checkable) v).isChecked();
        BrowserSettings settings = (BrowserSettings) model;
        switch (v.getId()) {
        case R.id.setting_block_popup:
            settings.setPopupBlocked(on);
            break;
        default:
            break;
        }
        view.refresh();
    }
}
