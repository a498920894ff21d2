package com.drarivik.base.utils;

import android.os.Handler;
import android.os.Looper;

import com.drarivik.base.task.TaskExecutor;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * The main (UI) thread: checks, posts and blocking calls onto it. The several names for one
 * call are the names its callers use.
 */
public class ThreadUtils {
    private static Handler uiHandler;

    public static synchronized Handler getUiHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static boolean isUiThread() {
        return isMainThread();
    }

    public static boolean isOnMainThread() {
        return isMainThread();
    }

    /** Queues the runnable on the main thread, also when called from it. */
    public static void post(Runnable r) {
        getUiHandler().post(r);
    }

    public static void postOnUiThread(Runnable r) {
        post(r);
    }

    public static void postToUiThread(Runnable r) {
        post(r);
    }

    public static void postToMainThread(Runnable r) {
        post(r);
    }

    public static void postOnMain(Runnable r) {
        post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        getUiHandler().postDelayed(r, delayMillis);
    }

    public static void postOnUiThreadDelayed(Runnable r, long delayMillis) {
        postDelayed(r, delayMillis);
    }

    public static void runOnUiThreadDelayed(Runnable r, long delayMillis) {
        postDelayed(r, delayMillis);
    }

    /** Runs the runnable now when on the main thread, else queues it there. */
    public static void runOnUiThread(Runnable r) {
        if (isMainThread()) {
            r.run();
        } else {
            post(r);
        }
    }

    public static void runOnMainThread(Runnable r) {
        runOnUiThread(r);
    }

    public static void runOnUi(Runnable r) {
        runOnUiThread(r);
    }

    /** Runs the runnable on the main thread and waits for it to finish. */
    public static void runBlocking(Runnable r) {
        callOnUiThread(java.util.concurrent.Executors.callable(r));
    }

    /** Runs the callable on the main thread and returns its result, waiting for it. */
    public static <T> T callOnUiThread(Callable<T> c) {
        FutureTask<T> task = new FutureTask<T>(c);
        runOnUiThread(task);
        try {
            return task.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        } catch (ExecutionException e) {
            throw new RuntimeException(e.getCause());
        }
    }

    /** As callOnUiThread, but the callable's own failure reaches the caller as it is. */
    public static <T> T runOnUiThreadBlocking(Callable<T> c) throws ExecutionException {
        FutureTask<T> task = new FutureTask<T>(c);
        runOnUiThread(task);
        try {
            return task.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
    }

    public static void runInBackground(Runnable r) {
        TaskExecutor.execute(r);
    }

}
