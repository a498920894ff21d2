/*
 * Checks which pages the frequent-visit reminder proposes. History is filled with repeated visits
 * and one page is marked in the reminder preferences as already on the desktop. A reminder
 * attached to the application then works out its candidates off the test thread, which is why
 * results are polled. Recording a recent reminder time for a page and announcing that preference
 * change through the notification service takes the page out, and detaching empties the reminder's
 * list.
 */
package com.drarivik.browser.webui_interface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.drarivik.base.utils.ContextHolder;
import com.drarivik.browser.model.impl.HistoryDao;
import com.drarivik.browser.service.NotificationService;
import com.drarivik.browser.service.NotificationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** A page visited often enough, not on the desktop and not reminded lately, is reminded; once reminded, no more. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrequentlyVisitRemindTest {
    /**
     * Saves the URL as both title and address, once per visit.
     */
    private static void visit(Application app, String url, int times) {
        for (int i = 0; i < times; i++) {
            HistoryDao.save(app, url, url);
        }
    }

    private static void waitFor(FrequentlyVisitRemind remind, String url, boolean expected) throws Exception {
        // Polls up to 800 times at 10 ms, about 8 seconds, before the final assertion.
        for (int i = 0; i < 800 && remind.shouldRemind(url) != expected; i++) {
            Thread.sleep(10);
        }
        assertEquals(expected, remind.shouldRemind(url));
    }

    @Test
    public void frequentPageIsRemindedOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.setContext(app);
        HistoryDao.clear(app);
        // Five visits qualify and four do not. The file URL and the page marked as a shortcut are
        // left out even with six visits each.
        visit(app, "http://often.example/", 5);
        visit(app, "http://seldom.example/", 4);
        visit(app, "file:///sdcard/page.html", 6);
        visit(app, "http://added.example/", 6);
        RemindPrefs.get(app).edit().putStringSet("add_shortcut_flag", Collections.singleton("http://added.example/")).commit();

        FrequentlyVisitRemind remind = new FrequentlyVisitRemind();
        remind.attach(app);
        waitFor(remind, "http://often.example/", true);
        assertFalse(remind.shouldRemind("http://seldom.example/"));
        assertFalse(remind.shouldRemind("file:///sdcard/page.html"));
        assertFalse(remind.shouldRemind("http://added.example/"));

        // An entry of "url|now in milliseconds" marks the page as just reminded; the notification
        // makes the attached reminder take the changed set into account.
        RemindPrefs.get(app).edit().putStringSet("last_visit_lists",
                Collections.singleton("http://often.example/|" + System.currentTimeMillis())).commit();
        NotificationService.getInstance().sendNotification(NotificationType.TYPE_SET_CHANGE, "last_visit_lists", null);
        waitFor(remind, "http://often.example/", false);
        remind.detach();
        assertTrue(remind.remindUrls.isEmpty());
    }
}
