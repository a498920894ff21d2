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
        final String pageUrl = owner.webView.getUrl();

        if (! TextUtils.isEmpty(path) && path.contains("file:///")) {

            String fileName = "";

            if (path.contains("/")) {
                int idx = path.lastIndexOf("/");
                fileName = path.substring(idx+1, path.length());
            }

            owner.webView.loadJavascriptUrl("javascript:setName('"
                    + fileName.replace("\\", "\\\\").replace("'", "\\'") + "');");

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

                owner.webView.loadJavascriptUrl("javascript:setImagePath('"
                        + path.replace("\\", "\\\\").replace("'", "\\'") + "');");
            }

            else {
                owner.webView.loadJavascriptUrl("javascript:setContent('无法加载');");
            }
        }


    }

}
