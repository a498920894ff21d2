package com.drarivik.browser.plugin.card.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.home.view.HomeView;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.view.impl.AddressPopupFrom;

/**
 * The search card of the home page: a bar at the foot of the top widget card that shows the
 * keyword SearchCardManager hands out next (or the address bar's hint when it has none). A tap
 * opens the address popup with that keyword as its hint; the refresh button refreshes the news.
 * The bar fades out while the home page scrolls the card away.
 */
public class SearchCardController implements View.OnClickListener {
    private final HomeView homeView;
    private final ViewGroup card;
    private final SearchBarView searchBar;
    private final TextView hintText;
    private SearchCardController$RefreshListener refreshListener;
    private String keyword = "";
    private int scrollState;
    private float scrollProgress;

    public SearchCardController(HomeView homeView) {
        this.homeView = homeView;
        card = (ViewGroup) homeView.findViewById(R.id.top_widgets);
        searchBar = (SearchBarView) LayoutInflater.from(homeView.getContext())
                .inflate(R.layout.home_view_search_bar, card, false);
        card.addView(searchBar);
        hintText = (TextView) searchBar.findViewById(R.id.search_bar_hint);
        searchBar.setOnClickListener(this);
        searchBar.findViewById(R.id.search_bar_refresh).setOnClickListener(this);
        SearchCardManager.getInstance().setChangeListener(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showNextKeyword();
                    }
                });
            }
        });
        applyNightMode(BrowserSettings.getInstance().isNightMode());
        showNextKeyword();
        SearchCardManager.getInstance().refreshInBackground();
    }

    public void setRefreshListener(SearchCardController$RefreshListener listener) {
        refreshListener = listener;
    }

    void showNextKeyword() {
        String next = SearchCardManager.getInstance().nextKeyword();
        keyword = next == null ? "" : next;
        if (keyword.isEmpty()) {
            hintText.setText(R.string.address_bar_hint);
        } else {
            hintText.setText(keyword);
            SearchCardManager.getInstance().reportExposure(keyword);
        }
    }

    public void applyNightMode(boolean night) {
        searchBar.setBackgroundColor(night ? 0xff3e4248 : 0xffffffff);
        hintText.setTextColor(night ? 0xff9aa0a8 : 0xff666666);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_bar_refresh) {
            if (refreshListener != null) {
                refreshListener.clickRefresh();
            }
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("address_popup_from", AddressPopupFrom.Search.ordinal());
        bundle.putString("address_popup_keyword", keyword);
        bundle.putBoolean("is_homepage", true);
        bundle.putBoolean("is_night_mode", BrowserSettings.getInstance().isNightMode());
        homeView.getMainController().showPopup(bundle);
    }

    public void onResume() {
        applyNightMode(BrowserSettings.getInstance().isNightMode());
        showNextKeyword();
    }

    /** Nothing runs while the home page is away; onResume shows the next keyword. */
    public void onStop() {
    }

    /** Back to the unscrolled card, with the next keyword when changeKeyword. */
    public void reset(boolean changeKeyword) {
        updateScrollState(0, 0.0f, false);
        if (changeKeyword) {
            showNextKeyword();
        }
    }

    /** A card that had no keyword tries again when the window comes back. */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && keyword.isEmpty()) {
            showNextKeyword();
        }
    }

    /** How far the home page scrolls until the card has left: down to the bar's foot. */
    public int getCardHeight() {
        return card.getTop() + searchBar.getBottom();
    }

    /** state and progress as ScrollStateHelper gives them: the bar fades out through state 1. */
    public void updateScrollState(int state, float progress, boolean animate) {
        scrollState = state;
        scrollProgress = progress;
        float alpha = state == 0 ? 1.0f : state == 1 ? 1.0f - progress : 0.0f;
        if (animate) {
            searchBar.animate().alpha(alpha).setDuration(100).start();
        } else {
            searchBar.setAlpha(alpha);
        }
    }

    /** The bar's parent's top within the top widget card: the bar lies in the card itself. */
    public int getTopOffset() {
        return 0;
    }

    public SearchBarView getSearchBar() {
        return searchBar;
    }

    public void restoreAfterScreenShot() {
        updateScrollState(scrollState, scrollProgress, false);
    }
}
