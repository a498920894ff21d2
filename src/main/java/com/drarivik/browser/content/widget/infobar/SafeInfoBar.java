/*
 * An allow/deny bar that keeps the answer for the caller to read once it is dismissed.
 */
package com.drarivik.browser.content.widget.infobar;

import android.content.Context;

import com.cmcm.assistant.R;

/**
 * Offers to turn on safe browsing protection.
 */
public class SafeInfoBar extends InfoBar {
    /**
     * False until a click and also false after deny, so it does not tell unanswered from denied.
     */
    private boolean accepted;

    public boolean isAccepted() {
        return accepted;
    }

    @Override
    protected CharSequence getMessage(Context context) {
        return context.getString(R.string.core_infobar_safe);
    }

    @Override
    protected int[] getButtons() {
        return new int[]{R.string.core_infobar_allow, R.string.core_infobar_deny};
    }

    @Override
    protected void onButtonClicked(int index) {
        // Index 0 is the allow button.
        accepted = index == 0;
    }
}
