package com.drarivik.browser.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.assistant.R;

/**
 * The address bar over the page: it shows the page's title (or its address while it loads), or
 * the hint on the home page; a tap opens the input page. (The part the start path calls.)
 */
public class SmartAddressBarNew extends LinearLayout {
    /** Told when the bar is tapped, focused or an address is submitted from it. */
    public interface OnAddressBarClickListener {
        void onAddressBarClick();

        void onAddressBarFocus();

        void onAddressSubmit();
    }

    private boolean favorite;

    public SmartAddressBarNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView text() {
        return (TextView) findViewById(R.id.address);
    }

    public void setUrl(String url) {
        text().setText(url);
    }

    public void setTitle(String title) {
        text().setText(title);
    }

    public CharSequence getText() {
        return text().getText();
    }

    /** Back to the home page's look: the hint and no text. */
    public void reset() {
        text().setText(null);
    }

    public void setFavoriteIcon(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void onInputFinished() {
        clearFocus();
    }
}
