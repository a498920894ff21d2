package com.drarivik.media_webview;

import android.text.TextUtils;

import com.drarivik.base.task.TaskExecutor;

class LocalPageSettingTask implements Runnable {
    final String path;
    final InjectJSEx owner;

    LocalPageSettingTask(InjectJSEx owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        // Taken now so ReadFileTask can tell whether the page changed while the file was being
        // read.
        final String pageUrl = owner.webView.getUrl();

        if (! TextUtils.isEmpty(path) && path.contains("file:///")) {

            String fileName = "";

            if (path.contains("/")) {
                int idx = path.lastIndexOf("/");
                fileName = path.substring(idx+1, path.length());
            }

            // Backslashes are doubled before quotes are escaped, so the added backslashes stay
            // single and the name stays inside the quoted JavaScript string.
            owner.webView.loadJavascript("javascript:setName('"
                    + fileName.replace("\\", "\\\\").replace("'", "\\'") + "');", true);

            // Lower-casing lets a.TXT match the same way as a.txt.
            String testPath = path.toLowerCase();
            if (testPath.endsWith(".txt")) {
                TaskExecutor.execute(new ReadFileTask(this, pageUrl));
            }

            else if(testPath.endsWith(".png") ||
                    testPath.endsWith(".gif") ||
                    testPath.endsWith(".jpeg") ||
                    testPath.endsWith(".jpg") ||
                    testPath.endsWith(".bmp") ||
                    testPath.endsWith(".wbmp")) {

                owner.webView.loadJavascript("javascript:setImagePath('"
                        + path.replace("\\", "\\\\").replace("'", "\\'") + "');", true);
            }

            else {
                owner.webView.loadJavascript("javascript:setContent('无法加载');", true);
            }
        }


    }

}
