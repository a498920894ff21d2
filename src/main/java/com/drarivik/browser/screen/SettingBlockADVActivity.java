/*
 * Shows the ad-blocking settings screen by wiring BlockAdvView, the shared BrowserSettings model
 * and a BlockAdvPresenter, so the presenter observes the view, the model and this activity.
 * Tablets may rotate while phones are held in portrait, and the view is refreshed each time the
 * screen returns to the front.
 */
package com.drarivik.browser.screen;

import com.cmcm.assistant.R;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;

import com.drarivik.base.ui.IObserver;
import com.drarivik.base.ui.ISubject;
import com.drarivik.base.ui.ObserverRegistry;
import com.drarivik.base.utils.FileUtils3;
import com.drarivik.base.utils.StatusBarTinter;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.presenter.BlockAdvPresenter;
import com.drarivik.browser.view.impl.BlockAdvView;

public class SettingBlockADVActivity extends TintModeActivity implements ISubject {
    private BlockAdvView blockAdvView;

    private BrowserSettings settingsModel;

    private BlockAdvPresenter presenter;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        blockAdvView = new BlockAdvView(this);
        blockAdvView.initView();

        settingsModel = BrowserSettings.getInstance();
        // The presenter must exist before the three addObserver calls below, and onDestroy
        // detaches it from the same three subjects.
        presenter = new BlockAdvPresenter(this, blockAdvView, settingsModel);

        blockAdvView.addObserver(presenter);
        settingsModel.addObserver(presenter);
        addObserver(presenter);

        // FileUtils3.isTablet picks the orientation: unspecified lets the system choose, and
        // portrait pins phones.
        if (FileUtils3.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        if (BrowserSettings.getInstance().isImmersiveMode()) {
            StatusBarTinter.apply(decorView,this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        blockAdvView.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        blockAdvView.removeObserver(presenter);
        settingsModel.removeObserver(presenter);
        removeObserver(presenter);
    }

    /**
     * Registrations go through the shared ObserverRegistry keyed by this activity, so adding and
     * removing must pass the same observer instance.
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
        // Any exception from the back navigation or the custom back animation is caught and
        // dropped, and the animation is skipped if super throws.
        try {
            super.onBackPressed();
            this.overridePendingTransition(R.anim.setting_back_enter, R.anim.setting_back_exit);
        } catch (Exception e) {
        }
    }
}
