/*
 * Checks how the novel data manager hands books to its listener. One test loads the hot list from
 * the NewsServerRule server and polls the main looper until the listener reports books or an
 * error. The other feeds a reply straight to the manager's NewsNovelDataManager$1 callback. Both
 * share one listener that appends every loaded book to books and counts onError calls in errors,
 * and the assertions read those two fields once the work has run.
 */
package com.drarivik.browser.news.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import newsserver.NewsServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The novel channel's books from the loopback novel server, and a reply whose list holds no book. */
@RunWith(RobolectricTestRunner.class)
public class NewsNovelDataManagerTest {
    @Rule
    public final NewsServerRule server = new NewsServerRule();
    private final List<NovelBook> books = new ArrayList<NovelBook>();
    /**
     * A one-element array lets the anonymous listener below bump the count; each onError call adds
     * one, so 0 means no failure was reported.
     */
    private final int[] errors = new int[1];
    private final NewsNovelDataManager$OnNewsNovelDataListener listener = new NewsNovelDataManager$OnNewsNovelDataListener() {
        @Override
        public void onBooksLoaded(List<NovelBook> loaded, NovelType type, boolean success, boolean hasMore) {
            // Appends rather than replaces, so several callbacks would add up; the tests expect
            // one batch of four books, or none.
            books.addAll(loaded);
        }

        @Override
        public void onError() {
            errors[0]++;
        }
    };

    @Test
    public void theHotListsBooksComeFromTheServer() throws Exception {
        new NewsNovelDataManager().loadBooks(NovelType.HOT, listener, 1);
        // Up to 200 polls of 25 ms, about 5 s, stopping at the first book or error; idleMainLooper
        // runs what the load posted to the main thread so the listener can fire.
        for (int i = 0; i < 200 && books.isEmpty() && errors[0] == 0; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(0, errors[0]);
        assertEquals(4, books.size());
        assertEquals("山河故人", books.get(0).getTitle());
        assertEquals("b1", books.get(0).getBookId());
        assertEquals(NovelType.HOT, books.get(0).getNovelType());
        // The cover URL has to start with the rule's server URL, so covers come from the same
        // server as the list.
        assertTrue(books.get(0).getCover().startsWith(server.url()));
    }

    @Test
    public void aListElementThatIsNoBookIsAnError() throws Exception {
        NewsNovelDataManager manager = new NewsNovelDataManager();
        // The second list element, 7, is a number and not a book object; the callback must report
        // one error and pass on no books, not even the valid b1 entry before it.
        new NewsNovelDataManager$1(manager, listener, NovelType.HOT)
                .onSuccess(new JSONObject("{\"data\":{\"list\":[{\"bid\":\"b1\",\"title\":\"t\"},7]}}"));
        assertEquals(1, errors[0]);
        assertTrue(books.isEmpty());
    }
}
