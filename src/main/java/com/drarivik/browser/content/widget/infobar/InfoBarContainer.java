package com.drarivik.browser.content.widget.infobar;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The column of info bars over a page.
 */
public class InfoBarContainer extends LinearLayout {
    private final List<InfoBar> infoBars = new ArrayList<>();

    public InfoBarContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void addInfoBar(InfoBar infoBar) {
        infoBar.container = this;
        infoBar.view = infoBar.createView(getContext());
        infoBars.add(infoBar);
        addView(infoBar.view);
    }

    void removeInfoBar(InfoBar infoBar) {
        if (infoBars.remove(infoBar)) {
            removeView(infoBar.view);
            infoBar.container = null;
        }
    }

    /** Takes away the bars of other pages when the page at url starts. */
    public void clearForUrl(String url) {
        for (InfoBar infoBar : new ArrayList<>(infoBars)) {
            if (!TextUtils.equals(infoBar.url, url)) {
                infoBar.dismiss();
            }
        }
    }
}
