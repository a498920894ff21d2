/*
 * Receives text from FileUtils.readText for ReadFileTask, escapes each non-empty piece and posts
 * SetContentRunnable to show it in the page.
 */
package com.drarivik.media_webview;

import com.drarivik.base.utils.FileUtils.IGetText;
import com.drarivik.base.utils.ThreadUtils;

class TextReadCallback implements IGetText {
    final ReadFileTask task;

    TextReadCallback(ReadFileTask task) {
        this.task = task;
    }

    @Override
    public boolean onText(String text) {
        // Returns false once the web view's URL differs from the one taken when loading began, and
        // true otherwise.
        if (task.parent.owner.webView != null && task.pageUrl != null
                && !task.pageUrl.equals(task.parent.owner.webView.getUrl())) {
            return false;
        }

        String htmlString = new String();
        if (text != null && text.length() > 0) {
            // Unlike ReadFileTask, this leaves &, < and > as they are. Line breaks become <br/>,
            // spaces become &nbsp; and quotes are backslash-escaped.
            htmlString = text.replace("\\", "\\\\")
                    .replace("\r\n", "<br/>")
                    .replace("\r", "<br/>")
                    .replace("\n", "<br/>")
                    .replace(" ", "&nbsp;")
                    .replace("'", "\\'")
                    .replace("\"", "\\\"");
            Runnable runnable = new SetContentRunnable(this, htmlString);
            ThreadUtils.postToUiThread(runnable);
            try {
                // Pauses 30 ms after each posted piece.
                Thread.sleep(30);
            } catch (Exception e) {
            }
        }
        return true;
    }

}
