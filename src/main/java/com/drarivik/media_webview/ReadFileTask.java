/*
 * Reads a local text file off the UI thread, turns it into an escaped HTML string and posts
 * SetFileContentRunnable to put it into the page. Nothing is posted if the web view has moved to
 * another URL in the meantime.
 */
package com.drarivik.media_webview;

import com.drarivik.base.utils.FileUtils;
import com.drarivik.base.utils.ThreadUtils;

class ReadFileTask implements Runnable {
    final LocalPageSettingTask parent;
	final String pageUrl;

    ReadFileTask(LocalPageSettingTask parent, String pageUrl) {
        this.parent = parent;
        this.pageUrl = pageUrl;
    }

    @Override
    public void run() {
        String directory = parent.path.replace("file://", "");
        String text=FileUtils.readText(directory,new TextReadCallback(this));

        // The URL comparison is skipped when pageUrl or the web view is null.
        if (parent.owner.webView != null && pageUrl != null
                && !pageUrl.equals(parent.owner.webView.getUrl())) {
            return;
        }

		String htmlString = new String();
		if ((text != null) && (text.length() > 0)) {
            // Order matters. Backslashes go first so the ones added later are not doubled, and &
            // goes before < and > so the new entities keep their &. Example: a<b 'c' becomes
            // a&lt;b&nbsp;\'c\'.
            htmlString = text.replace("\\", "\\\\")
                    .replace("&", "&amp;")
                    .replace("<", "&lt;")
                    .replace(">", "&gt;")
                    .replace("\r\n", "<br/>")
                    .replace("\r", "<br/>")
                    .replace("\n", "<br/>")
                    .replace(" ", "&nbsp;")
                    .replace("'", "\\'")
                    .replace("\"", "\\\"");
            Runnable runnable = new SetFileContentRunnable(this, htmlString);
            ThreadUtils.postToUiThread(runnable);
		}
    }
}
