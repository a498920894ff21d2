/*
 * The bar that tells how many pictures the page holds (the image script's JSON {"count"}).
 */
package com.drarivik.media_webview.infobar;

import android.content.Context;

import com.cmcm.assistant.R;
import com.drarivik.browser.content.widget.infobar.InfoBar;
import com.drarivik.browser.core.glue.KWebView;

import org.json.JSONObject;

/**
 * Keeps the count last read from the image script, so getMessage can format it whenever the bar is
 * built.
 */
public class ImageInfoBar extends InfoBar {
    private final KWebView webView;
    private int count;

    public ImageInfoBar(Context context, KWebView webView) {
        this.webView = webView;
    }

    /**
     * Malformed JSON returns before dismiss, leaving any bar already shown. A missing count reads
     * as 0 through optInt, which dismisses the bar and adds none, so {"count":3} shows the bar
     * while {} only dismisses it.
     */
    public void handleImageInfo(String json) {
        try {
            count = new JSONObject(json).optInt("count");
        } catch (Exception e) {
            return;
        }
        dismiss();
        if (count > 0) {
            webView.addInfobar(build());
        }
    }

    @Override
    protected CharSequence getMessage(Context context) {
        return context.getString(R.string.scripts_images_found, count);
    }

    @Override
    protected int[] getButtons() {
        return new int[] {R.string.core_infobar_close};
    }

    @Override
    protected void onButtonClicked(int index) {
    }
}
