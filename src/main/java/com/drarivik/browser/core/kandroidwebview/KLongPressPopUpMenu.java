/*
 * Builds a popup with one entry, copy, which reports "copy" through whichever IValueCallback the
 * latest show or update supplied and then closes the popup. setWebView must be called before show,
 * because show anchors the popup on that view.
 */
package com.drarivik.browser.core.kandroidwebview;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.tencent.smtt.export.external.interfaces.IValueCallback;

/**
 * The menu shown over a text selection of an X5 page: one action, copy, answered through the
 * selection's callback.
 */
public class KLongPressPopUpMenu extends PopupWindow {
    public static final int TYPE_SELECTION_PANEL = 1;
    public static final int VERTICAL = 1;

    private final LinearLayout panel;
    private ElementWebView webView;
    private IValueCallback callback;

    public KLongPressPopUpMenu(Context context, int type) {
        super(context);
        panel = new LinearLayout(context);
        TextView copy = new TextView(context);
        copy.setText(R.string.core_selection_copy);
        // callback is read when the click happens, so it answers the callback from the most recent
        // show or update; with none set, the click only closes the popup.
        copy.setOnClickListener(v -> {
            if (callback != null) {
                callback.onReceiveValue("copy");
            }
            dismiss();
        });
        panel.addView(copy);
        setContentView(panel);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setWebView(ElementWebView webView) {
        this.webView = webView;
    }

    public void setPopUpMenuOrientation(int orientation) {
        // Any value other than VERTICAL lays the panel out horizontally.
        panel.setOrientation(orientation == VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    }

    public void show(Bundle data, IValueCallback callback) {
        this.callback = callback;
        // Centred in the web view's window with no offset; webView must already be set.
        showAtLocation(webView, Gravity.CENTER, 0, 0);
    }

    public void update(Bundle data, IValueCallback callback) {
        this.callback = callback;
        // update() re-lays the popup that is showing; only the callback changes here.
        update();
    }
}
