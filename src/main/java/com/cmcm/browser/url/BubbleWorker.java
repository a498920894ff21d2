/*
 * A foreground-priority HandlerThread that starts itself in its private constructor.
 */
package com.cmcm.browser.url;

import android.os.HandlerThread;
import android.os.Process;

public class BubbleWorker extends HandlerThread {

    private BubbleWorker() {
        super("BubbleWorker", Process.THREAD_PRIORITY_FOREGROUND);
        // Calls super.start() directly because this class's own start() does nothing; calling
        // Thread.start on a thread that is already running would otherwise throw
        // IllegalThreadStateException.
        super.start();
    }

    // 构造时已启动，忽略再次启动
    @Override
    public synchronized void start() {

    }
}
