/*
 * A one-button bar: its only button closes it.
 */
package com.drarivik.browser.content.widget.infobar;

import android.content.Context;

import com.cmcm.assistant.R;

/**
 * Warns that the page may be a phishing page.
 */
public class FishUrlWarningInfoBar extends InfoBar {
    @Override
    protected CharSequence getMessage(Context context) {
        return context.getString(R.string.core_infobar_fish_url);
    }

    @Override
    protected int[] getButtons() {
        return new int[]{R.string.core_infobar_close};
    }

    /**
     * Nothing to record: the dismiss that InfoBar runs after every click removes the bar.
     */
    @Override
    protected void onButtonClicked(int index) {
    }
}
