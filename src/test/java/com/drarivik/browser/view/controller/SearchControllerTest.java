/*
 * Checks two rules of the search popup's data without starting an activity. Parsing a hot-word
 * payload drops entries whose keyword is absent or empty. The keyword history keeps at most ten
 * distinct keywords, newest first.
 */
package com.drarivik.browser.view.controller;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.drarivik.browser.plugin.card.model.HotWordCard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules of the popup's hot words and searched keywords. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchControllerTest {
    @Test
    public void hotWordsWithoutAKeywordAreLeftOut() {
        // Only the first of the three entries has a non-empty keyword, so exactly one card
        // survives, with its url taken along.
        List<HotWordCard> cards = SearchController.parseHotWords(
                "{\"data\":[{\"keyword\":\"天气\",\"url\":\"http://w.example/\"},{\"url\":\"http://x.example/\"},{\"keyword\":\"\"}]}");
        assertEquals(1, cards.size());
        assertEquals("天气", cards.get(0).keyword);
        assertEquals("http://w.example/", cards.get(0).url);
    }

    @Test
    public void searchedKeywordsKeepTheNewestTenWithoutRepeats() {
        SearchHistoryController history = SearchHistoryController.getInstance();
        // The history is a shared singleton, so it is cleared first to keep earlier keywords out
        // of the count.
        history.clear();
        for (int i = 0; i < 12; i++) {
            history.addKeyword("word" + i);
        }
        // After word0 to word11 are added, the ten newest are word11 down to word2. Adding word5
        // again moves it to the front rather than adding a second copy.
        history.addKeyword("word5");
        List<String> expected = new ArrayList<String>(Arrays.asList("word5", "word11", "word10", "word9",
                "word8", "word7", "word6", "word4", "word3", "word2"));
        assertEquals(expected, history.getKeywords());
    }
}
