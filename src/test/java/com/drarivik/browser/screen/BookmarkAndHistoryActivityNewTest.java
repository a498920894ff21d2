/*
 * Runs BookmarkAndHistoryActivityNew under Robolectric with the plain framework Application. The
 * bookmark store and history are emptied before each test. open(tab) builds the activity with a
 * "tab_index" extra and idles the main looper so the pages have filled their lists. Fragment 0 is
 * the history page and fragment 1 is the bookmarks page. Tests drive list clicks, long clicks and
 * buttons and then read the pages' items, the store, or the activity's result, whose intent action
 * carries the chosen URL.
 */
package com.drarivik.browser.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.cmcm.assistant.R;
import com.drarivik.base.utils.ContextHolder;
import com.drarivik.bookmarksync.db.BookmarkManager;
import com.drarivik.browser.android.provider.HistoryProvider;
import com.drarivik.browser.model.Bookmark;
import com.drarivik.browser.model.History;
import com.drarivik.browser.model.impl.HistoryDao;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The plain Application replaces the app's own class here, so setUp sets ContextHolder itself
 * before the stores are touched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BookmarkAndHistoryActivityNewTest {

    @Before
    public void setUp() {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        // the store's database helper outlives a test: start from an empty store
        for (Bookmark b : BookmarkManager.getInstance().getAll()) {
            BookmarkManager.getInstance().delete(b.id);
        }
        HistoryDao.clear(RuntimeEnvironment.getApplication());
    }

    /**
     * The tab index picks the page that opens: 0 history, 1 bookmarks, as the tests below use
     * them.
     */
    private BookmarkAndHistoryActivityNew open(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookmarkAndHistoryActivityNew.class)
                .putExtra("tab_index", tab);
        BookmarkAndHistoryActivityNew activity = Robolectric.buildActivity(BookmarkAndHistoryActivityNew.class, intent)
                .setup().get();
        // Page lists are filled through the main looper; reading them without idling would see
        // them empty.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static ListView findList(Activity activity) {
        // Index 1 of the activity's fragment list is the bookmarks page; the parameter is cast
        // back to the concrete activity to reach it.
        BookmarkFragment page = (BookmarkFragment) ((BookmarkAndHistoryActivityNew) activity).fragments.get(1);
        return page.listView;
    }

    @Test
    public void anAddedBookmarkIsListedAndTappingItReturnsItsUrl() {
        BookmarkManager.getInstance().add("Example", "http://example.com/");
        BookmarkAndHistoryActivityNew activity = open(1);
        ListView list = findList(activity);
        assertEquals(1, list.getAdapter().getCount());
        // Tapping a bookmark is expected to finish with RESULT_OK and an intent whose action is
        // the bookmark's URL.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        assertEquals("http://example.com/", org.robolectric.Shadows.shadowOf(activity).getResultIntent().getAction());
    }

    @Test
    public void anEditWithAnEmptyUrlIsRefusedAndSeveralCheckedBookmarksAreDeleted() {
        BookmarkManager.getInstance().add("One", "http://one.example/");
        BookmarkManager.getInstance().add("Two", "http://two.example/");
        BookmarkManager.getInstance().add("Three", "http://three.example/");
        BookmarkFragment page = (BookmarkFragment) open(1).fragments.get(1);
        // Items are newest first, so with One, Two, Three added, position 0 is Three.
        Bookmark first = (Bookmark) page.items.get(0);
        // A URL of only a space is refused (false), and the rename succeeds only with a real URL;
        // the store's first entry is then the renamed Three.
        assertFalse(page.saveEdit(first, "Renamed", " "));
        assertTrue(page.saveEdit(first, "Renamed", "http://renamed.example/"));
        assertEquals("Renamed", BookmarkManager.getInstance().getAll().get(0).title);

        ListView list = page.listView;
        // A long click on row 0 starts selection with that row checked; the tap on row 1 adds Two,
        // and delete removes both, leaving One.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        page.getView().findViewById(R.id.bookmark_delete).performClick();
        assertEquals(1, BookmarkManager.getInstance().getAll().size());
        assertEquals("One", ((Bookmark) page.items.get(0)).title); // newest first: the renamed Three and Two went
    }

    @Test
    public void historyListsVisitsByDayOpensDeletesAndClears() {
        HistoryProvider.saveHistory(null, "A", "http://a.example/", null, true);
        HistoryProvider.saveHistory(null, "B", "http://b.example/", null, true);
        BookmarkAndHistoryActivityNew activity = open(0);
        HistoryFragment page = (HistoryFragment) activity.fragments.get(0);
        ExpandableListView list = page.listView;
        // Both visits are saved on the same day, so they fall into one group with two children.
        assertEquals(1, page.groups.size());
        assertEquals(2, page.groups.get(0).getChildCount());

        // In the flat positions of an expandable list, 0 is the group header and 1 its first
        // child; the long click deletes that visit, leaving one.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        assertEquals(1, page.groups.get(0).getChildCount());
        String left = ((History) page.groups.get(0).getChildren().get(0)).url;

        page.getView().findViewById(R.id.history_clear).performClick();
        assertTrue(page.groups.isEmpty());
        // After clear, the remaining URL is saved again and the page refreshed so there is a row
        // to tap.
        HistoryProvider.saveHistory(null, "A", left, null, true);
        page.refresh();
        // Flat position 1 is again the only group's first child; tapping it returns that visit's
        // URL as the result intent's action.
        list.performItemClick(null, 1, 0);
        assertEquals(left, org.robolectric.Shadows.shadowOf(activity).getResultIntent().getAction());
    }
}
