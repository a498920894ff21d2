/*
 * Success step of WXEntryActivity$9, run on the UI thread after the user is saved. It reports "1"
 * under the event key for the activity's action and reopens the comment view from the intent
 * extras for comment logins, then finishes the activity.
 */
package com.cmcm.assistant.wxapi;

import com.drarivik.base.utils.Logger;
import com.drarivik.browser.news.CommentManager;

class WXEntryActivity$9$2 implements Runnable {
    final WXEntryActivity$9 listener;

    WXEntryActivity$9$2(WXEntryActivity$9 listener) {
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.listener.activity.action.equals("com.drarivik.browser_fast.wxapi.WXEntryActivity.ACTION_CENTER_LOGIN")) {
            this.listener.activity.reportLoginResult("lbandroid_menulogin_result", String.valueOf("1"));
        } else if (this.listener.activity.action.equals("com.drarivik.browser_fast.wxapi.WXEntryActivity.ACTION_COMMENT_LOGIN")) {
            this.listener.activity.reportLoginResult("lbandroid_login_result", String.valueOf("1"));
            if (!(this.listener.activity.getIntent() == null || this.listener.activity.getIntent().getExtras() == null)) {
                // Logs the whole extras bundle under the "devuser" tag before CommentManager
                // receives it.
                Logger.log("devuser", "reShowCommentView(), bundle=" + this.listener.activity.getIntent().getExtras().toString());
                CommentManager.reShowCommentView(this.listener.activity.getIntent().getExtras());
            }
        }
        this.listener.activity.finish();
    }
}
