/*
 * Runs a module's loading task once on a background executor. Runnables submitted before loading
 * completes are held and replayed in order afterwards. The loading task must call finishLoad
 * itself, since only that sets loaded and drains the queue. started and pending change under lock,
 * so the task is launched either by the constructor or by the first runOrQueue, not both.
 */
package com.drarivik.browser.startup;

import com.drarivik.base.app.AppLog;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.ThreadUtils;

import java.util.LinkedList;

public class LazyLoadModule {

    /**
     * Set only by finishLoad and never reset; the fast paths read it without the lock.
     */
    boolean loaded = false;

    /**
     * True while the loading task has been launched but finishLoad has not yet run.
     */
    boolean started = false;
    LinkedList<Runnable> pending = new LinkedList<Runnable>();
    Runnable task = null;
    String name = "";
    final Object lock = new Object();

    public LazyLoadModule(final String name, int delay, final Runnable task) {
        super();
        this.name = name;
        this.task = task;
        synchronized (lock) {
            if (!loaded && !started) {
                // A zero delay starts the task right away; otherwise it starts after delay ms
                // unless runOrQueue started it first.
                if (delay == 0) {
                    started = true;
                    TaskExecutor.execute(new Runnable() {
						@Override
						public void run() {
							AppLog.trace("LazyLoad:i:" + name);
							LazyLoadModule.this.task.run();
							AppLog.trace("LazyLoadFinished:i:" + name);
						}
					});
                } else {
                    TaskExecutor.postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            synchronized (lock) {
                                if (!loaded && !started) {
                                   started = true;
                                }else{
                                    return;
                                }
                            }
                            AppLog.trace("LazyLoad:l:" + name);
                            LazyLoadModule.this.task.run();
                            AppLog.trace("LazyLoadFinished:l:" + name);
                        }}, delay);
                }
            }
        }
    }

    public boolean runOrQueue(final Runnable run, boolean runOnMainThread) {
        // Loaded fast path: the runnable goes straight to the main thread or the executor, and the
        // call returns true.
        if (loaded) {
            if (run != null) {
                AppLog.trace("LazyLoadStart:" + name);
                if (runOnMainThread) {
                    ThreadUtils.runOnMainThread(run);
                } else {
                    TaskExecutor.post(run);
                }
            }
            return true;
        } else {
            synchronized (lock) {
                if (run != null) {
                    if (runOnMainThread) {
                        // Drained runnables run on an executor thread, so main-thread work is
                        // wrapped to be posted back to the main thread.
                        pending.addLast(new Runnable() {
                            @Override
                            public void run() {
                                ThreadUtils.postToMainThread(run);
                            }
                        });
                    } else {
                        pending.addLast(run);
                    }
                }

                // Rechecked under the lock because finishLoad may have run after the unlocked
                // check above.
                if (loaded) {
                    drainPending(); // loaded == true, do not exists in normal
                                    // case
                } else {
                    // Starts the loading task on demand for a module whose delayed start has not
                    // fired yet.
                    if (!started) {
                        started = true;
                        AppLog.log("LazyLoadStart:init:" + name);
                        TaskExecutor.execute(new Runnable() {
							@Override
							public void run() {
								AppLog.trace("LazyLoad:s:" + name);
								LazyLoadModule.this.task.run();
								AppLog.trace("LazyLoadFinished:s:" + name);
							}
						});
                    }
                }
                // False tells the caller that its runnable was queued rather than dispatched.
                return false;
            }
        }
    }

    private void drainPending() {
        TaskExecutor.postNamed(new Runnable() {
            @Override
            public void run() {
                // The current list is swapped for a fresh one under the lock, then run in
                // insertion order; runnables queued after the swap go into the new list.
                final LinkedList<Runnable> pendings = pending;
                synchronized (lock) {
                   pending = new LinkedList<Runnable>();
                }
                for (Runnable run : pendings) {
                    run.run();
                }
            }
        }, "LazyLoadModule:" + name);
    }

    public void finishLoad() {

        synchronized (lock) {
            // Runnables that race in after this point still reach drainPending through the recheck
            // in runOrQueue.
            started = false;
            loaded = true;
            drainPending(); // drain all pending tasks after load finished
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

}
