/*
 * Keeps a single broadcast receiver on the application context and fans out screen-off,
 * user-present, volume-change and close-system-dialogs broadcasts to registered listeners.
 * Listeners are held through weak references in a static list, so a collected listener simply
 * stops receiving events. register installs the receiver once. unregister prunes collected
 * references and removes the receiver only when no listeners remain, so callers must remove their
 * own listener before calling it.
 */
package com.cmcm.orion.picks.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cmcm.orion.picks.ReceiverListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 处理sdk内部需要监听锁屏、解锁、静音按钮等类型的广播
 */
public class VastReceiver extends BroadcastReceiver {

    private static VastReceiver instance = null;

    /**
     * Duplicates can occur, because addListener does not check for an existing entry.
     */
    private static final List<WeakReference<ReceiverListener>> listeners = new ArrayList<WeakReference<ReceiverListener>>();

    public static void addListener(ReceiverListener listener) {

        if (listener != null) {
            listeners.add(new WeakReference<ReceiverListener>(listener));
        }
    }

    /**
     * Removes only the first entry whose referent is this listener; passing null removes the first
     * entry that has already been collected.
     */
    public static void removeListener(ReceiverListener listener) {
        Iterator<WeakReference<ReceiverListener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().get() == listener) {
                iterator.remove();
                return;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Entries whose listener has been collected are skipped here and only removed by
        // unregister.
        for (final WeakReference<ReceiverListener> ref : listeners) {
            if (ref == null)
                continue;
            ReceiverListener listener = ref.get();
            if (listener == null)
                continue;
            String action = intent.getAction();
            // Each action maps to exactly one callback: screen off pauses, unlocking resumes, and
            // actions outside these four are ignored.
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onPauseEvent(intent);
            }  else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                listener.onResumeEvent(intent);
            } else if ("android.media.VOLUME_CHANGED_ACTION".equals(action)) {
                listener.onVolumeEvent(intent);
            } else if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action)) {
                listener.onOtherEvent(intent);
            }
        }

    }

    public static void register(Context context) {

        // The instance check makes repeated calls a no-op while the receiver is registered.
        if (context == null || instance != null)
            return;

        instance = new VastReceiver();

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        // This constant holds the same action string that onReceive compares against as a literal.
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        // Registering on the application context ties the receiver to the application rather than
        // to the calling component.
        context.getApplicationContext().registerReceiver(instance, intentFilter);
    }

    public static void unregister(Context context) {
        if (context == null || instance == null)
            return;
        Iterator<WeakReference<ReceiverListener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().get() == null) {
                iterator.remove();
            }
        }
        // While any live listener remains, the receiver stays registered and instance is kept, so
        // a later register does nothing.
        if (listeners.size() == 0) {
            context.getApplicationContext().unregisterReceiver(instance);
            instance = null;
        }
    }
}
