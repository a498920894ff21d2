package com.drarivik.browser.view.impl;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.assistant.R;

/**
 * The address bar at the top of the address popup: the engine icon, the input and its hint. It
 * moves between the pages of AddressBarPage; a transition ends in the listener given for it.
 */
public class PopupAddressBar extends LinearLayout implements View.OnClickListener {
    static final long TRANSITION_MS = 150L;
    private SmartAddressBarNew.OnAddressBarClickListener clickListener;
    private AddressBarPage activePage = AddressBarPage.Address;
    private boolean searchingHotWords;
    private boolean searchEngineArrowVisible;

    public PopupAddressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setAddressBarClickListener(SmartAddressBarNew.OnAddressBarClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onAddressBarClick();
        }
    }

    public void setSearchEngineArrowVisible(boolean visible) {
        searchEngineArrowVisible = visible;
    }

    public boolean isSearchEngineArrowVisible() {
        return searchEngineArrowVisible;
    }

    /** Set while the input stands for a hot word (its hint) rather than typed text. */
    public void setSearchingHotWords(boolean searching) {
        searchingHotWords = searching;
    }

    public boolean isSearchingHotWords() {
        return searchingHotWords;
    }

    public void setHintResource(int resId) {
        TextView hint = (TextView) findViewById(R.id.address_hint);
        if (hint != null) {
            hint.setText(resId);
        }
    }

    public void setPageActive(AddressBarPage page, boolean active) {
        if (active) {
            activePage = page;
        }
    }

    public AddressBarPage getActivePage() {
        return activePage;
    }

    /** Runs the move to the page; the listener hears its start and end. */
    public void setTransitionListener(AddressBarPage page, Animator.AnimatorListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(TRANSITION_MS);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
