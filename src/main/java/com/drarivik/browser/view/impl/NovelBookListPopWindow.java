package com.drarivik.browser.view.impl;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * The popup with the novel book list over the page (its OnDismissListener is PopupWindow's).
 */
public class NovelBookListPopWindow extends PopupWindow {
    public NovelBookListPopWindow(Context context) {
        super(context);
    }
}
