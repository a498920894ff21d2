package com.drarivik.browser.content.widget.infobar;

import android.content.Context;

import com.cmcm.assistant.R;

/**
 * Tells that bookmark sync needs the account signed in again: action 1 signs in again, 2 cancels.
 */
public class BookMarkSyncInfobar extends InfoBar {
    private int action;

    public int getAction() {
        return action;
    }

    @Override
    protected CharSequence getMessage(Context context) {
        return context.getString(R.string.core_infobar_bookmark_sync);
    }

    @Override
    protected int[] getButtons() {
        return new int[]{R.string.core_infobar_sign_in, R.string.core_infobar_cancel};
    }

    @Override
    protected void onButtonClicked(int index) {
        action = index + 1;
    }
}
