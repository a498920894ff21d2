/*
 * Checks the voice search dialog opened over a browser activity that Robolectric builds. Setup
 * selects search engine 0 and shows the dialog. It then runs the speech module's load task and
 * waits until the sensor view reports it is filling its circle. Each test hands the latest shadow
 * speech recognizer either a result bundle or an error, then idles the main looper so the dialog's
 * reaction runs before the asserts. Results are expected to close the dialog and load a search or
 * an address. An error is expected to leave the dialog open with the timeout text.
 */
package com.drarivik.browser.plugin.card.search.voice;

import static com.drarivik.browser.view.impl.AddressBarPopupTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.SpeechRecognizer;

import com.cmcm.assistant.R;
import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.MainController;
import com.drarivik.browser.screen.BrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Voice search: nothing in the app opens the dialog yet, so the test opens it over the running
 * browser as built; the host's speech recognizer hands in the words.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchVoiceDialogTest {
    private MainController main;
    private SearchVoiceDialog dialog;

    @Before
    public void openDialog() throws Exception {
        // Fixing the engine before the activity is built gives every test the same current engine,
        // whatever an earlier test selected.
        BrowserEngine.getInstance().getSearchEngineManager().setSearchEngine(0);
        main = Robolectric.buildActivity(BrowserActivity.class).setup().get().getMainController();
        // Built directly from the main controller's activity with the default typeface; the tests
        // read its sensorView and statusText fields afterwards.
        dialog = new SearchVoiceDialog(main.getActivity(), Typeface.DEFAULT);
        dialog.show();
        // the speech module's load runs on the shared background executor, which other tests' work may hold up
        com.drarivik.browser.startup.StartupTaskScheduler.runTask("SpeechUtility");
        // The tests use the latest recognizer, so setup waits for the listening state (the error
        // test shows the flag drops when a session ends) before any test triggers callbacks.
        await(() -> dialog.sensorView.isNeedFillCircle());
    }

    @Test
    public void recognisedWordsAreSearched() throws Exception {
        Bundle results = new Bundle();
        // Two candidates are supplied and the expected URL is built from "weather", so the first
        // entry, not the second, must be the one searched.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION,
                new ArrayList<String>(Arrays.asList("weather", "whether")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        // The recognizer callback's follow-up work is posted to the main looper; without idling,
        // the dialog would still be showing and no URL loaded.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(BrowserEngine.getInstance().getSearchEngineManager().getCurrentEngine()
                .buildSearchUrl("weather"), main.getTabManager().getCurrentTab().getUrl());
    }

    @Test
    public void aSpokenAddressOpensAsIs() {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION,
                new ArrayList<String>(Arrays.asList("www.example.com")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        ShadowLooper.idleMainLooper();
        assertEquals("http://www.example.com", main.getTabManager().getCurrentTab().getUrl());
    }

    @Test
    public void aRecognizerErrorEndsTheSessionWithoutSearching() {
        // Taken before the error so the last assert proves no navigation happened.
        String before = main.getTabManager().getCurrentTab().getUrl();
        // ERROR_NO_MATCH is the error code used here; the dialog is expected to treat it as a
        // timeout.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        assertFalse(dialog.sensorView.isNeedFillCircle());
        assertEquals(main.getActivity().getString(R.string.voice_timeout), dialog.statusText.getText().toString());
        assertEquals(before, main.getTabManager().getCurrentTab().getUrl());
    }
}
