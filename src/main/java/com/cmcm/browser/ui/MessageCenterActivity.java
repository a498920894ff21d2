/*
 * Shows the message center screen. onCreate wires the title bar and a RecyclerView whose adapter
 * reads the shared messages list, then loadMessages runs LoadMessagesTask on a TaskExecutor
 * thread; that task queries the messages and posts UpdateViewTask, which replaces messages on the
 * UI thread. A MessageObserver registered through MessageAction calls loadMessages again on every
 * content change until onDestroy unregisters it. Read marks are applied in memory first and then
 * persisted by a background task. The static startFrom value decides whether going back also opens
 * UserInfoActivity.
 */
package com.cmcm.browser.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemProperties;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cmcm.assistant.R;
import com.cmcm.browser.provider.action.MessageAction;
import com.cmcm.browser.provider.model.Message;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.StatusBarTinter;
import com.drarivik.browser.login.UserInfoActivity;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.screen.TintModeActivity;
import com.drarivik.browser.view.TitleBarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 消息中心
 */
public class MessageCenterActivity extends TintModeActivity implements TitleBarView.ITitleMenuListener {

    TitleBarView titleBar;
    RecyclerView messageList;

    private ContentObserver contentObserver;

    List<Message> messages = new ArrayList<>();
    /**
     * Static, so every instance shares it; start() resets it to 402, and onBackPressed compares
     * against that value.
     */
    private static int startFrom = 402;

    MessageAction messageManager = new MessageAction();

    public static void start(Activity from) {
        startFrom = 402;
        startFrom(from, startFrom);
    }

    /**
     * Puts fromId into the start_from extra, which onCreate reads into the static startFrom, then
     * plays the alpha-in transition.
     */
    public static void startFrom(Activity from, int fromId) {
        Intent intent = new Intent(from, MessageCenterActivity.class);
        intent.putExtra("start_from", fromId);
        from.startActivity(intent);
        from.overridePendingTransition(R.anim.infoc_alpha_in, R.anim.infoc_alpha_hold);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFrom = getIntent().getIntExtra("start_from", startFrom);
        setContentView(R.layout.activity_message_center);
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        messageList = (RecyclerView) findViewById(R.id.message_list);
        messageList.setLayoutManager(new MessageLayoutManager(this, this));
        messageList.setAdapter(new MessageAdapter(this));
        titleBar.setiTitleMenuListener(this);
        // The mark-all-read menu stays disabled until UpdateViewTask finds at least one unread
        // message.
        titleBar.setMenuEnabled(false);

        ViewGroup navigationBar = (ViewGroup) getWindow().getDecorView();
        if (BrowserSettings.getInstance().isWindowTintEnabled()) {
            StatusBarTinter.WindowTin(navigationBar, this);
        }

        // Loading starts before the observer is registered. The Handler is created here on the UI
        // thread, so onChange reloads are dispatched there.
        loadMessages();
        contentObserver = new MessageObserver(this, new Handler());
        messageManager.registerObserver(this, contentObserver);
    }

    @Override
    public void onBackPressed() {
        // When startFrom is 402, UserInfoActivity is opened before this activity finishes, with a
        // fade-out exit.
        if (startFrom == 402) {
            UserInfoActivity.start(this);
            overridePendingTransition(0, R.anim.infoc_alpha_out);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Without this, the observer would keep calling loadMessages on a destroyed activity.
        messageManager.unregisterObserver(this, contentObserver);
        super.onDestroy();
    }

    final void loadMessages() {
        TaskExecutor.execute(new LoadMessagesTask(MessageCenterActivity.this));
    }

    /**
     * Returns true for an empty list, which keeps the menu disabled when there are no messages.
     */
    boolean allRead(List<Message> messageList) {
        for (Message m : messageList) {
            if (!m.isRead()) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void onMenuItemClick(int itemId) {
        // Item 2 updates the in-memory list and calls the adapter first, so the screen changes at
        // once; MarkAllReadTask then writes the state and shows the toast. Item 0 behaves like
        // back.
        if (itemId == 2) {
            findViewById(R.id.menu_mark_all_read).setEnabled(false);
            for (Message msg : MessageCenterActivity.this.messages) {
                msg.setRead(true);
            }
            MessageCenterActivity.this.messageList.getAdapter().notifyDataSetChanged();
            TaskExecutor.execute(new MarkAllReadTask(MessageCenterActivity.this));

        } else if (itemId == 0) {
            this.onBackPressed();
        }
    }

    /**
     * Days are bucketed in the calendar's own zone, the one the time is printed in. Example: with
     * now at 10:00, daystamp is the next midnight, 14 hours away. A message from 09:00 today
     * is 15h before daystamp and prints HH:mm. One from 20:00 yesterday is 28h before and prints
     * 昨天. Anything 48h or more before daystamp prints MM月dd日.
     */
    String formatTime(Calendar calendar, long messageTime) {
        long now = System.currentTimeMillis();
        long offset = calendar.getTimeZone().getOffset(now);
        // 次日零点（本地时间）
        long daystamp = ((now + offset) / (1000L * 60 * 60) / 24 + 1) * (1000L * 60 * 60 * 24) - offset;
        if (daystamp - messageTime < 24 * 60 * 60 * 1000) {
            calendar.setTimeInMillis(messageTime);
            return String.format(Locale.getDefault(), "%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

        } else if (daystamp - messageTime < 2 * 24 * 60 * 60 * 1000) {

            calendar.setTimeInMillis(messageTime);
            return "昨天";
        } else {
            calendar.setTimeInMillis(messageTime);
            return String.format(Locale.getDefault(), "%02d月%02d日", calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    /**
     * Whether the user center shows the message center entry: everywhere but on MIUI.
     */
    public static boolean isEnabled() {
        return isNotMiui();
    }

    /**
     * The "from" query parameter of a message center url; null when absent or unparsable.
     */
    public static String getFromParam(String url) {
        try {
            return Uri.parse(url).getQueryParameter("from");
        } catch (Exception e) {
            Logger.error("MessageCenterActivity", "getFromParam", e);
        }
        return null;
    }

    /**
     * 是否不是MIUI
     */
    public static boolean isNotMiui() {
        // The default "unknown" is returned when the property is absent, so any other present
        // value yields false.
        return SystemProperties.get("ro.miui.ui.version.name", "unknown").equals("unknown");
    }

    /**
     * Returns the last path segment, so a path ending in /news/123 yields "123"; any exception is
     * logged and null is returned.
     */
    public static String getIdFromUrl(String url) {
        try {
            String newsID = Uri.parse(url).getLastPathSegment();
            return newsID;
        } catch (Exception e) {
            Logger.error("MessageCenterActivity", "getNewsIDByLocalURL", e);
        }
        return null;
    }
}
