/*
 * Drives PushMessageManager with JSON push payloads passed to JPushInterface.deliverMessage, then
 * checks what the manager keeps, which observers it tells and what notification it posts. After
 * each delivery the main looper is idled, so work queued there runs before the assertions.
 * Persistence is checked by building a fresh PushMessageManager on the same application and
 * reading its messages back, so the test relies on storage that outlives a single instance.
 */
package com.drarivik.browser.model.impl.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.drarivik.browser.service.message.LinkMessage;
import com.drarivik.browser.service.message.PushMessage;
import com.drarivik.browser.service.message.SubscribeMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** Push messages as the push service's stand-in delivers them to the manager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessageManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Hands the payload to the push library and then runs everything queued on the main looper;
     * any assertion placed right after a delivery depends on that idle.
     */
    private void deliver(String json) {
        JPushInterface.deliverMessage(app, json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void receivedMessageIsKeptObservedAndNotified() {
        PushMessageManager manager = new PushMessageManager(app);
        final List<Boolean> told = new ArrayList<Boolean>();
        // Registered with false as the second flag; for one delivery the test expects exactly one
        // call, with isAll true.
        manager.addObserver(new PushMessageManager.PushMessageObserver() {
            @Override
            public void onMessagesChanged(int tabIndex, boolean isAll) {
                told.add(isAll);
            }
        }, false);

        // The test reads type 2 back as a LinkMessage that carries the url; local_url is left
        // empty.
        deliver("{\"id\":\"m1\",\"type\":2,\"title\":\"Hello\",\"content\":\"News\",\"url\":\"http://example.com/a\",\"local_url\":\"\"}");

        List<PushMessage> messages = manager.getMessages();
        assertEquals(1, messages.size());
        assertEquals("http://example.com/a", ((LinkMessage) messages.get(0).getInfo()).getUrl());
        assertFalse(messages.get(0).isRead());
        assertEquals(1, told.size());
        assertTrue(told.get(0));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Hello", shadowOf(shown.get(0)).getContentTitle());
        // The PendingIntent's saved intent is unwrapped through its shadow to check which activity
        // a tap on the notification would start.
        assertEquals("com.drarivik.browser.screen.PushMessageActivity",
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void sameIdReplacesAndReadAndRemovedAreStored() {
        PushMessageManager manager = new PushMessageManager(app);
        // The ids arrive as s, t, then s again; because the third delivery reuses id s, the store
        // should end with two entries: s first, with the newer title and its subscribe item, then
        // t.
        deliver("{\"id\":\"s\",\"type\":1,\"title\":\"old\",\"time\":1}");
        deliver("{\"id\":\"t\",\"type\":7,\"title\":\"text\",\"time\":2}");
        deliver("{\"id\":\"s\",\"type\":1,\"title\":\"new\",\"time\":3,\"items\":[{\"tsid\":\"9\",\"title\":\"v\"}]}");
        manager.markAsRead("s");

        // A new manager reads what the first one stored, so these checks cover storage and not
        // only in-memory state.
        List<PushMessage> stored = new PushMessageManager(app).getMessages();
        assertEquals(2, stored.size());
        assertEquals("new", stored.get(0).getInfo().getTitle());
        assertEquals("9", ((SubscribeMessage) stored.get(0).getInfo()).getItems().get(0).tsid);
        assertTrue(stored.get(0).isRead());
        assertFalse(stored.get(1).isRead());

        // Removal takes an array of ids; after t is removed, a fresh manager finds only s.
        manager.removeMessages(new String[] {"t"});
        assertEquals(1, new PushMessageManager(app).getMessages().size());
    }
}
