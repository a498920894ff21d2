/*
 * Drives the address-bar popup inside a fully started browser activity, with a local server rule
 * answering hot-word and suggestion requests. Each test taps the address bar to open the popup and
 * types by setting the input's text. It then either presses Go or waits for the lists to fill.
 * Results arrive through the main looper, so every wait pumps it. The tests cover hot words on
 * open, mixed history and server suggestions, Go with an address, a keyword or nothing, a chosen
 * engine kept across managers, a pasted copied address, and history with the server stopped.
 */
package com.drarivik.browser.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.MainController;
import com.drarivik.browser.model.impl.HistoryDao;
import com.drarivik.browser.model.impl.HistoryEntry;
import com.drarivik.browser.model.impl.manager.SearchEngineManager;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.view.controller.SearchHistoryController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import newsserver.NewsServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The address bar's popup in the running browser, with the news server stand-in as hot-word and suggestion server. */
@RunWith(RobolectricTestRunner.class)
public class AddressBarPopupTest {
    @Rule
    public final NewsServerRule server = new NewsServerRule();
    private MainController main;

    @Before
    public void startBrowser() throws Exception {
        // setup() takes the activity through its whole start-up, so the main controller and views
        // exist before the home view is built and shown.
        main = Robolectric.buildActivity(BrowserActivity.class).setup().get().getMainController();
        main.initHomeView();
        main.showHomeView();
        // The engine and keyword history are shared singletons that tests change, so both are
        // reset to engine 0 and an empty history first; the engine test stores a different choice.
        BrowserEngine.getInstance().getSearchEngineManager().setSearchEngine(0);
        SearchHistoryController.getInstance().clear();
    }

    /**
     * Polls the condition and idles the main looper 100 ms at a time, so posted work and callbacks
     * from background threads can run. It sleeps 20 ms between rounds so those threads progress,
     * and fails with "timed out" once 20 seconds of wall-clock time have passed.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /**
     * Depth-first search in child index order that returns the first view, the root included,
     * which is an instance of the type, or null if there is none.
     */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the browser's address bar, as the user opens the popup. */
    private SmartAddressBarPopup open() {
        main.getActivity().findViewById(R.id.address_bar).performClick();
        // Idling lets the click's posted work attach the popup before it is searched for by class
        // from the decor view.
        ShadowLooper.idleMainLooper();
        SmartAddressBarPopup popup = find(main.getActivity().getWindow().getDecorView(), SmartAddressBarPopup.class);
        assertNotNull(popup);
        popup.addressInput.requestFocus();
        return popup;
    }

    private static void type(SmartAddressBarPopup popup, String text) {
        // setText notifies the input's text watchers as typing would, and the cursor is put at the
        // end of the text.
        popup.addressInput.setText(text);
        popup.addressInput.setSelection(text.length());
    }

    /** Presses the keyboard's Go and waits for the popup to close; the current tab's URL. */
    private String go(SmartAddressBarPopup popup) throws InterruptedException {
        popup.onEditorAction(popup.addressInput, EditorInfo.IME_ACTION_GO, null);
        // The popup closes asynchronously, so the tab's URL is read only after the controller
        // reports it closed and the looper has run once more.
        await(() -> !main.isSmartPopupShown());
        ShadowLooper.idleMainLooper();
        return main.getTabManager().getCurrentTab().getUrl();
    }

