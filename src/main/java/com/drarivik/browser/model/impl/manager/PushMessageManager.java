/*
 * The push messages' manager: it keeps the received messages (newest first, stored in the app's
 * preferences), tells its observers when they change, and shows each new one as a notification
 * that opens the push messages screen. It runs from start to stop, and getRunningTime says for
 * how long (in ms) it has been running, which the startup reports.
 */
package com.drarivik.browser.model.impl.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;

import com.drarivik.base.utils.Logger;
import com.drarivik.browser.service.message.PushMessage;
import com.drarivik.browser.service.message.PushMessageInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

public class PushMessageManager {
    private static final String TAG = "PushMessageManager";
    private static final String PREFS = "push_messages";
    private static final String CHANNEL = "push_messages";

    /**
     * Called after every change with the current mode as tabIndex. isAll is true for a new message
     * or an addObserver call with notifyNow, and false after marking read or removing.
     */
    public interface PushMessageObserver {
        void onMessagesChanged(int tabIndex, boolean isAll);
    }

    /**
     * -1 means not running. Otherwise it holds the SystemClock.elapsedRealtime reading taken by
     * the first start since the last stop.
     */
    private long startTime = -1;
    private final Context context;
    private final List<PushMessage> messages = new ArrayList<PushMessage>();
    private final List<PushMessageObserver> observers = new ArrayList<PushMessageObserver>();
    /**
     * Set from outside and passed unchanged to observers as their tabIndex; it plays no other part
     * here.
     */
    private int mode;

    public PushMessageManager(Context context) {
        this.context = context;
        // Each push broadcast's message extra goes through onMessageReceived. Malformed JSON is
        // logged and dropped, so one bad message leaves the stored list untouched.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                try {
                    onMessageReceived(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
                } catch (JSONException e) {
                    Logger.e(TAG, "bad push message", e);
                }
            }
        };
        IntentFilter filter = new IntentFilter(JPushInterface.ACTION_MESSAGE_RECEIVED);
        // From API 33 the flag-taking overload is used, and RECEIVER_NOT_EXPORTED keeps broadcasts
        // sent by other apps from reaching this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        JSONArray array;
        try {
            // The saved list is read back in its stored order, newest first. A missing value reads
            // as "[]", and unparsable text falls back to an empty list.
            array = new JSONArray(prefs().getString("messages", "[]"));
        } catch (JSONException e) {
            array = new JSONArray();
        }
        for (int i = 0; i < array.length(); i++) {
            messages.add(PushMessage.fromJson(array.optJSONObject(i)));
        }
    }

    public void start() {
        // A second start while running keeps the first time, so running time counts from the
        // earliest start.
        if (startTime < 0) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public void stop() {
        startTime = -1;
    }

    /** Throws when the manager is not running, so its caller reports -1. */
    public long getRunningTime() {
        if (startTime < 0) {
            throw new IllegalStateException("push message manager not started");
        }
        // elapsedRealtime keeps counting through deep sleep and is not moved by clock changes.
        // Started at 5000 and asked at 12500, this gives 7500.
        return SystemClock.elapsedRealtime() - startTime;
    }

    /** The receiving end of push delivery: one message as JSON (id, type, title, content, ...). */
    public void onMessageReceived(String json) throws JSONException {
        // Parsing happens before the lock is taken, so a JSONException from bad input leaves the
        // list and storage as they were.
        PushMessage message = PushMessage.fromJson(new JSONObject(json));
        PushMessageInfo info = message.getInfo();
        synchronized (this) {
            // An earlier message with the same id is dropped first, so a re-sent id ends up once,
            // at the front. For a new id, find gives null and no message is removed.
            messages.remove(find(info.getId()));
            messages.add(0, message);
            save();
        }
        // Observers and the notification run after the lock is released, so their code never holds
        // the manager's monitor.
        notifyObservers(true);
        showNotification(info);
    }

    /**
     * A copy, so callers can iterate while new messages arrive; the PushMessage objects themselves
     * are shared.
     */
    public synchronized List<PushMessage> getMessages() {
        return new ArrayList<PushMessage>(messages);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public synchronized void addObserver(PushMessageObserver observer, boolean notifyNow) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
        // notifyNow calls back even when the observer was already registered, and it does so while
        // holding the lock.
        if (notifyNow) {
            observer.onMessagesChanged(mode, true);
        }
    }

    public synchronized void removeObserver(PushMessageObserver observer) {
        observers.remove(observer);
    }

    public void markAsRead(String id) {
        markAsRead(new String[] {id});
    }

    public void markAsRead(String[] ids) {
        synchronized (this) {
            for (String id : ids) {
                PushMessage message = find(id);
                if (message != null) {
                    message.setRead(true);
                }
            }
            // Ids not held are skipped, yet the list is saved and observers are told (isAll false)
            // even when nothing changed.
            save();
        }
        notifyObservers(false);
    }

    public void removeMessages(String[] ids) {
        synchronized (this) {
            for (String id : ids) {
                // Each id is looked up afresh, and an id not present removes no message.
                messages.remove(find(id));
            }
            save();
        }
        notifyObservers(false);
    }

    /**
     * Linear scan that returns the first message whose id equals the given one. Every caller holds
     * the lock while the list is read here.
     */
    private PushMessage find(String id) {
        for (PushMessage message : messages) {
            if (message.getInfo().getId().equals(id)) {
                return message;
            }
        }
        return null;
    }

    private void notifyObservers(boolean isAll) {
        PushMessageObserver[] copy;
        synchronized (this) {
            // Observers are copied under the lock and called outside it, so an observer may add or
            // remove observers during its callback without disturbing this loop.
            copy = observers.toArray(new PushMessageObserver[0]);
        }
        for (PushMessageObserver observer : copy) {
            observer.onMessagesChanged(mode, isAll);
        }
    }

    /**
     * Callers hold the lock while this iterates the list. If any message fails toJson, nothing is
     * written and the previously stored list remains; apply writes in the background.
     */
    private void save() {
        JSONArray array = new JSONArray();
        try {
            for (PushMessage message : messages) {
                array.put(message.toJson());
            }
        } catch (JSONException e) {
            return;
        }
        prefs().edit().putString("messages", array.toString()).apply();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void showNotification(PushMessageInfo info) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Notification channels exist from API 26, and the channel is created on every
        // notification so it is present. Older versions use the channel-less builder.
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(com.cmcm.assistant.R.string.push_message_title), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        // The screen is named by its class name string. NEW_TASK is needed because the intent is
        // started from outside an activity.
        Intent intent = new Intent().setClassName(context, "com.drarivik.browser.screen.PushMessageActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id's hashCode serves as both request code and notification id. A later message with
        // the same id replaces its notification, and FLAG_UPDATE_CURRENT refreshes its intent; two
        // ids with equal hash codes share one slot.
        PendingIntent pi = PendingIntent.getActivity(context, info.getId().hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(com.cmcm.assistant.R.drawable.push_message_link)
                .setContentTitle(info.getTitle())
                .setContentText(info.getContent())
                .setContentIntent(pi)
                .setAutoCancel(true);
        nm.notify(info.getId().hashCode(), builder.build());
    }
}
