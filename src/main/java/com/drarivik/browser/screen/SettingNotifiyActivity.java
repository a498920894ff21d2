/*
 * Shows the notification settings screen and turns a reminder alarm on or off through LiebaoPush.
 * When launched with a "from" extra of "alarm", it enables the alarm setting at once and opens a
 * switch dialog. When that dialog is dismissed, applySwitch reconciles the final setting with the
 * alarm and may leave for the home page. The alarmShown and fromPush flags have public setters and
 * choose which branch applySwitch takes.
 */
package com.drarivik.browser.screen;

import com.cmcm.assistant.R;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.drarivik.base.UrlConstants;
import com.drarivik.base.ui.IObserver;
import com.drarivik.base.ui.ISubject;
import com.drarivik.base.ui.ObserverRegistry;
import com.drarivik.base.ui.SmartDialog;
import com.drarivik.base.ui.ToastHelper;
import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.StatusBarTinter;
import com.drarivik.browser.MainController;
import com.drarivik.browser.model.ISettingsModel;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.presenter.NotifyPresenter;
import com.drarivik.browser.service.LiebaoPush;
import com.drarivik.browser.view.impl.NotifyView;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingNotifiyActivity extends TintModeActivity implements ISubject {
    NotifyView notifyView;

    private ISettingsModel settingsModel;

    private NotifyPresenter presenter;

    private SmartDialog alarmDialog;

    /**
     * Set to true when the alarm dialog is shown and passed to applySwitch on dismiss.
     * setAlarmShown can change it while the dialog is open.
     */
    boolean alarmShown = false;

    /**
     * When true, turning the alarm on keeps this screen open instead of finishing it and loading
     * the home page.
     */
    private boolean fromPush = false;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        notifyView = new NotifyView(this);
        notifyView.initView();

        settingsModel = BrowserSettings.getInstance();
        presenter = new NotifyPresenter(this, notifyView, settingsModel);
        Intent intent = getIntent();
        String from = intent.getStringExtra("from");
        // isEmpty guards the equals call against a null extra. The dialog opens before the
        // presenter is registered as an observer.
        if (!TextUtils.isEmpty(from) && from.equals("alarm")) {
            showAlarmDialog();
        }
        notifyView.addObserver(presenter);
        settingsModel.addObserver(presenter);
        addObserver(presenter);
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        if (BrowserSettings.getInstance().isImmersiveMode()) {
            StatusBarTinter.apply(decorView,this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        notifyView.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is released before the presenter is detached from the view, the model and this
        // activity.
        if (notifyView instanceof NotifyView) {
            notifyView.release();
        }
        notifyView.removeObserver(presenter);
        settingsModel.removeObserver(presenter);
        removeObserver(presenter);        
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
        try {
            super.onBackPressed();
            this.overridePendingTransition(R.anim.setting_back_enter, R.anim.setting_back_exit);
        } catch (Exception e) {
        }
    }

    /**
     * Sets alarmShown and turns the alarm setting on before the dialog appears. The dismiss
     * listener later reads that setting back through applySwitch. The window gets left and right
     * padding only, and a tap outside dismisses the dialog, which also runs the listener.
     */
    public void showAlarmDialog() {
        alarmShown = true;
        BrowserSettings.getInstance().setAlarmEnabled(true);
        alarmDialog = new SmartDialog(this);
        alarmDialog.showSwitchSettings();
        int padding = (int) this.getResources().getDimension(R.dimen.setting_dialog_padding);
        alarmDialog.setWindowPadding(padding, 0, padding, 0);
        alarmDialog.setCanceledOnTouchOutside(true);
        alarmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                notifyView.updateSwitchState();
                applySwitch(alarmShown);
                Logger.info("SettingActivityNew", "dismiss:" + BrowserSettings.getInstance().isAlarmEnabled());
            }
        });
        alarmDialog.showDialogSafely();
    }

    /**
     * With flag true the current setting wins: if it is off, only the switch is resynced; if it is
     * on, the push is enabled and, unless fromPush is set, this screen is first finished and the
     * home URL opened in the current tab. With flag false the setting is flipped: off becomes on
     * through enablePush, and on becomes off through cancelPush plus a "func" 2 event. For
     * example, flag false with the alarm on ends with the setting off and the alarm cancelled.
     */
    public void applySwitch(boolean flag) {
        if (flag) {
            if (!BrowserSettings.getInstance().isAlarmEnabled()) {
                notifyView.updateSwitchState();
                return;
            }
            if (!fromPush) {
                // finish only schedules the close, so the openUrl call and enablePush below still
                // run in this call.
                finish();
                MainController mainController = BrowserActivity.getInstance().getMainController();
                mainController.openUrl(mainController.getCurrentTab(), UrlConstants.HOME_URL,
                        65048606);

            }
            enablePush();
        } else {
            if (!BrowserSettings.getInstance().isAlarmEnabled()) {
                BrowserSettings.getInstance().setAlarmEnabled(true);
                notifyView.updateSwitchState();
                enablePush();
                return;
            }
            BrowserSettings.getInstance().setAlarmEnabled(false);
            notifyView.updateSwitchState();
            cancelPush();
            HashMap<String, String> p = new HashMap<String, String>();
            p.put("func", "2");
            BehaviorLogManager.logEventAsync("lbandroid_localclock", "ttg_set", p);
        }
    }

    /**
     * Clears both the setting and the switch before disabling the alarm. applySwitch's false
     * branch reaches this after it has already cleared both.
     */
    public void cancelPush() {
        BrowserSettings.getInstance().setAlarmEnabled(false);
        notifyView.updateSwitchState();
        LiebaoPush.disableAlarm(this);
    }

    /**
     * Any exception while enabling rolls the setting and the switch back to off. If enableAlarm
     * itself throws, no toast is shown and no "func" 1 event is sent.
     */
    public void enablePush() {
        try {
            ArrayList<Integer> intervals = new ArrayList<Integer>();
            intervals.add(3);
            intervals.add(6);
            LiebaoPush.enableAlarm(this);
            ToastHelper.showShortToast(this, getResources().getString(R.string.setting_alarm_on));
            HashMap<String, String> p = new HashMap<String, String>();
            p.put("func", "1");
            BehaviorLogManager.logEventAsync("lbandroid_localclock", "ttg_set", p);
        } catch (Exception e) {
            BrowserSettings.getInstance().setAlarmEnabled(false);
            notifyView.updateSwitchState();
        }
    }

    public void setAlarmShown(boolean alarmShown) {
        this.alarmShown = alarmShown;
    }

    public void setFromPush(boolean fromPush) {
        this.fromPush = fromPush;
    }

}
