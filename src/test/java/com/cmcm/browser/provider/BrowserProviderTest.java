/*
 * Registers BrowserProvider under the authority that KVAction and MessageAction build their URIs
 * on, then works the key-value store and the message table only through those classes. The first
 * test covers overwriting, newest-first order, unread counts, read marks and expiry. The second
 * relies on an empty store to check that the read-mark calls return false when no row changes, and
 * that a path the provider does not match is refused.
 */
package com.cmcm.browser.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.net.Uri;

import com.cmcm.browser.provider.action.KVAction;
import com.cmcm.browser.provider.action.MessageAction;
import com.cmcm.browser.provider.model.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** BrowserProvider under the manifest's authority, reached through the app's action classes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrowserProviderTest {

    private Application context;
    private final MessageAction messages = new MessageAction();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The authority must match the one in the action classes' URIs; under any other name the
        // resolver finds no provider for them.
        Robolectric.setupContentProvider(BrowserProvider.class, "com.cmcm.assistant.browser.provider");
    }

    /**
     * Builds an unread message row, with read_state 0 and time in milliseconds.
     */
    private static ContentValues message(String newsId, String title, long time) {
        ContentValues values = new ContentValues();
        values.put("news_id", newsId);
        values.put("title", title);
        values.put("read_state", 0);
        values.put("time", time);
        return values;
    }

    @Test
    public void keyValuesAndMessagesGoThroughTheContentResolver() {
        KVAction kv = new KVAction();
        assertFalse(kv.hasKey(context, "badge_count"));
        kv.putValue(context, "badge_count", "3");
        // The second write replaces the first, since the lookup below returns "0": one value per
        // key, last write wins.
        kv.putValue(context, "badge_count", "0");
        assertTrue(kv.hasKey(context, "badge_count"));
        assertEquals("0", kv.queryValue(context, "badge_count"));
        // A key never written reads back as null, not as an empty string.
        assertNull(kv.queryValue(context, "locker_news_enable"));

        // A one-element array lets the anonymous observer change a count that the enclosing method
        // can read.
        final int[] changes = {0};
        // With a null handler, onChange is not posted to a looper, so the count can be checked
        // right after the inserts without idling.
        ContentObserver observer = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changes[0]++;
            }
        };
        messages.registerObserver(context, observer);
        long now = System.currentTimeMillis();
        messages.insertOrUpdate(context, message("a", "old", now - 60000));
        messages.insertOrUpdate(context, message("b", "new", now));
        // Reuses news_id "a". The row count of 3 and the title "old again" below show that it
        // updates the row rather than adding one.
        messages.insertOrUpdate(context, message("a", "old again", now - 60000));
        // Fifteen days back is 15*24*3600*1000 = 1,296,000,000 ms. The row is still listed until
        // deleteExpired removes it.
        messages.insertOrUpdate(context, message("x", "expired", now - 15L * 24 * 3600 * 1000));
        assertTrue(changes[0] > 0);

        List<Message> list = messages.queryMessages(context);
        // The three rows are a, b and x. Row b comes first because it has the latest time.
        assertEquals(3, list.size());
        assertEquals("b", list.get(0).getId());
        assertEquals("old again", list.get(1).getTitle());
        // Every row was inserted with read_state 0.
        assertEquals(3, messages.getUnreadCount(context));

        // True means a row changed, so the unread count drops from 3 to 2.
        assertTrue(messages.setReadState(context, "b", true));
        assertEquals(2, messages.getUnreadCount(context));
        assertTrue(messages.queryMessages(context).get(0).isRead());
        assertTrue(messages.setAllReadState(context, true));
        assertEquals(0, messages.getUnreadCount(context));

        // Only x is old enough to go; a (one minute old) and b remain, which leaves 2 rows.
        assertTrue(messages.deleteExpired(context));
        assertEquals(2, messages.queryMessages(context).size());
        messages.unregisterObserver(context, observer);
    }

    @Test
    public void readMarksReportWhetherAnyRowChangedAndUnknownUrisAreRefused() {
        // The table is empty, so no row changes and the call reports false.
        assertFalse(messages.setAllReadState(context, true));
        messages.insertOrUpdate(context, message("a", "t", System.currentTimeMillis()));
        assertFalse(messages.setReadState(context, "missing", true));
        try {
            context.getContentResolver().query(
                    Uri.parse("content://com.cmcm.assistant.browser.provider/other"), null, null, null, null);
            // Reached only if the query returned; the expected IllegalArgumentException skips it.
            throw new AssertionError("unknown uri accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
