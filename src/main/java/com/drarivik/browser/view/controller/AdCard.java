package com.drarivik.browser.view.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.browser.home.HomeItem;

/** One card of the address popup's card list: the item's title over its name, added to the container. */
public class AdCard {
    private final View view;
    private final HomeItem item;

    private AdCard(View view, HomeItem item) {
        this.view = view;
        this.item = item;
    }

    public static AdCard create(ViewGroup container, Context context, HomeItem item) {
        View view = LayoutInflater.from(context).inflate(R.layout.address_ad_card, container, false);
        ((TextView) view.findViewById(R.id.ad_card_title)).setText(
                TextUtils.isEmpty(item.title) ? item.name : item.title);
        ((TextView) view.findViewById(R.id.ad_card_footer)).setText(item.name);
        container.addView(view);
        return new AdCard(view, item);
    }

    public View getTitleView() {
        return view.findViewById(R.id.ad_card_title);
    }

    public View getFooterView() {
        return view.findViewById(R.id.ad_card_footer);
    }

    public HomeItem getItem() {
        return item;
    }
}
