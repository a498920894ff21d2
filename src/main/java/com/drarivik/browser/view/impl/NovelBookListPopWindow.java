package com.drarivik.browser.view.impl;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * The popup with the novel book list over the page (its OnDismissListener is PopupWindow's).
 * (The part the browser window uses; the novel issue fills its list.)
 */
public class NovelBookListPopWindow extends PopupWindow {
    public NovelBookListPopWindow(Context context) {
        super(context);
    }
}
