/*
 * Runnable with an empty run method; EurocpuListener.onStart schedules it on a background thread.
 */
package com.drarivik.browser.news;

class EurocpuEmptyRunnable implements Runnable {
    final EurocpuListener owner;

    EurocpuEmptyRunnable(EurocpuListener eurocpuListener) {
        this.owner = eurocpuListener;
    }

    @Override
    public void run() {
    }
}
