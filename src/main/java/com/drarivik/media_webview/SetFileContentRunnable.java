package com.drarivik.media_webview;

class SetFileContentRunnable implements Runnable {
    final ReadFileTask task;
    final String text;

    SetFileContentRunnable(ReadFileTask task, String s) {
        this.task = task;
        this.text = s;
    }

    @Override
    public void run() {
        task.parent.owner.webView.loadJavascript("javascript:setContent('" + text + "');", true);
    }


}
