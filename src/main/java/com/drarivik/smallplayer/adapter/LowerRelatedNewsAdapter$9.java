/*
 * Puts a comment that was just sent into the adapter's lists. A top-level comment goes to the
 * front of mainComments and of the shown items, raising the footer count when one ends the list. A
 * reply goes right below its parent; once the parent has as many replies as the fold count, the
 * oldest visible reply is hidden behind a collapsed helper row that LowerRelatedNewsAdapter$10
 * expands. The new reply is added to the parent's replies only after the shown list is updated, so
 * the size checks see the count before it.
 */
package com.drarivik.smallplayer.adapter;

import com.drarivik.browser.news.comment.BaseComment;
import com.drarivik.browser.news.comment.CommentFooter;
import com.drarivik.browser.news.comment.CommentUtils;
import com.drarivik.browser.news.comment.HelperComment;
import com.drarivik.browser.news.comment.MainComment;
import com.drarivik.browser.news.comment.ReplyComment;
import com.drarivik.media.utils.MediaLogger;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 评论发送成功后刷新评论列表
 */
class LowerRelatedNewsAdapter$9 implements Runnable {
    final LowerRelatedNewsAdapter adapter;
    final BaseComment comment;

    LowerRelatedNewsAdapter$9(LowerRelatedNewsAdapter adapter, BaseComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void run() {
        if (comment instanceof MainComment) {
            if (adapter.mainComments == null) {
                adapter.mainComments = new ArrayList();
            }
            // When containsComment reports the comment as present, only a log line is written and
            // nothing else changes.
            if (adapter.containsComment(adapter.mainComments, (MainComment) comment, false)) {
                MediaLogger.getInstance().log("LowerRelatedNewsAdapter==onSend mainComment exist");
            } else {
                adapter.mainComments.add(0, (MainComment) comment);
                // A trailing CommentFooter's count is raised to include the new comment.
                if (adapter.commentItems != null && adapter.commentItems.size() > 0 && (adapter.commentItems.get(adapter.commentItems.size() - 1) instanceof CommentFooter)) {
                    CommentFooter footer = (CommentFooter) adapter.commentItems.get(adapter.commentItems.size() - 1);
                    footer.count++;
                }
                if (adapter.commentItems == null) {
                    adapter.commentItems = new ArrayList();
                }
                adapter.commentItems.add(0, comment);
                MediaLogger.getInstance().log("LowerRelatedNewsAdapter==onSend mainComment:" + comment.content);
                adapter.notifyDataSetChanged();
            }
        } else if (comment instanceof ReplyComment) {
            Iterator iterator;
            int parentIndex;
            String parentId = ((ReplyComment) comment).parentId;
            MainComment parent = null;
            // The parent is looked up by id among the top-level comments; without a match nothing
            // changes.
            if (parentId != null) {
                iterator = adapter.mainComments.iterator();

                while (iterator.hasNext()) {
                    MainComment candidate = (MainComment) iterator.next();
                    if (parentId.equals(candidate.id)) {
                        parent = candidate;
                        break;
                    }
                }
            }

            if (parent != null) {
                parentIndex = adapter.commentItems.indexOf(parent);
                // A parent missing from the shown items is only logged, and the reply is not added
                // to its replies either.
                if (parentIndex < 0) {
                    MediaLogger.getInstance().log("LowerRelatedNewsAdapter==onSend replyComment,parent not exist");
                } else {
                    // Fewer replies than the fold count means all are visible, so the new one
                    // simply goes right below the parent.
                    if (parent.replies == null || parent.replies.size() < CommentUtils.REPLY_FOLD_COUNT) {
                        if (parent.replies == null) {
                            parent.replies = new ArrayList();
                        }

                        adapter.commentItems.add(parentIndex + 1, comment);
                        adapter.notifyDataSetChanged();
                    } else if (parent.replies.size() == CommentUtils.REPLY_FOLD_COUNT) {
                        // 回复数刚好达到折叠数: 隐藏最后一条并加入展开项
                        adapter.commentItems.remove(parent.replies.get(CommentUtils.REPLY_FOLD_COUNT - 1));
                        adapter.commentItems.add(parentIndex + 1, comment);
                        HelperComment helperComment = new HelperComment();
                        helperComment.parent = parent;
                        helperComment.expanded = false;
                        adapter.commentItems.add(CommentUtils.REPLY_FOLD_COUNT + parentIndex + 1, helperComment);
                        adapter.notifyDataSetChanged();
                    } else {
                        // With more replies than the fold count a helper row already exists; the
                        // scan finds the one for this parent.
                        int i = 0;

                        while (i < adapter.commentItems.size()) {
                            if (adapter.commentItems.get(i) instanceof HelperComment) {
                                HelperComment helper = (HelperComment) adapter.commentItems.get(i);
                                if (parentId.equals(helper.parent.id)) {
                                    if (!helper.expanded) {
                                        // 折叠状态: 移除展开项前最后一条可见回复
                                        adapter.commentItems.remove(i - 1);
                                        adapter.commentItems.add(parentIndex + 1, comment);
                                        adapter.notifyDataSetChanged();
                                        break;
                                    }

                                    // When expanded, every reply is shown, so the new one is only
                                    // inserted.
                                    adapter.commentItems.add(parentIndex + 1, comment);
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }

                            ++i;
                        }
                    }

                    // Newest first, matching the order in which rows are inserted below the
                    // parent. If no helper for this parent was found, the reply is recorded here
                    // but not shown.
                    parent.replies.add(0, (ReplyComment) comment);
                    MediaLogger.getInstance().log("LowerRelatedNewsAdapter==onSend replyComment:" + ((ReplyComment) comment).content);
                }
            }
        }

    }
}
