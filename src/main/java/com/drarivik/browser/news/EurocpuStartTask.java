/*
 * Runnable that makes the detail view show its load-failure state; EurocpuDataCallback posts it to
 * the UI thread from onStart.
 */
package com.drarivik.browser.news;

class EurocpuStartTask implements Runnable {
    final EurocpuDataCallback owner;

    EurocpuStartTask(EurocpuDataCallback eurocpuDataCallback) {
        this.owner = eurocpuDataCallback;
    }

    @Override
    public void run() {
        this.owner.newsView.showLoadFailure();
    }
}
