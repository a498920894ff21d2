/*
 * One shared instance keeps a paused flag and a list of held load tasks, both guarded by the
 * list's lock. loadImage queues its task while paused and otherwise hands it to TaskExecutor.
 * resume clears the flag and submits everything held, in arrival order. Each task downloads and
 * decodes the image, stores it on the request, then posts success or failure to the main thread.
 */
package com.drarivik.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drarivik.base.LoadListener;
import com.drarivik.base.LoadResult;
import com.drarivik.base.task.TaskExecutor;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads images in the background and holds new loads back while a list scrolls (pause) until it
 * settles (resume); the listener hears on the main thread.
 */
public class ScrollStateManager {
    private static ScrollStateManager instance;
    private final List<Runnable> held = new ArrayList<Runnable>();
    private boolean paused;

    /**
     * The context is not used. After release drops the instance, the next call creates a fresh
     * one.
     */
    public static synchronized ScrollStateManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScrollStateManager();
        }
        return instance;
    }

    public static synchronized void release() {
        if (instance != null) {
            // Held loads are discarded here, so their listeners never hear back. A caller still
            // holding the old instance can keep using it.
            synchronized (instance.held) {
                instance.held.clear();
            }
            instance = null;
        }
    }

    public void loadImage(final LoadResult<Bitmap> request, final LoadListener<Bitmap> listener) {
        Runnable load = new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
                    final Bitmap bitmap;
                    try {
                        conn.setConnectTimeout(15000);
                        conn.setReadTimeout(15000);
                        InputStream in = conn.getInputStream();
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                    } finally {
                        conn.disconnect();
                    }
                    // decodeStream gives null for data it cannot decode. Throwing here routes that
                    // case to onLoadFail.
                    if (bitmap == null) {
                        throw new java.io.IOException("not an image: " + request.url);
                    }
                    // The result is set before posting, so the listener can read it from the
                    // request.
                    request.setResult(bitmap);
                    ThreadUtils.postOnUiThread(new Runnable() {
                        public void run() {
                            listener.onLoadSuccess(request);
                        }
                    });
                } catch (final Exception e) {
                    ThreadUtils.postOnUiThread(new Runnable() {
                        public void run() {
                            listener.onLoadFail(request, e);
                        }
                    });
                }
            }
        };
        synchronized (held) {
            if (paused) {
                held.add(load);
                return;
            }
        }
        TaskExecutor.execute(load);
    }

    public void pause() {
        synchronized (held) {
            paused = true;
        }
    }

    public void resume() {
        List<Runnable> loads;
        synchronized (held) {
            paused = false;
            // The list is copied and cleared under the lock and the tasks are submitted outside
            // it, so loadImage and pause never wait on TaskExecutor. A load that arrives after the
            // flag clears runs directly.
            loads = new ArrayList<Runnable>(held);
            held.clear();
        }
        for (Runnable load : loads) {
            TaskExecutor.execute(load);
        }
    }
}
