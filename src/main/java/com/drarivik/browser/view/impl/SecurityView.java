package com.drarivik.browser.view.impl;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.cmcm.assistant.R;
import com.drarivik.base.ui.IObserver;
import com.drarivik.base.ui.ISubject;
import com.drarivik.browser.model.impl.BrowserSettings;

/** Security settings: secure search, warnings on risky pages, data cleared on exit. */
public class SecurityView implements ISubject {
    private final Activity activity;

    public SecurityView(Activity activity) {
        this.activity = activity;
    }

    public void initView() {
        activity.setContentView(R.layout.setting_security_activity);
    }

    /** Shows each switch as the settings hold it. */
    public void refresh() {
        BrowserSettings settings = BrowserSettings.getInstance();
        check(R.id.setting_secure_search, settings.isSecureSearchEnabled());
        check(R.id.setting_warning_hint, settings.isWarningHintEnabled());
        check(R.id.setting_clear_data_on_exit, settings.isClearDataOnExit());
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
        for (int id : new int[] {R.id.setting_secure_search, R.id.setting_warning_hint, R.id.setting_clear_data_on_exit}) {
            activity.findViewById(id).setOnClickListener(listener);
        }
    }
}
