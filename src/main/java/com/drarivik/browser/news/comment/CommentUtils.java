/*
 * Talks to the news comment server over HttpURLConnection. requestComments GETs a page and turns
 * each JSON entry, and each of its replies, into Comment and ReplyComment objects; sendComment and
 * sendLike POST a JSON body. All three hand their work to TaskExecutor and route every request
 * through call, which appends a path to SERVER, sends the optional body and parses the whole
 * answer as one JSON object. An answer counts as success only when its code field is 0, and
 * listeners are called from inside the task with no switch to the UI thread.
 */
package com.drarivik.browser.news.comment;

import android.net.Uri;

import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.ServerSetting;
import com.drarivik.browser.news.CommentManager$OnClickSendListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * The comment server of the news items: pages of comments (each with its replies), sending a
 * comment or a reply, and liking one. Every call runs in the background and answers its listener.
 */
public class CommentUtils {
    static final String SERVER = "http://news.server.example/comment/";
    public static final int PAGE_SIZE = 10;
    /** Replies shown under a comment before the rest fold away. */
    public static final int REPLY_FOLD_COUNT = 3;

    /** Told the outcome of a request for a page of comments. */
    public interface GetCommentsListener {
        /**
         * offset is the value this request was made with, possibly null. nextCursor is the
         * server's offset field, which is "" when absent because optString defaults to empty.
         * hasMore is false when has_more is missing.
         */
        void onGetSuccess(ArrayList<Comment> comments, String newsId, String offset, String nextCursor, boolean hasMore);

        /**
         * code is the server's non-zero code, or -1 when the answer had none or the request threw.
         * errorInfo is then the server's msg, or the exception message, which String.valueOf turns
         * into the text "null" when the exception has none.
         */
        void onGetFailed(int code, String errorInfo);
    }

    /** Asks for pageSize comments of newsId from offset ("" or "0": the first page). */
    public static void requestComments(final String newsId, final String offset, final int pageSize, final GetCommentsListener listener) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null offset is sent as empty, the same as "". Both values are URL-encoded
                    // so characters such as & cannot split the query. Example: newsId a b, offset
                    // 20, pageSize 10 gives list?contentid=a%20b&offset=20&count=10.
                    JSONObject json = call("list?contentid=" + Uri.encode(newsId) + "&offset=" + Uri.encode(offset == null ? "" : offset)
                            + "&count=" + pageSize, null);
                    // A missing code reads as -1, so an answer without one is a failure, not an
                    // empty page.
                    if (json.optInt("code", -1) != 0) {
                        listener.onGetFailed(json.optInt("code", -1), json.optString("msg"));
                        return;
                    }
                    ArrayList<Comment> comments = new ArrayList<Comment>();
                    JSONArray data = json.optJSONArray("data");
                    // A missing data array yields an empty list, which is still reported as
                    // success.
                    for (int i = 0; data != null && i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        Comment comment = new Comment();
                        fill(comment, item);
                        comment.likeCount = item.optInt("likes");
                        comment.replies = new ArrayList<ReplyComment>();
                        JSONArray replies = item.optJSONArray("replies");
                        for (int j = 0; replies != null && j < replies.length(); j++) {
                            ReplyComment reply = new ReplyComment();
                            fill(reply, replies.getJSONObject(j));
                            // parentId comes from the enclosing comment, not from the reply's own
                            // JSON, so a reply built from this object is sent under the same
                            // top-level comment.
                            reply.parentId = comment.id;
                            reply.replyUserName = replies.getJSONObject(j).optString("reply_user_name", null);
                            comment.replies.add(reply);
                        }
                        comments.add(comment);
                    }
                    listener.onGetSuccess(comments, newsId, offset, json.optString("offset"), json.optBoolean("has_more"));
                } catch (Exception e) {
                    Logger.warn("CommentUtils", "comments of " + newsId, e);
                    listener.onGetFailed(-1, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    /** Sends content as a comment on newsId (a reply when comment is a ReplyComment; extra, where it is JSON, names the replied one). */
    public static void sendComment(final String newsId, final BaseComment comment, final String content, final String extra,
                                   final String title, final String url, final String type, final CommentManager$OnClickSendListener listener) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject().put("contentid", newsId).put("content", content).put("title", title)
                            .put("url", url).put("ctype", type);
                    // A plain comment carries no parent_id; only a ReplyComment adds the top-level
                    // comment it belongs to.
                    if (comment instanceof ReplyComment) {
                        body.put("parent_id", ((ReplyComment) comment).parentId);
                    }
                    if (extra != null && extra.trim().startsWith("{")) { // a page's comment may hand "" or no extra
                        body.put("extra", new JSONObject(extra));
                    }
                    JSONObject json = call("send", body);
                    // The listener hears only of success; a non-zero code, a null listener or an
                    // exception end with at most a log line.
                    if (json.optInt("code", -1) == 0 && listener != null) {
                        // A missing data object becomes an empty one, so every field below reads
                        // as "" instead of throwing.
                        JSONObject sent = json.optJSONObject("data") == null ? new JSONObject() : json.optJSONObject("data");
                        listener.onSend(sent.optString("openid"), sent.optString("name"), sent.optString("avatar"), content,
                                sent.optString("time"), sent.optString("id"), extra);
                    }
                } catch (Exception e) {
                    Logger.warn("CommentUtils", "send on " + newsId, e);
                }
            }
        });
    }

    /** Likes (or takes back the like of) a comment; done runs after the server answered. */
    public static void sendLike(final MainComment comment, final boolean like, final Runnable done) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    call("like", new JSONObject().put("id", comment.id).put("like", like));
                } catch (Exception e) {
                    Logger.warn("CommentUtils", "like " + comment.id, e);
                }
                // done runs whether the request succeeded or threw, still on the background task.
                if (done != null) {
                    done.run();
                }
            }
        });
    }

    /** GET path, or POST body as JSON when it is given; the answer as JSON. */
    static JSONObject call(String path, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.apply(SERVER + path)).openConnection();
        try {
            // With a body, setDoOutput turns the request into a POST; without one it stays a GET.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads until read returns -1 at the end of the stream, buffering the whole answer
                // because JSONObject needs the complete text.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return new JSONObject(out.toString("UTF-8"));
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void fill(BaseComment comment, JSONObject item) {
        comment.id = item.optString("id", null);
        comment.openId = item.optString("openid", null);
        comment.userName = item.optString("name", null);
        comment.avatarUrl = item.optString("avatar", null);
        comment.content = item.optString("content", null);
        comment.createTime = item.optString("time", null);
    }
}
