package com.drarivik.browser.plugin.sdk;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drarivik.browser.CardListHolder;
import com.drarivik.browser.plugin.card.OnCardPrepareListener;

/** A card on the home page: its style, its view, its data and the page's life cycle. */
public interface CardItem {
    enum CardStyle {
        GRID, TOP_WIDGET
    }

    CardStyle getStyle();

    View createView(Context context);

    View updateView(View view);

    void setData(CardListHolder cardList);

    boolean isDirty();

    void prepare(OnCardPrepareListener listener);

    void removeOnCardPrepareListener(OnCardPrepareListener listener);

    void onResume();

    void onDestroy();

    void onConnectivityAvailable();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
