/*
 * Puts one escaped piece of text from TextReadCallback into the local file page by calling its
 * setContent function.
 */
package com.drarivik.media_webview;

class SetContentRunnable implements Runnable {
    final TextReadCallback owner;
    final String text;
    SetContentRunnable(TextReadCallback owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        owner.task.parent.owner.webView.loadJavascript("javascript:setContent('" + text + "');", true);
    }



}
