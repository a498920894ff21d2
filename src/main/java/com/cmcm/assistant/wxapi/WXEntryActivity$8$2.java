/*
 * Runs on the UI thread after WXEntryActivity$8 has stored a successful login. It reports "1"
 * under the event key matching the activity's action and reopens the comment view for comment
 * logins, then always finishes the activity.
 */
package com.cmcm.assistant.wxapi;

import com.drarivik.browser.news.CommentManager;

class WXEntryActivity$8$2 implements Runnable {
    final WXEntryActivity$8 listener;

    WXEntryActivity$8$2(WXEntryActivity$8 listener) {
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.listener.activity.action.equals("com.drarivik.browser_fast.wxapi.WXEntryActivity.ACTION_CENTER_LOGIN")) {
            this.listener.activity.reportLoginResult("lbandroid_menulogin_result", String.valueOf("1"));
        } else if (this.listener.activity.action.equals("com.drarivik.browser_fast.wxapi.WXEntryActivity.ACTION_COMMENT_LOGIN")) {
            this.listener.activity.reportLoginResult("lbandroid_login_result", String.valueOf("1"));
            // The extras go to CommentManager only when both the intent and its extras exist, so a
            // missing bundle skips the reopen.
            if (!(this.listener.activity.getIntent() == null || this.listener.activity.getIntent().getExtras() == null)) {
                CommentManager.reShowCommentView(this.listener.activity.getIntent().getExtras());
            }
        }
        this.listener.activity.finish();
    }
}
