package com.drarivik.media_webview;

class SetContentRunnable implements Runnable {
    final TextReadCallback owner;
    final String text;
    SetContentRunnable(TextReadCallback owner, String s) {
        this.owner = owner;
        this.text = s;
    }

    @Override
    public void run() {
        owner.task.parent.owner.webView.loadJavascript("javascript:setContent('" + text + "');", true);
    }



}