    /**
     * Renders each row as "title url" so that lists can be checked with plain strings. Every item
     * is cast to HistoryEntry, so server suggestions also reach this list as such entries. A
     * missing adapter gives an empty list.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            HistoryEntry entry = (HistoryEntry) adapter.getItem(i);
            rows.add(entry.getTitle() + " " + entry.getUrl());
        }
        return rows;
    }

    @Test
    public void tappingShowsHotWordsAndTypingShowsHistoryAndServerSuggestions() throws Exception {
        Context context = main.getActivity();
        // A saved history entry whose title contains the text typed later.
        HistoryDao.save(context, "开放日报名", "http://openday.example/");
        SmartAddressBarPopup popup = open();
        // Hot words load after the popup opens, so the test waits until the flow layout has
        // children; the first chip's text is the server's first hot word.
        await(() -> popup.searchHistoryFlow.getChildCount() > 0);
        assertTrue(popup.searchHistoryFlow.isShown());
        assertEquals("置顶：今日要闻一览",
                ((TextView) popup.searchHistoryFlow.getChildAt(0).findViewById(R.id.text)).getText().toString());

        type(popup, "开放");
        // A server suggestion is listed with the current engine's search URL for the suggested
        // phrase, while the history entry keeps its own title and URL.
        String engine = BrowserEngine.getInstance().getSearchEngineManager().getCurrentEngine().buildSearchUrl("博物馆夜场开放，市民可预约参观");
        await(() -> rows(popup.suggestionListView).contains("博物馆夜场开放，市民可预约参观 " + engine));
        assertTrue(rows(popup.suggestionListView).contains("开放日报名 http://openday.example/"));
        assertTrue(popup.suggestionListView.isShown());
    }

    @Test
    public void goOpensTheAddressOrTheEnginesSearchAndAnEmptyInputNothing() throws Exception {
        SmartAddressBarPopup popup = open();
        Object before = main.getTabManager().getCurrentTab();
        // With an empty input, Go is not handled. Even after a second of looper time the popup is
        // still shown and the same tab is current.
        assertFalse(popup.onEditorAction(popup.addressInput, EditorInfo.IME_ACTION_GO, null));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(main.isSmartPopupShown());
        assertEquals(before, main.getTabManager().getCurrentTab());

        type(popup, "news.example/a");
        assertEquals("http://news.example/a", go(popup));

        popup = open();
        type(popup, "天气");
        // Text that is not taken as an address opens the engine's search URL for it and becomes
        // the newest keyword.
        String search = go(popup);
        assertEquals(BrowserEngine.getInstance().getSearchEngineManager().getCurrentEngine()
                .buildSearchUrl("天气"), search);
        assertEquals("天气", SearchHistoryController.getInstance().getKeywords().get(0));
    }

    private Context context() {
        return main.getActivity();
    }

    @Test
    public void aChosenEngineSearchesNextAndIsKept() throws Exception {
        SmartAddressBarPopup popup = open();
        popup.findViewById(R.id.search_engine_icon).performClick();
        ListView engines = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Picks the third engine in the dialog's list. A newly constructed SearchEngineManager
        // reporting that engine's name shows the choice was stored, not only held by the running
        // manager.
        engines.performItemClick(engines, 2, 2);
        ShadowLooper.idleMainLooper();
        SearchEngineManager restarted = new SearchEngineManager();
        assertEquals("bing", restarted.getCurrentEngine().getName());

        type(popup, "天气");
        // Submits through onAddressSubmit instead of the editor action; the resulting tab URL must
        // begin with the chosen engine's search prefix.
        popup.onAddressSubmit();
        await(() -> !main.isSmartPopupShown());
        assertTrue(main.getTabManager().getCurrentTab().getUrl().startsWith("https://cn.bing.com/search?q="));
    }

    @Test
    public void tappingTheEmptyInputPastesTheCopiedAddressAndGoOpensIt() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("url", "http://copied.example/page"));
        SmartAddressBarPopup popup = open();
        // A click on the empty input fills it with the clipboard's text, which Go then opens
        // unchanged.
        popup.addressInput.performClick();
        assertEquals("http://copied.example/page", popup.addressInput.getText().toString());
        assertEquals("http://copied.example/page", go(popup));
    }

    @Test
    public void withTheSuggestionServerDownHistoryStillShows() throws Exception {
        // Stopping the rule's server makes suggestion requests fail; the matching history row must
        // still appear.
        server.stop();
        HistoryDao.save(context(), "开放日报名", "http://openday.example/");
        SmartAddressBarPopup popup = open();
        type(popup, "开放");
        await(() -> rows(popup.suggestionListView).contains("开放日报名 http://openday.example/"));
    }

    @Test
    public void suggestionsAreReadPlainAndScriptWrapped() throws Exception {
        // The parser takes the second element of a JSON array as the suggestion list and drops
        // empty strings. It also reads an array wrapped in a script call, and gives an empty list
        // for text that holds no array.
        assertEquals(java.util.Arrays.asList("天气预报", "天气"),
                SuggestionTask.parseSuggestions("[\"天\",[\"天气预报\",\"\",\"天气\"]]"));
        assertEquals(java.util.Arrays.asList("a b"),
                SuggestionTask.parseSuggestions("window.cb([\"a\",[\"a b\"],[]]);"));
        assertTrue(SuggestionTask.parseSuggestions("no list").isEmpty());
    }
}
