/*
 * While started, this task re-posts itself on the shared work handler every PERIOD_MS and calls
 * flushIfNeeded(false) on each tick, until stopWork cancels it.
 */
package com.drarivik.base.utils;

import android.os.Handler;

import com.drarivik.base.task.TaskExecutor;

/** While working, writes BehaviorLogManager's pending records to its file every 30 seconds. */
public class FileWorker implements Runnable {
    static final long PERIOD_MS = 30000L;
    private final BehaviorLogManager manager;
    private Handler handler;

    public FileWorker(BehaviorLogManager manager) {
        this.manager = manager;
    }

    public synchronized void startWork() {
        handler = TaskExecutor.getWorkHandler();
        handler.postDelayed(this, PERIOD_MS);
    }

    public synchronized void stopWork() {
        if (handler != null) {
            handler.removeCallbacks(this);
            handler = null;
        }
    }

    @Override
    public synchronized void run() {
        // stopWork clears the handler under the same lock, so a tick that was waiting on that lock
        // neither flushes nor re-posts.
        if (handler != null) {
            manager.flushIfNeeded(false);
            handler.postDelayed(this, PERIOD_MS);
        }
    }
}
