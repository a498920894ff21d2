/*
 * Fills the provider through MessageAction, opens MessageCenterActivity, and waits for its
 * asynchronous load by polling while idling the main looper. The test checks the time label chosen
 * for a message from today, one from yesterday and an older one. It also checks that a tap opens
 * the news detail and marks the item read, that menu item 2 marks every message read and shows a
 * toast, and that the empty view shows when there are no messages. The default time zone is fixed
 * at GMT+8 so that the days the test computes match the activity's.
 */
package com.cmcm.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.cmcm.browser.provider.BrowserProvider;
import com.cmcm.browser.provider.action.MessageAction;
import com.drarivik.base.utils.ContextHolder;
import com.drarivik.browser.news.screenlocknews.activity.LockNewsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/** The message center over the real provider: local day labels, a tap, mark all read, the empty view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageCenterActivityTest {

    private final MessageAction messages = new MessageAction();
    /**
     * Saved in setUp and restored in tearDown, because TimeZone.setDefault changes the whole JVM
     * and would otherwise carry into later tests.
     */
    private TimeZone zone;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        // what KApplication does first: the settings read through the app's context
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        // Registered under the authority MessageAction resolves, so the activity and the test
        // share one provider.
        Robolectric.setupContentProvider(BrowserProvider.class, "com.cmcm.assistant.browser.provider");
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /**
     * Inserts an unread message titled "title <id>" at the given time.
     */
    private void add(String id, long time) {
        ContentValues values = new ContentValues();
        values.put("news_id", id);
        values.put("title", "title " + id);
        values.put("read_state", 0);
        values.put("time", time);
        messages.insertOrUpdate(RuntimeEnvironment.getApplication(), values);
    }

    /**
     * Polls up to 2000 times at 10 ms, about 20 s, idling the main looper each round so results
     * posted from background work get delivered. The final assert fails the test if the condition
     * never came true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void listsMessagesWithLocalDayLabelsAndMarksAllRead() throws Exception {
        // Calendar.getInstance uses the GMT+8 default set in setUp. Only the hour and minute are
        // reset, so the time is 00:05 today with the current seconds.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 5);
        long todayAt0005 = today.getTimeInMillis();
        add("today", todayAt0005);
        // Ten minutes before 00:05 is 23:55 on the previous day, which must get the yesterday
        // label.
        add("yesterday", todayAt0005 - 10 * 60 * 1000);
        today.add(Calendar.DAY_OF_MONTH, -3);
        add("old", today.getTimeInMillis());
        // Calendar months start at 0, hence the +1. Both fields are zero-padded to two digits to
        // match the label for dates older than yesterday.
        String oldDate = String.format("%02d月%02d日", today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));

        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.message_list);
        // Waits until all three rows are bound as children of the list.
        await(() -> list.getChildCount() == 3);
        // Newest first: today, yesterday, then the older date.
        String[] expected = {"00:05", "昨天", oldDate};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i], ((TextView) list.getChildAt(i).findViewById(R.id.time)).getText().toString());
        }

        ((View) list.getChildAt(0).findViewById(R.id.title).getParent()).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LockNewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The read mark is written asynchronously, so the test waits for the count to fall from 3
        // to 2.
        await(() -> messages.getUnreadCount(activity) == 2);
        // Index 0 is the "today" row that was tapped.
        assertTrue(messages.queryMessages(activity).get(0).isRead());

        // Menu item 2 is invoked directly. Both the unread count and the toast arrive
        // asynchronously, so the test waits for both.
        activity.onMenuItemClick(2);
        await(() -> messages.getUnreadCount(activity) == 0 && ShadowToast.getLatestToast() != null);
        assertEquals("全部消息已读", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheEmptyViewWithoutMessages() throws Exception {
        // No rows are added, so the load finds nothing.
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.nomessage).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.message_list).getVisibility());
    }
}
