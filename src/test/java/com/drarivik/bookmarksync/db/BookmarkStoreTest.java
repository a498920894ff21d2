/*
 * Checks the bookmark and history stores through their public helpers. setUp empties both, since
 * the database outlives a single test. Bookmarks: adding one URL twice keeps a single entry, and
 * edits and deletes show at once. History: a revisit raises the visit count on the same row, and
 * the query with these arguments is expected to put the most visited page first.
 */
package com.drarivik.bookmarksync.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drarivik.base.utils.ContextHolder;
import com.drarivik.browser.android.provider.BookmarkHelper;
import com.drarivik.browser.android.provider.HistoryProvider;
import com.drarivik.browser.model.Bookmark;
import com.drarivik.browser.model.impl.HistoryDao;
import com.drarivik.browser.model.impl.HistoryEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BookmarkStoreTest {

    @Before
    public void setUp() {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        // the store's database helper outlives a test: start from an empty store
        for (Bookmark b : BookmarkManager.getInstance().getAll()) {
            BookmarkManager.getInstance().delete(b.id);
        }
        // History is cleared too, so the visit counts below start from zero.
        HistoryDao.clear(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aPageIsBookmarkedOnceAndEditsAndDeletesApply() {
        BookmarkHelper.addBookmark("Example", "http://example.com/", false);
        // Same URL with a new title: the store is expected to keep one bookmark, not two.
        BookmarkHelper.addBookmark("Example again", "http://example.com/", false);
        BookmarkManager store = BookmarkManager.getInstance();
        assertEquals(1, store.getAll().size());
        assertTrue(store.isBookmarked(null, "http://example.com/"));
        long id = store.getAll().get(0).id;
        // The update changes the URL too, so the old URL must no longer count as bookmarked.
        store.update(id, "Renamed", "http://example.org/");
        assertEquals("Renamed", store.getAll().get(0).title);
        assertFalse(store.isBookmarked(null, "http://example.com/"));
        store.delete(id);
        assertTrue(store.getAll().isEmpty());
    }

    @Test
    public void aRevisitCountsOnTheSamePageAndOrdersTheMostVisited() {
        HistoryProvider.saveHistory(null, null, "a.example", null, true);
        HistoryProvider.saveHistory(null, null, "b.example", null, true);
        // b.example is saved a second time, now with title "B", which is expected to raise its
        // count to 2 on the same row and take the new title.
        HistoryProvider.saveHistory(null, "B", "b.example", null, true);
        // With these arguments the test expects both pages back, b.example first as the more
        // visited one.
        Vector<HistoryEntry> mostVisited = HistoryDao.queryHistory(RuntimeEnvironment.getApplication(), -1, 2);
        assertEquals(2, mostVisited.size());
        assertEquals("b.example", mostVisited.get(0).getUrl());
        assertEquals("B", mostVisited.get(0).getTitle());
        assertEquals(2, mostVisited.get(0).getVisitCount());
        // Deleting by URL removes b.example's row, so one page is left.
        HistoryDao.delete(RuntimeEnvironment.getApplication(), "b.example");
        assertEquals(1, HistoryDao.queryHistory(RuntimeEnvironment.getApplication(), -1, 0).size());
        HistoryDao.clear(RuntimeEnvironment.getApplication());
        assertTrue(HistoryDao.queryHistory(RuntimeEnvironment.getApplication(), -1, 0).isEmpty());
    }
}
