package com.drarivik.base.task;

import android.os.Handler;
import android.os.HandlerThread;

import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Background work for the whole app: a shared pool, a work thread with its Handler for delayed
 * work, and serial queues by tag (a task made with {@link #createTask}, {@link #withTag} or
 * {@link #queued} runs after every earlier task of the same tag). The several names for one call
 * are the names its callers use.
 */
public class TaskExecutor {
    private static final String TAG = "TaskExecutor";
    private static ExecutorService pool;
    private static Handler workHandler;
    private static final Map<String, ExecutorService> queues = new HashMap<String, ExecutorService>();
    private static volatile boolean coreLoaded;

    /** A runnable bound to the serial queue of its tag. */
    static final class TaggedTask implements Runnable {
        final Runnable task;
        final String tag;

        TaggedTask(Runnable task, String tag) {
            this.task = task;
            this.tag = tag;
        }

        @Override
        public void run() {
            task.run();
        }
    }

    public static synchronized void init() {
        if (pool == null) {
            pool = Executors.newCachedThreadPool(createThreadFactory("TaskExecutor"));
        }
    }

    public static ThreadFactory createThreadFactory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        };
    }

    public static synchronized Handler getWorkHandler() {
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread("TaskExecutor-work");
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
        return workHandler;
    }

    public static Runnable createTask(Runnable task, String tag) {
        return new TaggedTask(task, tag);
    }

    public static Runnable withTag(Runnable task, String tag) {
        return createTask(task, tag);
    }

    public static Runnable queued(Runnable task, String tag) {
        return createTask(task, tag);
    }

    public static void execute(Runnable task) {
        execute(task, null);
    }

    /** Runs the task in the background; the name only labels it in the log on failure. */
    public static void execute(final Runnable task, final String name) {
        Runnable guarded = new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Logger.error(TAG, "task " + name + " failed", e);
                }
            }
        };
        ExecutorService target;
        synchronized (TaskExecutor.class) {
            init();
            target = pool;
            if (task instanceof TaggedTask) {
                String tag = ((TaggedTask) task).tag;
                target = queues.get(tag);
                if (target == null) {
                    target = Executors.newSingleThreadExecutor(createThreadFactory(tag));
                    queues.put(tag, target);
                }
            }
        }
        target.execute(guarded);
    }

    public static void post(Runnable task) {
        execute(task, null);
    }

    public static void post(Runnable task, String name) {
        execute(task, name);
    }

    public static void postNamed(Runnable task, String name) {
        execute(task, name);
    }

    public static void runInBackground(Runnable task) {
        execute(task, null);
    }

    public static void executeDelayed(final Runnable task, long delayMillis) {
        getWorkHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                execute(task, null);
            }
        }, delayMillis);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        executeDelayed(task, delayMillis);
    }

    public static void runDelayed(Runnable task, long delayMillis) {
        executeDelayed(task, delayMillis);
    }

    public static void runInBackground(Runnable task, long delayMillis) {
        executeDelayed(task, delayMillis);
    }

    public static void runOnUiThread(Runnable task) {
        ThreadUtils.runOnUiThread(task);
    }

    public static void runOnUiThread(Runnable task, long delayMillis) {
        ThreadUtils.postDelayed(task, delayMillis);
    }

    /** The web core has loaded: recorded for the startup steps that wait on it. */
    public static void notifyCoreLoaded() {
        coreLoaded = true;
    }

    public static boolean isCoreLoaded() {
        return coreLoaded;
    }
}
