package com.drarivik.browser.plugin.card.ad;

import android.content.Context;
import android.widget.FrameLayout;

/** A card that holds an ad's view; AdDetailActivity keeps one. */
public class CardAdView extends FrameLayout {
    public CardAdView(Context context) {
        super(context);
    }
}
