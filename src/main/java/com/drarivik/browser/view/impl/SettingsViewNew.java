package com.drarivik.browser.view.impl;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;

import com.cmcm.assistant.R;
import com.drarivik.base.ui.IObserver;
import com.drarivik.base.ui.ISubject;
import com.drarivik.browser.model.impl.BrowserSettings;

/**
 * The main settings screen: switches for the settings the browser reads, and the items that open
 * the other settings screens.
 */
public class SettingsViewNew implements ISubject {
    /** Every item the presenter hears: switches first, then the screens they open. */
    private static final int[] ITEMS = {R.id.setting_night_mode, R.id.setting_no_image,
            R.id.setting_news, R.id.setting_block_adv, R.id.setting_personal, R.id.setting_pro,
            R.id.setting_security, R.id.setting_notify, R.id.setting_default_browser,
            R.id.setting_storage, R.id.setting_clause, R.id.scroll_to_develop};

    private final Activity activity;
    private boolean settingsChanged;

    public SettingsViewNew(Activity activity) {
        this.activity = activity;
    }

    public void initView() {
        activity.setContentView(R.layout.setting_activity);
    }

    /** Shows each switch as the settings hold it. */
    public void updateItems() {
        BrowserSettings settings = BrowserSettings.getInstance();
        check(R.id.setting_night_mode, settings.isNightMode());
        check(R.id.setting_no_image, settings.isNoImageMode());
        check(R.id.setting_news, settings.isNewsEnabled());
    }

    private void check(int id, boolean on) {
        ((CheckBox) activity.findViewById(id)).setChecked(on);
    }

    /** Scrolls the list so that the item with this id is at the top, or as far as the list goes. */
    public void scrollToItem(int id) {
        ScrollView scrollView = (ScrollView) activity.findViewById(R.id.setting_scroll);
        scrollView.scrollTo(0, activity.findViewById(id).getTop());
    }

    public boolean isSettingsChanged() {
        return settingsChanged;
    }

    public void setSettingsChanged(boolean changed) {
        settingsChanged = changed;
    }

    /** The presenter hears the taps on the items. */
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
        for (int id : ITEMS) {
            activity.findViewById(id).setOnClickListener(listener);
        }
    }
}
