package com.drarivik.browser.news;

import android.os.Bundle;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.drarivik.browser.login.KLoginActivity;
import com.drarivik.browser.news.comment.CommentUtils;
import com.drarivik.browser.news.comment.ReplyComment;

/**
 * The comment panel of the news detail page: signed-in users write a comment (or a reply) that goes
 * to the comment server, guests are sent to sign in first; release drops the one held when the
 * browser closes.
 */
public class CommentManager {
    private static CommentManager current;
    private NewsDetailView detailView;
    private CommentManager$OnClickSendListener callback;
    private AlertDialog dialog;
    private boolean nightMode;

    public static synchronized CommentManager obtain(NewsDetailView detailView) {
        if (current == null) {
            current = new CommentManager();
        }
        current.detailView = detailView;
        return current;
    }

    /** A comment's login came back with it (the login screen's extras), for the panel to show again. */
    private static Bundle pendingComment;

    public static synchronized void release() {
        current = null;
    }

    /** After a comment login: the comment the panel held (extras) is kept until the panel shows it again. */
    public static synchronized void reShowCommentView(Bundle extras) {
        pendingComment = extras;
    }

    public void setCallback(CommentManager$OnClickSendListener callback) {
        this.callback = callback;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    /** Opens the comment box on the news resId; replyId and replyName name the comment replied to, if any. */
    public void showComment(final String resId, String replyId, String replyName, final String extra, int source,
                            NewsItem.CommentStatus status, boolean canComment, boolean canCommentSign) {
        if (!canComment || !canCommentSign || (status != null && !status.isEnabled())) {
            Toast.makeText(detailView.getContext(), "该新闻暂不支持评论", Toast.LENGTH_SHORT).show();
            return;
        }
        reset();
        final EditText input = new EditText(detailView.getContext());
        if (!TextUtils.isEmpty(replyName)) {
            input.setHint("回复 " + replyName);
        }
        final NewsItem item = detailView.currentItem;
        final ReplyComment reply = TextUtils.isEmpty(replyId) ? null : new ReplyComment();
        if (reply != null) {
            reply.parentId = replyId;
            reply.replyUserName = replyName;
        }
        dialog = new AlertDialog.Builder(detailView.getContext(), nightMode
                ? AlertDialog.THEME_DEVICE_DEFAULT_DARK : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton("发表", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        String content = input.getText().toString().trim();
                        if (content.length() > 0) {
                            CommentUtils.sendComment(resId, reply, content, extra, item == null ? "" : item.getTitle(),
                                    item == null ? "" : item.getUrl(), item == null ? "" : item.getCType(), callback);
                        }
                    }
                }).create();
        dialog.show();
    }

    /** A guest signs in before commenting. */
    public void showGuestComment(String resId, String replyId, String replyName, String extra, int source,
                                 NewsItem.CommentStatus status, boolean canComment, boolean canCommentSign) {
        reset();
        Intent intent = new Intent(detailView.getContext(), KLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        detailView.getContext().startActivity(intent);
    }

    /** Closes an open comment box (a new news is shown). */
    public void reset() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
