/*
 * Shows the ProView settings screen by pairing it with the shared BrowserSettings model through a
 * ProPresenter that observes the view, the model and this activity. The view is refreshed on each
 * resume, and the immersive-mode setting decides whether the status bar is tinted.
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
import com.drarivik.browser.presenter.ProPresenter;
import com.drarivik.browser.view.impl.ProView;

public class SettingProActivity extends TintModeActivity implements ISubject   {
    private ProView proView;
    
    private ISettingsModel settingsModel;
    
    private ProPresenter presenter;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        proView = new ProView(this);
        proView.initView();
        
        settingsModel = BrowserSettings.getInstance();
        presenter = new ProPresenter(this, proView, settingsModel);
        
        // These three registrations are removed one for one in onDestroy, so any new subject must
        // be added in both places.
        proView.addObserver(presenter);
        settingsModel.addObserver(presenter);
        addObserver(presenter);
        // StatusBarTinter is applied only when BrowserSettings reports immersive mode; otherwise
        // the window keeps its default status bar.
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        if (BrowserSettings.getInstance().isImmersiveMode()) {
            StatusBarTinter.apply(decorView,this);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        proView.removeObserver(presenter);
        settingsModel.removeObserver(presenter);
        removeObserver(presenter);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The refresh runs each time the screen comes to the front, including the first time after
        // onCreate.
        proView.refresh();
    }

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
        // If the back handling throws, the exception is dropped and the back transition is not
        // overridden.
        try {
            super.onBackPressed();
            this.overridePendingTransition(R.anim.setting_back_enter, R.anim.setting_back_exit);
        } catch (Exception e) {
        }
    }
}
