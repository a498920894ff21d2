package com.drarivik.browser.news;

import android.os.Bundle;

/** The comment panel of the news detail page; release drops the one held when the browser closes. */
public class CommentManager {
    private static CommentManager current;

    /** A comment's login came back with it (the login screen's extras), for the panel to show again. */
    private static Bundle pendingComment;

    public static synchronized void release() {
        current = null;
    }

    /** After a comment login: the comment the panel held (extras) is kept until the panel shows it again. */
    public static synchronized void reShowCommentView(Bundle extras) {
        pendingComment = extras;
    }
}
