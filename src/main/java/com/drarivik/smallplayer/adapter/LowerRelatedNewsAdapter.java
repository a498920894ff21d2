/*
 * Backs one list with three row kinds. Positions below the related count are related news, the
 * next position is the comment-input row, and the rest index commentItems. commentItems is a flat
 * list of main comments, their visible replies, fold helpers and one trailing footer. addComments
 * appends a page to that flat list, and loadMoreComments asks CommentUtils for the next page from
 * the stored cursor. clear empties the comments, and reset clears the paging state. Comment rows
 * are counted only while comments are enabled and a news item is set.
 */
package com.drarivik.smallplayer.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cmcm.assistant.R;
import com.drarivik.base.BaseManager;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.news.NewsItem;
import com.drarivik.browser.news.comment.BaseComment;
import com.drarivik.browser.news.comment.Comment;
import com.drarivik.browser.news.comment.CommentFooter;
import com.drarivik.browser.news.comment.CommentUtils;
import com.drarivik.browser.news.comment.HelperComment;
import com.drarivik.browser.news.comment.MainComment;
import com.drarivik.browser.news.comment.ReplyComment;
import com.drarivik.smallplayer.related.RelatedDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The list under the small player: the related news (the one shown first and marked), a row to
 * write a comment, then the comments with their replies (folded past REPLY_FOLD_COUNT) and a footer
 * that counts them and loads more.
 */
public class LowerRelatedNewsAdapter extends BaseAdapter {
    /**
     * These are the row kinds getItemViewType returns. getViewTypeCount returns 3 to match, so a
     * recycled view comes back only to a row of the same kind.
     */
    static final int TYPE_RELATED = 0;
    static final int TYPE_INPUT = 1;
    static final int TYPE_COMMENT = 2;

    final Context context;
    final RelatedDataSource relatedSource;
    ArrayList<NewsItem> newsList;
    HashSet<String> readIds = new HashSet<String>();
    /**
     * commentItems is what the list shows after the input row. mainComments holds only top-level
     * comments, used for duplicate checks and the footer count.
     */
    ArrayList<Object> commentItems = new ArrayList<Object>();
    ArrayList<MainComment> mainComments = new ArrayList<MainComment>();
    /**
     * Maps a comment id to how many of its replies to show; an id that is absent means the fold
     * count.
     */
    HashMap<String, Integer> replyCounts = new HashMap<String, Integer>();
    NewsItem currentNews;
    LowerRelatedNewsAdapter$OnItemClickListener itemClickListener;
    CommentUtils.GetCommentsListener commentsListener;
    ViewGroup relatedContainer;
    private String commentOffset = "";
    private boolean hasMore;
    private boolean loadingComments;
    private boolean commentEnabled = true;
    /**
     * A non-zero value makes the input row show the failure text with a reload click instead of
     * the write prompt.
     */
    private int commentState;
    /**
     * While scrolling, related thumbnails are not loaded, and rows keep the placeholder until they
     * are bound again.
     */
    private boolean scrolling;
    private int lastVisiblePosition;

    public LowerRelatedNewsAdapter(Context context, RelatedDataSource relatedSource) {
        this.context = context;
        this.relatedSource = relatedSource;
    }

