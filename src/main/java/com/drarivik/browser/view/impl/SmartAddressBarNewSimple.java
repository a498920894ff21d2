package com.drarivik.browser.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The plain address bar shown at once when the browser opens a link from outside; once it is on
 * screen the listener builds the full window.
 */
public class SmartAddressBarNewSimple extends FrameLayout {
    public interface SimpleAddressbarAddedListener {
        void onAdded();
    }

    private SimpleAddressbarAddedListener listener;

    public SmartAddressBarNewSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSimpleAddressbarAddedListener(SimpleAddressbarAddedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    SimpleAddressbarAddedListener added = listener;
                    listener = null;
                    added.onAdded();
                }
            }
        });
    }
}
