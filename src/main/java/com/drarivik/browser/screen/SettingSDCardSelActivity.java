/*
 * Hosts a one-tab screen whose only fragment is SettingSDCardSelFragment, titled with the storage
 * string. The long-click and tab callbacks do nothing.
 */
package com.drarivik.browser.screen;

import com.cmcm.assistant.R;

import android.view.View;

import java.util.ArrayList;

public class SettingSDCardSelActivity extends SmartTabActivityNew {

    @Override
    protected void initTabs() {
        super.initTabs();
        this.title = getResources().getString(R.string.setting_storage_title);

        // A new list is made on each call, so it holds only this one fragment.
        fragments = new ArrayList<>();
        SettingSDCardSelFragment sdCardSel_fragment = SettingSDCardSelFragment.newInstance();
        fragments.add(sdCardSel_fragment);
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public void onTabChanged() {

    }

    @Override
    public void onTabReset() {

    }
}
