/*
 * Calls the page's setContent with the whole escaped text that ReadFileTask built.
 */
package com.drarivik.media_webview;

class SetFileContentRunnable implements Runnable {
    final ReadFileTask task;
    final String text;

    SetFileContentRunnable(ReadFileTask task, String text) {
        this.task = task;
        this.text = text;
    }

    @Override
    public void run() {
        task.parent.owner.webView.loadJavascript("javascript:setContent('" + text + "');", true);
    }


}
