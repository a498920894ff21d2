/*
 * Runs the main settings screen in a view, presenter and model setup: it builds the settings view,
 * takes the shared BrowserSettings instance as the model, and makes one presenter observe the
 * view, the model and this activity. On pause it pushes pending edits out, and on destroy it
 * undoes every registration made in onCreate. An "openpage" extra of 25 makes it scroll to the
 * developer item after a short delay.
 */
package com.drarivik.browser.screen;

import com.cmcm.assistant.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.drarivik.base.ui.IObserver;
import com.drarivik.base.ui.ISubject;
import com.drarivik.base.ui.ObserverRegistry;
import com.drarivik.base.utils.StatusBarTinter;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.model.ISettingsModel;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.model.impl.manager.AppStateManager;
import com.drarivik.browser.model.impl.manager.ObserverManager;
import com.drarivik.browser.presenter.SettingActivityPresenter;
import com.drarivik.browser.view.impl.SettingsViewNew;

public class SettingActivityNew extends TintModeActivity implements ISubject {
	
    SettingsViewNew settingsView;
    
	private ISettingsModel settingsModel;

    private SettingActivityPresenter presenter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingsView = new SettingsViewNew(this);
        settingsView.initView();

        settingsModel = BrowserSettings.getInstance();
        presenter = new SettingActivityPresenter(this, settingsView, settingsModel);
        Intent intent = getIntent();
        settingsView.addObserver(presenter);
        settingsModel.addObserver(presenter);
        addObserver(presenter);
        // A missing extra gives 0, which matches no case, so the screen stays at the top. The
        // value is copied into a final local so the Runnable can read it.
        final int openPage = intent.getIntExtra("openpage", 0);
        // 延迟300毫秒后按需滚动到指定设置项
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (openPage == 25) {
                    settingsView.scrollToItem(R.id.scroll_to_develop);
                }
            }
        }, 300L);
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        if (BrowserSettings.getInstance().isImmersiveMode()) {
            StatusBarTinter.apply(decorView,this);
        }
        
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Items are re-read on every resume so values changed while another screen was on top show
        // up.
        settingsModel.setActive(true);
        settingsView.updateItems();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The view's change flag is cleared as it is copied into AppStateManager, so one round of
        // edits is reported once. Calling resetChanges after applyChanges keeps the next pause
        // from applying the same edits again.
        if (settingsView.isSettingsChanged()) {
            settingsView.setSettingsChanged(false);
            AppStateManager.getInstance().settingsChanged = true;
        }
        if (settingsModel.hasChanges()) {
            settingsModel.applyChanges();
            settingsModel.resetChanges();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each removeObserver below mirrors one addObserver in onCreate, so both lists must stay
        // in step when a subject is added or dropped.
        ObserverManager.getInstance().removeSubject(this);
        settingsView.removeObserver(presenter);
        settingsModel.removeObserver(presenter);
        removeObserver(presenter);
    }

    @Override
    public void onBackPressed() {
        // BrowserActivity is started before the normal back handling finishes this screen, and the
        // close animation then replaces the default exit transition.
        startActivity(new Intent(this, BrowserActivity.class));
        super.onBackPressed();

        overridePendingTransition(0, R.anim.push_close_exit);
    }

    @Override
    public boolean addObserver(final IObserver ob) {
        return ObserverRegistry.getInstance().addObserver(this, ob);
    }

    @Override
    public boolean removeObserver(final IObserver ob) {
        return ObserverRegistry.getInstance().removeObserver(this, ob);
    }

}
