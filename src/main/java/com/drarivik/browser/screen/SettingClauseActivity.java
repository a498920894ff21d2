/*
 * Shows the clause text screen with the title bar hidden, building SettingClauseView once in
 * onCreate and refreshing it on every resume.
 */
package com.drarivik.browser.screen;

import android.os.Bundle;

import com.drarivik.base.ui.IObserver;
import com.drarivik.base.ui.ISubject;
import com.drarivik.base.ui.ObserverRegistry;
import com.drarivik.base.ui.SmartActivity;
import com.drarivik.browser.view.impl.SettingClauseView;

public class SettingClauseActivity extends SmartActivity implements ISubject {
    private SettingClauseView clauseView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisible(false);
        clauseView = new SettingClauseView(this);
        clauseView.initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        clauseView.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Observer calls go to the shared ObserverRegistry with this activity as the subject. Nothing
     * in this class registers an observer itself.
     */
    @Override
    public boolean addObserver(final IObserver ob) {
        return ObserverRegistry.getInstance().addObserver(this, ob);
    }

    @Override
    public boolean removeObserver(final IObserver ob) {
        return ObserverRegistry.getInstance().removeObserver(this, ob);
    }
}
