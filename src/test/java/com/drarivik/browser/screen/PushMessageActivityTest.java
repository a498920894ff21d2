/*
 * Tests for PushMessageActivity over the engine's PushMessageManager. setUp empties the manager,
 * feeds it two JSON messages as if received, a subscription of type 1 and a link of type 2, then
 * builds the activity. The tests expect the link in row 0 and the subscription in row 1. Taps and
 * edit actions are checked both on the rows and on the manager's messages, which the screen
 * shares. idle() advances the main looper's clock by three seconds so delayed work runs.
 */
package com.drarivik.browser.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.base.utils.ContextHolder;
import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.model.impl.manager.PushMessageManager;
import com.drarivik.browser.service.message.PushMessage;
import com.drarivik.media.subscribe.VideoSubscribeDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The push messages screen over the engine's manager, as a received message reaches it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessageActivityTest {
    private PushMessageManager manager;
    private PushMessageActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // The application context goes into ContextHolder before the engine is used.
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        manager = BrowserEngine.getInstance().getPushMessageManager();
        // Removes each message left from earlier runs by its id, so only the two below remain.
        for (PushMessage m : manager.getMessages()) {
            manager.removeMessages(new String[] {m.getInfo().getId()});
        }
        // Type 1 carries items with a tsid and a title; type 2 carries content and a url.
        manager.onMessageReceived("{\"id\":\"s\",\"type\":1,\"title\":\"New videos\",\"items\":[{\"tsid\":\"9\",\"title\":\"Show\"}]}");
        manager.onMessageReceived("{\"id\":\"l\",\"type\":2,\"title\":\"Hello\",\"content\":\"a link\",\"url\":\"http://example.com/a\"}");
        activity = Robolectric.buildActivity(PushMessageActivity.class).setup().get();
        idle();
        list = (ListView) activity.findViewById(R.id.push_message_list);
    }

    private void idle() {
        // idleFor runs every task due within three seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private View row(int i) {
        // getChildAt indexes visible rows, which match positions while the list is not scrolled.
        return list.getChildAt(i);
    }

    @Test
    public void receivedMessageShowsAndTapOpensItsUrlInTheBrowser() {
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Hello", ((TextView) row(0).findViewById(R.id.title)).getText().toString());
        // Tapping the link row must start a VIEW intent for its URL, mark the message read and
        // finish the screen.
        list.performItemClick(row(0), 0, 0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://example.com/a", started.getDataString());
        assertTrue(manager.getMessages().get(0).isRead());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapOnASubscriptionOpensItsVideoScreen() {
        list.performItemClick(row(1), 1, 1);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoSubscribeDetailActivity.class.getName(), started.getComponent().getClassName());
        // The tsid given as the string "9" must arrive as the long extra 9.
        assertEquals(9L, started.getLongExtra("tsid", 0));
        assertEquals("Show", started.getStringExtra("title"));
    }

    @Test
    public void editModeSelectsMarksReadAndDeletes() {
        // onSelectAll, then the select button, then read must mark both messages read, and row 0's
        // icon stays visible.
        activity.onSelectAll();
        idle();
        activity.findViewById(R.id.select_button).performClick();
        activity.findViewById(R.id.read_button).performClick();
        idle();
        assertTrue(manager.getMessages().get(0).isRead() && manager.getMessages().get(1).isRead());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.icon).getVisibility());

        // A second onSelectAll shows the check boxes; ticking row 0 and deleting leaves one
        // message and one non-footer row.
        activity.onSelectAll();
        idle();
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.check_box).getVisibility());
        row(0).findViewById(R.id.check_box).performClick();
        activity.findViewById(R.id.delete_button).performClick();
        idle();
        assertEquals(1, manager.getMessages().size());
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
    }
}