    public void setOnItemClickListener(LowerRelatedNewsAdapter$OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setCommentsListener(CommentUtils.GetCommentsListener listener) {
        commentsListener = listener;
    }

    public void setRelatedContainer(ViewGroup container) {
        relatedContainer = container;
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    public void setLastVisiblePosition(int position) {
        lastVisiblePosition = position;
    }

    public void setNews(NewsItem news) {
        currentNews = news;
        // The list must refresh because a null item removes every comment row from getCount.
        notifyDataSetChanged();
    }

    public void setRelatedNews(List<NewsItem> list) {
        // The list is copied on the calling thread, so later changes by the caller do not reach
        // the adapter. A null list stays null.
        ThreadUtils.runOnUiThread(new LowerRelatedNewsAdapter$1(this, list == null ? null : new ArrayList<NewsItem>(list)));
    }

    public void setCommentEnabled(boolean enabled) {
        commentEnabled = enabled;
        notifyDataSetChanged();
    }

    public String getCommentOffset() {
        return commentOffset;
    }

    /** A first page's outcome: code 0 with its comments resets the list, else the error shows. */
    public void setCommentState(ArrayList<Comment> comments, int code) {
        // The code is stored even when comments is null. A non-null list clears the shown comments
        // whatever the code is.
        commentState = code;
        if (comments != null) {
            clear();
        }
    }

    public void onLoadFinished() {
        // Clears the in-flight flag that loadMoreComments checks, which allows the next page
        // request.
        loadingComments = false;
        notifyDataSetChanged();
    }

    public void addComments(ArrayList<Comment> comments, String newsId, String offset, String nextCursor, boolean hasMore) {
        this.hasMore = hasMore;
        // A null cursor is stored as "" so the next request is never passed null.
        commentOffset = nextCursor == null ? "" : nextCursor;
        // The footer is taken off and added again at the end, so each new page lands before it.
        if (!commentItems.isEmpty() && commentItems.get(commentItems.size() - 1) instanceof CommentFooter) {
            commentItems.remove(commentItems.size() - 1);
        }
        for (Comment comment : comments) {
            // Here only identity or an equal id counts as a duplicate. A comment already shown
            // from an earlier page is skipped together with its replies.
            if (containsComment(mainComments, comment, false)) {
                continue;
            }
            mainComments.add(comment);
            commentItems.add(comment);
            int replies = comment.replies == null ? 0 : comment.replies.size();
            Integer shown = replyCounts.get(comment.id);
            // A stored count for this id takes priority, capped at the number of replies there
            // are; otherwise at most REPLY_FOLD_COUNT show. For example, a stored 10 with 4
            // replies shows 4.
            int visible = shown != null ? Math.min(shown, replies) : Math.min(CommentUtils.REPLY_FOLD_COUNT, replies);
            for (int i = 0; i < visible; i++) {
                commentItems.add(comment.replies.get(i));
            }
            // The helper row appears only when the replies exceed the fold count. It is marked
            // expanded when more than the fold count are visible.
            if (replies > CommentUtils.REPLY_FOLD_COUNT) {
                HelperComment helper = new HelperComment();
                helper.parent = comment;
                helper.expanded = visible > CommentUtils.REPLY_FOLD_COUNT;
                commentItems.add(helper);
            }
        }
        CommentFooter footer = new CommentFooter();
        // The footer counts top-level comments only, not replies.
        footer.count = mainComments.size();
        commentItems.add(footer);
        notifyDataSetChanged();
    }

    boolean containsComment(List<MainComment> comments, MainComment comment, boolean sameContent) {
        for (MainComment each : comments) {
            // With sameContent true, equal text also counts as a match. A listed comment with a
            // null id is never matched by id.
            if (each == comment || (each.id != null && each.id.equals(comment.id))
                    || (sameContent && TextUtils.equals(each.content, comment.content))) {
                return true;
            }
        }
        return false;
    }

    public boolean hasComments() {
        return !mainComments.isEmpty();
    }

    /**
     * Empties the comments but keeps the cursor, hasMore and the stored state; reset clears those.
     */
    public void clear() {
        commentItems.clear();
        mainComments.clear();
        replyCounts.clear();
        notifyDataSetChanged();
    }

    public void reset() {
        commentOffset = "";
        hasMore = false;
        loadingComments = false;
        commentState = 0;
        notifyDataSetChanged();
    }

    /** The footer's "more": the next page of comments. */
    void loadMoreComments() {
        // Each guard blocks a request: no item, no further page, a request already in flight, or
        // no listener to deliver to. The flag set here stays until onLoadFinished or reset.
        if (currentNews != null && hasMore && !loadingComments && commentsListener != null) {
            loadingComments = true;
            CommentUtils.requestComments(currentNews.getContentId(), commentOffset, CommentUtils.PAGE_SIZE, commentsListener);
        }
    }

    /** The last related news was reached: the comments after it load on. */
    public void onScrollToTail() {
        loadMoreComments();
    }

    /** The header's "more": the related list scrolls into view by its first item. */
    public void showMore() {
        if (relatedContainer != null) {
            // Toggles the container between VISIBLE and GONE, and does nothing before
            // setRelatedContainer has been called.
            relatedContainer.setVisibility(relatedContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /** Asks for the text of a comment (or a reply) on newsId and sends it. */
    public void showCommentInput(final String newsId, final BaseComment comment, final String extra, final String title,
                                 final String url, final String type) {
        final EditText input = new EditText(context);
        // Only a reply whose user name is known gets the "@name" hint.
        if (comment instanceof ReplyComment && ((ReplyComment) comment).replyUserName != null) {
            input.setHint("@" + ((ReplyComment) comment).replyUserName);
        }
        new AlertDialog.Builder(context).setView(input)
                .setPositiveButton(R.string.player_send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String content = input.getText().toString().trim();
                        // Text made only of whitespace trims to empty, and then nothing is sent;
                        // the dialog closes either way.
                        if (!content.isEmpty()) {
                            CommentUtils.sendComment(newsId, comment, content, extra, title, url, type,
                                    new LowerRelatedNewsAdapter$8(LowerRelatedNewsAdapter.this, comment, newsId));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    void onCommentSent(BaseComment comment) {
        // The update is posted to the UI thread, so the send result can arrive on any thread.
        ThreadUtils.runOnUiThread(new LowerRelatedNewsAdapter$9(this, comment));
    }

    public void release() {
        ThreadUtils.runOnUiThread(new LowerRelatedNewsAdapter$7(this));
    }

    private int relatedCount() {
        return newsList == null ? 0 : newsList.size();
    }

    private boolean showsComments() {
        return commentEnabled && currentNews != null;
    }

    @Override
    public int getCount() {
        // Three related news and four comment items give 3 + 1 + 4 = 8 rows. With comments off,
        // only the 3 remain.
        return relatedCount() + (showsComments() ? 1 + commentItems.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        int related = relatedCount();
        if (position < related) {
            return newsList.get(position);
        }
        // The input row has no item and returns null. Position related + 1 maps to
        // commentItems[0].
        return position == related ? null : commentItems.get(position - related - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        int related = relatedCount();
        // With 3 related news, positions 0 to 2 are related rows, 3 is the input row, and 4 onward
        // are comment rows.
        return position < related ? TYPE_RELATED : position == related ? TYPE_INPUT : TYPE_COMMENT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_RELATED) {
            return relatedView(position, convertView, parent);
        }
        // A recycled text row keeps the previous row's click, long click and tag, so all three are
        // cleared before this row sets its own.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setPadding(24, 16, 24, 16);
        text.setOnClickListener(null);
        text.setTag(null);
        text.setOnLongClickListener(null);
        if (type == TYPE_INPUT) {
            text.setText(commentState != 0 ? context.getString(R.string.player_comments_failed) : context.getString(R.string.player_write_comment));
            // After a failed first page, the input row's click uses LowerRelatedNewsAdapter$11,
            // the same listener class the footer uses.
            text.setOnClickListener(commentState != 0 ? new LowerRelatedNewsAdapter$11(this) : new LowerRelatedNewsAdapter$2(this));
            return text;
        }
        Object item = getItem(position);
        if (item instanceof MainComment) {
            MainComment comment = (MainComment) item;
            // A liked comment gets a check mark, and a null createTime shows as nothing.
            text.setText(comment.userName + ": " + comment.content + "  " + context.getString(R.string.player_like) + " " + comment.likeCount
                    + (comment.liked ? " ✓" : "") + "  " + nonNull(comment.createTime));
            text.setTag(comment);
            text.setOnClickListener(new LowerRelatedNewsAdapter$4(this, comment.id, comment.userName));
            text.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so no ordinary click follows it.
                    new LowerRelatedNewsAdapter$3(LowerRelatedNewsAdapter.this).onClick(v);
                    return true;
                }
            });
        } else if (item instanceof ReplyComment) {
            ReplyComment reply = (ReplyComment) item;
            // Replies are indented and name whom they answer when replyUserName is set.
            text.setText("    " + reply.userName + (reply.replyUserName != null ? " @" + reply.replyUserName : "") + ": " + reply.content);
            text.setOnClickListener(new LowerRelatedNewsAdapter$5(this, reply.id, reply.parentId, reply.userName, reply.openId));
        } else if (item instanceof HelperComment) {
            final HelperComment helper = (HelperComment) item;
            text.setText(helper.expanded ? R.string.player_fold_replies : R.string.player_more_replies);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new LowerRelatedNewsAdapter$10(LowerRelatedNewsAdapter.this).onHelperClick(helper);
                }
            });
        } else if (item instanceof CommentFooter) {
            // The load-more text is appended only while hasMore is true, but the click is set
            // either way.
            text.setText(context.getString(R.string.player_comment_count, ((CommentFooter) item).count)
                    + (hasMore ? "  " + context.getString(R.string.load_more) : ""));
            text.setOnClickListener(new LowerRelatedNewsAdapter$11(this));
        }
        return text;
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    private View relatedView(int position, View convertView, ViewGroup parent) {
        NewsItem news = newsList.get(position);
        RelatedNewsHolder holder;
        // The view is inflated again when there is none or its tag is not a holder, so a view of
        // another shape is never reused for a related row.
        if (convertView == null || !(convertView.getTag() instanceof RelatedNewsHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_small_video_related_news, parent, false);
            holder = new RelatedNewsHolder();
            holder.container = convertView.findViewById(R.id.new_item_text_container);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.trdNewsImg);
            holder.titleView = (TextView) convertView.findViewById(R.id.newsTitle);
            convertView.setTag(holder);
        } else {
            holder = (RelatedNewsHolder) convertView.getTag();
        }
        holder.key = news.getContentId();
        // The row at the data source's current index gets the selected background, which marks the
        // current item.
        boolean current = relatedSource != null && relatedSource.getCurrentIndex() == position;
        holder.container.setBackgroundResource(current ? R.drawable.small_video_related_item_bg_selected
                : R.drawable.small_video_related_item_bg_normal);
        holder.titleView.setText(news.getTitle());
        // Clearing first stops a load started for this recycled view's earlier news from landing
        // on the new row, and the placeholder shows during the wait.
        Glide.clear(holder.thumbnail);
        holder.thumbnail.setImageResource(R.drawable.news_default_image);
        // Only the first image is loaded, and only when the list is not scrolling and that image
        // address is non-empty.
        if (!scrolling && !news.getImageList().isEmpty() && !TextUtils.isEmpty(news.getImageList().get(0))) {
            Glide.with(BaseManager.getAppContext()).load(news.getImageList().get(0)).asBitmap().into(holder.thumbnail);
        }
        // A new listener is made on each bind, carrying this row's news and position.
        convertView.setOnClickListener(new LowerRelatedNewsAdapter$6(this, news, position));
        return convertView;
    }
}
