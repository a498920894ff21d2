/*
 * Shows the personal settings screen by pairing PersonalView with the shared BrowserSettings model
 * through a PersonalPresenter. The presenter observes the view, the model and this activity. The
 * view is refreshed on every resume, and the registrations are undone on destroy.
 */
package com.drarivik.browser.screen;

import com.cmcm.assistant.R;

import android.os.Bundle;
import android.view.ViewGroup;

import com.drarivik.base.ui.IObserver;
import com.drarivik.base.ui.ISubject;
import com.drarivik.base.ui.ObserverRegistry;
import com.drarivik.base.utils.StatusBarTinter;
import com.drarivik.browser.model.ISettingsModel;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.presenter.PersonalPresenter;
import com.drarivik.browser.view.impl.PersonalView;

public class SettingPersonalActivity extends TintModeActivity implements ISubject {

    private PersonalView personalView;

    private ISettingsModel settingsModel;

    private PersonalPresenter presenter;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        personalView = new PersonalView(this);
        personalView.initView();

        settingsModel = BrowserSettings.getInstance();
        // The presenter is built before the addObserver calls so that each subject registers the
        // same instance onDestroy later removes.
        presenter = new PersonalPresenter(this, personalView, settingsModel);

        personalView.addObserver(presenter);
        settingsModel.addObserver(presenter);
        addObserver(presenter);
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        if (BrowserSettings.getInstance().isImmersiveMode()) {
            StatusBarTinter.apply(decorView,this);
        }
    }

    /**
     * Observers of this activity live in the shared ObserverRegistry keyed by the activity, not in
     * a field here.
     */
    @Override
    public boolean addObserver(final IObserver ob) {
        return ObserverRegistry.getInstance().addObserver(this, ob);
    }

    @Override
    public boolean removeObserver(final IObserver ob) {
        return ObserverRegistry.getInstance().removeObserver(this, ob);
    }

    @Override
    public void onBackPressed() {
        // Exceptions from super.onBackPressed or from the back transition are dropped, so the
        // custom animation is skipped if the first call throws.
        try {
            super.onBackPressed();
            this.overridePendingTransition(R.anim.setting_back_enter, R.anim.setting_back_exit);
        } catch (Exception e) {
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume picks up settings changed while another screen was on top.
        personalView.refresh();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        personalView.removeObserver(presenter);
        settingsModel.removeObserver(presenter);
        removeObserver(presenter);
    }

}
