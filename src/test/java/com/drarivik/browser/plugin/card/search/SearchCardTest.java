/*
 * Drives the home page's search card from start to finish. With search engine 0 selected before
 * the test, it builds the browser activity, shows the home view and waits until the bar's hint
 * changes from the default address-bar hint to a hot word served by NewsServerRule. Clicking the
 * bar opens the smart address popup, whose input must carry that word as its hint. A search action
 * without typing anything closes the popup, and the current tab's URL must then equal the engine's
 * search URL for the word.
 */
package com.drarivik.browser.plugin.card.search;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.MainController;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.view.impl.SmartAddressBarPopup;

import newsserver.NewsServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.drarivik.browser.view.impl.AddressBarPopupTest.await;
import static com.drarivik.browser.view.impl.AddressBarPopupTest.find;

/** The home page's search card with the news server stand-in as hot-word server. */
@RunWith(RobolectricTestRunner.class)
public class SearchCardTest {
    @Rule
    public final NewsServerRule server = new NewsServerRule();

    @Before
    public void startServer() throws Exception {
        // Fixes the engine index so that buildSearchUrl below uses the same engine the popup
        // searched with.
        BrowserEngine.getInstance().getSearchEngineManager().setSearchEngine(0);
    }

    @Test
    public void theCardsHotWordOpensItsSearch() throws Exception {
        MainController main = Robolectric.buildActivity(BrowserActivity.class).setup().get().getMainController();
        main.initHomeView();
        main.showHomeView();
        SearchBarView bar = find(main.getActivity().getWindow().getDecorView(), SearchBarView.class);
        TextView hint = (TextView) bar.findViewById(R.id.search_bar_hint);
        String none = main.getActivity().getString(R.string.address_bar_hint);
        // Once the text differs from address_bar_hint, the hot word has arrived from the server
        // and replaced the default.
        await(() -> !hint.getText().toString().equals(none));
        String word = hint.getText().toString();

        bar.performClick();
        // Runs the click's posted work so the popup is in the decor view before find looks for it.
        ShadowLooper.idleMainLooper();
        SmartAddressBarPopup popup = find(main.getActivity().getWindow().getDecorView(), SmartAddressBarPopup.class);
        TextView input = (TextView) popup.findViewById(R.id.address_input);
        assertEquals(word, input.getHint().toString());
        // IME_ACTION_SEARCH with a null event is what the keyboard's search key sends; the input
        // stays empty, so the hint word is what gets searched.
        popup.onEditorAction(input, EditorInfo.IME_ACTION_SEARCH, null);
        await(() -> !main.isSmartPopupShown());
        assertEquals(BrowserEngine.getInstance().getSearchEngineManager().getCurrentEngine()
                .buildSearchUrl(word),
                main.getTabManager().getCurrentTab().getUrl());
    }
}
