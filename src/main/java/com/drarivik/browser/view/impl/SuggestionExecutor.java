package com.drarivik.browser.view.impl;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

/**
 * Runs the popup's suggestion tasks on the main thread after their delay, one slot per kind: a
 * task scheduled with replace set takes the place of the one still waiting in its slot.
 */
class SuggestionExecutor {
    final SmartAddressBarPopup popup;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<SuggestionTask> pending = new SparseArray<SuggestionTask>();

    SuggestionExecutor(SmartAddressBarPopup popup) {
        this.popup = popup;
    }

    void schedule(int slot, final SuggestionTask task, long delayMs, boolean replace) {
        SuggestionTask waiting = pending.get(slot);
        if (waiting != null) {
            if (!replace) {
                return;
            }
            handler.removeCallbacks(waiting);
        }
        task.executor = this;
        pending.put(slot, task);
        handler.postDelayed(task, delayMs);
    }

    void done(SuggestionTask task) {
        int index = pending.indexOfValue(task);
        if (index >= 0) {
            pending.removeAt(index);
        }
    }

    void cancelAll() {
        handler.removeCallbacksAndMessages(null);
        pending.clear();
    }
}
