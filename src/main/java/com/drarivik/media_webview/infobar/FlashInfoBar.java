/*
 * The bar that tells a page needs the Flash plug-in.
 */
package com.drarivik.media_webview.infobar;

import android.content.Context;

import com.cmcm.assistant.R;
import com.drarivik.browser.content.widget.infobar.InfoBar;
import com.drarivik.browser.core.glue.KWebView;

/**
 * The bar's single button is the close string, and onButtonClicked takes no action on it.
 */
public class FlashInfoBar extends InfoBar {
    private final KWebView webView;

    public FlashInfoBar(Context context, KWebView webView) {
        this.webView = webView;
    }

    /**
     * dismiss runs before build, so each call clears any current bar before a new one is added to
     * the web view.
     */
    public void show() {
        dismiss();
        webView.addInfobar(build());
    }

    @Override
    protected CharSequence getMessage(Context context) {
        return context.getString(R.string.scripts_flash_needed);
    }

    @Override
    protected int[] getButtons() {
        return new int[] {R.string.core_infobar_close};
    }

    @Override
    protected void onButtonClicked(int index) {
    }
}
