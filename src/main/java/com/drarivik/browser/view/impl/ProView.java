package com.drarivik.browser.view.impl;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.cmcm.assistant.R;
import com.drarivik.base.ui.IObserver;
import com.drarivik.base.ui.ISubject;
import com.drarivik.browser.model.impl.BrowserSettings;

/** Advanced settings: location for web pages, immersive status bar. */
public class ProView implements ISubject {
    private final Activity activity;

    public ProView(Activity activity) {
        this.activity = activity;
    }

    public void initView() {
        activity.setContentView(R.layout.setting_pro_activity);
    }

    /** Shows each switch as the settings hold it. */
    public void refresh() {
        BrowserSettings settings = BrowserSettings.getInstance();
        check(R.id.setting_allow_location, settings.isLocationAllowed());
        check(R.id.setting_immersive_mode, settings.isImmersiveMode());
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
        for (int id : new int[] {R.id.setting_allow_location, R.id.setting_immersive_mode}) {
            activity.findViewById(id).setOnClickListener(listener);
        }
    }
}
