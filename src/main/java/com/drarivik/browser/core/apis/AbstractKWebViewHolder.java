package com.drarivik.browser.core.apis;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The container the tabs' pages are shown in.
 */
public abstract class AbstractKWebViewHolder extends FrameLayout {
    public AbstractKWebViewHolder(Context context) {
        super(context);
    }
}
