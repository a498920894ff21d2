/*
 * Drives the scrolling area under a video player: a pull-to-refresh list with a header for the
 * current news, an adapter holding related news and paged comments, and a bottom toolbar. The
 * related data source reports states through onNotify, which mostly posts codes to scrollHandler;
 * the handler sets the header's error look, pushes the news and related list into the adapter,
 * then calls scrollToPosition. Comments are fetched a page at a time from the adapter's offset,
 * and commentsListener applies each result on the UI thread only while the news id and offset
 * still match. Header and toolbar clicks meet in onClick, and scrollMode with savedPosition lets
 * the comment button jump between the comments and the earlier spot.
 */
package com.drarivik.smallplayer;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cmcm.browser.favorite.FavoriteNewsHelper;
import com.drarivik.base.BaseManager;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.base.utils.ClickReporter;
import com.drarivik.base.utils.DeviceUtils;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.news.NewsItem;
import com.drarivik.browser.news.NewsManager;
import com.drarivik.browser.news.comment.Comment;
import com.drarivik.browser.news.comment.CommentUtils;
import com.drarivik.browser.news.sdk.ReportCollector;
import com.drarivik.browser.share.ShareTarget;
import com.drarivik.browser.ui.pulltorefresh.PullMode;
import com.drarivik.browser.ui.pulltorefresh.PullToRefreshAndLoadMoreListView;
import com.drarivik.browser.ui.pulltorefresh.PullToRefreshBase;
import com.drarivik.browser.ui.pulltorefresh.PullToRefreshBase$OnPullEventListener;
import com.drarivik.browser.ui.pulltorefresh.PullToRefreshBase$State;
import com.drarivik.media.utils.MediaLogger;
import com.drarivik.smallplayer.Interface.IRelatedCallback;
import com.drarivik.smallplayer.activity.NewsDetailPlayerActivity;
import com.drarivik.smallplayer.adapter.LowerRelatedNewsAdapter;
import com.drarivik.smallplayer.adapter.LowerRelatedNewsAdapter$OnItemClickListener;
import com.drarivik.smallplayer.related.RelatedDataSource;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The constructor registers this object with the data source as its callback, and it serves as the
 * click listener for both the header and the toolbar.
 */
public class NewsDetailPlayerLower implements View.OnClickListener, com.drarivik.smallplayer.Interface.IRelatedCallback {
    //播放器下方布局
    PullToRefreshAndLoadMoreListView listView;

    //下方布局里面的内容
    RelatedDataSource relatedSource;

    /**
     * The header is added as a list header view, so its count shifts every position computed in
     * scrollToPosition and updatePosition.
     */
    NewsDetailPlayerLowerHeaderLayout headerLayout;

    //滚动内容的区域
    LowerRelatedNewsAdapter adapter;

    //底部工具栏
    NewsDetailPlayerLowerToolbar toolbar;

    //直接显示的item
    NewsItem news = null;

    //2 滚动到评论，1 回到之前的位置，-1 不滚动
    int scrollMode = -1;
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Scrolling is on while the list moves and off when idle, which also refreshes the rows.
            switch (scrollState) {
                case SCROLL_STATE_FLING:
                    adapter.setScrolling(true);
                    break;
                case SCROLL_STATE_IDLE:
                    adapter.setScrolling(false);
                    adapter.notifyDataSetChanged();
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    adapter.setScrolling(true);
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Every scroll callback, not only state changes, reports the last visible data row to
            // the adapter.
            updatePosition(view);
        }
    };
    /**
     * A Handler built with no Looper argument binds to the looper of the constructing thread, so
     * this object must be created on a thread that has one, normally the UI thread that owns these
     * views.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 301 clears the header error and 302 sets it; any other code skips both and only
            // does the refresh below.
            if (msg.what == 301) {
                headerLayout.setError(false);
            } else if (msg.what == 302) {
                headerLayout.setError(true);
            }
            // Whatever the code, the adapter gets the current news and related list again and the
            // list is repositioned for the current scrollMode.
            if (adapter != null) {
                adapter.setNews(news);
                adapter.setRelatedNews(relatedSource.getNewsList());
            }
            if (listView != null && adapter != null) {
                scrollToPosition();
            }
        }
    };
    //评论加载结果的回调
    CommentUtils.GetCommentsListener commentsListener = new CommentUtils.GetCommentsListener() {

        // Results may arrive off the UI thread, so all work is posted there; a result is used only
        // while news is set and its content id equals the returned newsId, otherwise it is only
        // logged.
        @Override
        public void onGetSuccess(final ArrayList<Comment> comments, final String newsId, final String offset, final String nextCursor, final boolean hasMore) {
            ThreadUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (news == null) {
                        MediaLogger.getInstance().log("NewsDetailPlayerLower==getComments Succeeded,News is null");
                    } else if (newsId != null && newsId.equals(news.getContentId())) {
                        if (adapter != null) {
                            // The page was requested at a given offset; if the adapter's offset
                            // has since become something else, the result is dropped and the
                            // footer is left as it is.
                            String currentOffset = adapter.getCommentOffset();
                            // 请求期间偏移已变化，丢弃这次结果
                            if (!currentOffset.equals(offset)) {
                                MediaLogger.getInstance()
                                        .log("NewsDetailPlayerLower==getComments Succeeded,offsetChanged,cOffset:" + currentOffset + " rOffset:"
                                        + offset);
                                return;
                            }
                        }
                        listView.setCanLoadMore(hasMore);
                        if (adapter != null) {
                            boolean firstRequest;
                            // An empty or "0" offset marks the first page: the comment state is
                            // replaced with this list and code 0 before appending, so offset ""
                            // sets firstRequest, while offset "20" only appends.
                            if (!TextUtils.isEmpty(offset) && !offset.equals("0")) {
                                firstRequest = false;
                            } else {
                                adapter.setCommentState(comments, 0);
                                adapter.onLoadFinished();
                                MediaLogger.getInstance().log("NewsDetailPlayerLower==getComments Succeeded,first request");
                                firstRequest = true;
                            }
                            adapter.addComments(comments, newsId, offset, nextCursor, hasMore);
                            // Only the first page triggers repositioning, so a pending jump to the
                            // comments lands once they exist, and later pages do not move the
                            // list.
                            if (firstRequest) {
                                scrollToPosition();
                            }
                        }
                        // The load-more footer is finished for every result that passed both
                        // checks.
                        listView.onLoadMoreComplete(true);
                    } else {
                        MediaLogger.getInstance().log("NewsDetailPlayerLower==getComments Succeeded,resId changed");
                    }
                }
            });
        }

        @Override
        public void onGetFailed(final int code, String errorInfo) {
            ThreadUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.setCommentState(null, code);
                        adapter.onLoadFinished();
                    }
                    listView.onLoadMoreComplete(true);
                }
            });
        }
    };

    /**
     * Pull-to-refresh only logs; load-more fetches the next comment page.
     */
    private PullToRefreshAndLoadMoreListView.OnLoadListener loadMoreListener = new PullToRefreshAndLoadMoreListView.OnLoadListener() {

        @Override
        public void onPullToRefresh() {
            Logger.debug("NewsDetailPlayerLower", "onPullToRefresh");
        }

        @Override
        public void onLoadMore() {
            Logger.debug("NewsDetailPlayerLower", "onLoadMore");
            // With no news, no inner news or commenting disabled, the footer is finished at once
            // so it does not stay in the loading state.
            if (news == null || news.getNews() == null || !news.canComment()) {
                listView.onLoadMoreComplete(true);
                return;
            }
            // The page is requested from the adapter's current offset, and its result comes back
            // through commentsListener.
            CommentUtils.requestComments(news.getContentId(), adapter.getCommentOffset(), CommentUtils.PAGE_SIZE, getCommentsListener());
        }
    };

    private PullToRefreshBase$OnPullEventListener pullEventListener = new PullToRefreshBase$OnPullEventListener() {

        @Override
        public void onPullEvent(PullToRefreshBase base, PullToRefreshBase$State state, PullMode direction) {
            Logger.debug("NewsDetailPlayerLower", "onPullEvent state:" + state + " direction:" + direction);
        }
    };

    /**
     * First visible position captured on a jump to the comments and restored by mode 1.
     */
    int savedPosition = 0;

    // Set once mode 2 has saved its position, so a repeated jump keeps the original spot.
    boolean positionSaved = false;

    /**
     * Runs on the UI thread. Mode 2 saves the position once, then selects header count plus
     * related count plus one: with 1 header and 5 related items it selects row 7. Mode 1 restores
     * the saved row, and mode -1 does nothing.
     */
    final void scrollToPosition() {
        ThreadUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (scrollMode == 2) {
                    if (!positionSaved) {
                        savedPosition = ((ListView) listView.getRefreshableView()).getFirstVisiblePosition();
                        positionSaved = true;
                    }
                    if (relatedSource.getNewsList() != null) {
                        int length = ((ListView) listView.getRefreshableView()).getHeaderViewsCount() + relatedSource.getNewsList().size() + 1;

                        ((ListView) listView.getRefreshableView()).setSelection(length);
                    } else {
                        // With no related list the selection is just past the header views, for
                        // example row 2 with one header.
                        int length = ((ListView) listView.getRefreshableView()).getHeaderViewsCount() + 1;

                        ((ListView) listView.getRefreshableView()).setSelection(length);
                    }
                } else if (scrollMode != -1) {
                    ((ListView) listView.getRefreshableView()).setSelection(savedPosition);
                    // Clearing the flag lets the next jump to the comments capture a fresh
                    // position.
                    positionSaved = false;
                }
            }
        });
    }

    Context context;

    /**
     * Views are built before the callback is registered, so notifications through this
     * registration find the list, header and adapter already made.
     */
    public NewsDetailPlayerLower(Context context, RelatedDataSource relatedDataSource, ViewGroup lowerLayout, ViewGroup relatedLayout) {
        this.context = context;
        this.relatedSource = relatedDataSource;
        initViews(lowerLayout, relatedLayout);
        relatedDataSource.addCallback(this);
    }


    /**
     * 202 maps to mode 2, -1 to -1, and any other value to 1, so setScrollMode(0) gives 1; the
     * flag is cleared so the next mode-2 jump saves a new position.
     */
    public void setScrollMode(int mode) {
        positionSaved = false;
        if (mode == 202) {
            this.scrollMode = 2;
        } else if (mode == -1) {
            this.scrollMode = -1;
        } else this.scrollMode = 1;
    }

    /**
     * The adapter and header take the item first; comment paging is then turned off until the
     * first page's hasMore turns it back on in onGetSuccess.
     */
    public void setNews(NewsItem item) {
        this.news = item;
        adapter.setNews(item);
        if (headerLayout != null)
            headerLayout.setNews(item);
        if (this.news != null && this.news.getNews() != null && adapter != null) {
            this.news.canComment();
            listView.setCanLoadMore(false);
            adapter.setCommentEnabled(this.news.canComment());
        }
        // The shared share image is cleared on every call, so a news item without images does not
        // keep the previous one.
        ShareTarget.imageUrl = null;
        if (this.news != null && this.news.getImageUrls() != null && this.news.getImageUrls().size() >= 1) {

            ShareTarget.imageUrl = (String) this.news.getImageUrls().get(0);
            Logger.debug("NewsDetailPlayerLower", "setRefererNews imgUrl:" + ShareTarget.imageUrl);

            ThreadUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The URL is read again when the task runs, so a later setNews or
                    // clearShareState that changed it takes effect.
                    String url = ShareTarget.imageUrl;
                    if (!TextUtils.isEmpty(url) && ThreadUtils.isUiThread()) {
                        Glide.with(BaseManager.getAppContext()).load(url).asBitmap().into(ShareTarget.imageTarget);
                    }
                }
            });
        }
        if (this.news != null && toolbar != null) {
            // The favorite helper is pointed at this news so the favorite button in onClick acts
            // on it.
            FavoriteNewsHelper.getInstance().setNews(item.getNews());
            toolbar.updateFavoriteState();
            // The count string goes through Integer.parseInt, so "00" is shown as "0" while "7" is
            // shown as is; a null or non-numeric count makes parseInt throw NumberFormatException.
            toolbar.setCommentCount(Integer.parseInt(this.news.getCommentCount()) == 0 ? "0" : this.news.getCommentCount());
        }
    }

    public void updateTitle() {
        // The title comes from the activity's static current news, not from the news field here.
        if (NewsDetailPlayerActivity.getCurrentNews() != null && headerLayout != null) {
            headerLayout.setTitle(NewsDetailPlayerActivity.getCurrentNews().getTitle());
        }
    }

    /**
     * The header is added before setAdapter, which older ListView versions need for header views
     * to show. The adapter is made only once and gets commentsListener and the related container.
     */
    private void initViews(ViewGroup lowerLayout, ViewGroup relatedLayout) {
        listView = (PullToRefreshAndLoadMoreListView) lowerLayout.findViewById(R.id.related_listview);
        // Overscroll glow is allowed only where the device utility says it is supported.
        if (DeviceUtils.supportsOverScroll()) {
            listView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        } else {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        //设置下拉刷新的监听
        listView.setOnLoadListener(loadMoreListener);
        //设置下拉事件监听
        listView.setOnPullEventListener(pullEventListener);
        headerLayout = new NewsDetailPlayerLowerHeaderLayout(context);
        if (headerLayout != null)
            headerLayout.setOnClickListenerCallback(this);
        ((ListView) listView.getRefreshableView()).addHeaderView(headerLayout);

        //设置尾部的内容

        View view = LayoutInflater.from(context).inflate(R.layout.news_footer_item, null);

        TextView txt = (TextView) view.findViewById(R.id.footer_text);
        txt.setText(R.string.load_more);
        listView.setLoadMoreView(view);


        if (adapter == null) {
            adapter = new LowerRelatedNewsAdapter(context, relatedSource);
            adapter.setRelatedContainer(relatedLayout);
            adapter.setCommentsListener(commentsListener);
        }
        adapter.setOnItemClickListener(new LowerRelatedNewsAdapter$OnItemClickListener() {

            @Override
            public void onItemClick(NewsItem newsItem, int position) {
                // A click reports the current and clicked content ids with the related list size,
                // then asks the data source to select that position.
                if (newsItem != null) {
                    ShareReporter.report(true, news.getContentId(), newsItem.getContentId(), String.valueOf(relatedSource.getNewsList().size()), "1");
                    relatedSource.selectNews(position, false);
                }
            }

        });

        //底部工具栏的设置
        toolbar = new NewsDetailPlayerLowerToolbar(context, lowerLayout);
        if (toolbar != null) {
            toolbar.setOnViewClickListener(this);
        }

        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);
        // Initial colors follow the current night-mode setting.
        setNightMode(BrowserSettings.getInstance().isNightMode());

    }

    /**
     * Both branches set the wrapper and the inner list to the matching background color and send
     * the related list to the adapter again.
     */
    public void setNightMode(boolean flag) {

        if (flag) {
            if (listView != null) {
                listView.setBackgroundResource(R.color.news_item_bg_night);
                ((ListView) listView.getRefreshableView()).setBackgroundResource(R.color.news_item_bg_night);
            }
            if (adapter != null) {
                adapter.setRelatedNews(relatedSource.getNewsList());
            }
        } else {
            if (listView != null) {
                listView.setBackgroundResource(R.color.news_item_bg);
                ((ListView) listView.getRefreshableView()).setBackgroundResource(R.color.news_item_bg);
            }
            if (adapter != null) {
                adapter.setRelatedNews(relatedSource.getNewsList());
            }
        }
    }

    @Override
    public void onNotify(int state) {
        Logger.info("NewsDetailPlayerLower", "IRelatedCabllback:notify " + " state=" + state);
        switch (state) {
            case 502:
                scrollHandler.sendEmptyMessage(301);
                break;
            case 503:
            case 504:
            case 505:
                scrollHandler.sendEmptyMessage(302);
                break;

            case 501:
                if (headerLayout != null)
                    headerLayout.setTitle(((NewsItem) relatedSource.getNewsList().get(relatedSource.getCurrentIndex())).getTitle());

                if (adapter != null)
                    adapter.notifyDataSetChanged();
                break;
            case 508:
                if(adapter != null)
                    adapter.onScrollToTail();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Nothing happens until news is set; the captured item is what the like branch reads.
        final NewsItem item = news;
        if(item == null)
            return;

        switch (view.getId()) {
            case R.id.news_comment_back:
                relatedSource.goBack();
                break;
            case R.id.news_comment_list:
            case R.id.player_toolbar_comments:
                // Both comment buttons send action 4, and only the comment-list button reports the
                // click.
                relatedSource.handleAction(4);
                if (view.getId() == R.id.news_comment_list)
                    ClickReporter.onClick(false, "lbandroid_nvideo_toolbar_comment", "act", "2");
                break;
            case R.id.player_toolbar_action1:
                relatedSource.handleAction(1);
                break;
            case R.id.news_comment_share:
                relatedSource.handleAction(2);
                break;
            case R.id.player_toolbar_action3:
                relatedSource.handleAction(3);
                break;
            case R.id.news_comment_sendMsg:
                openCommentEditor();
                ClickReporter.onClick(false, "lbandroid_nvideo_toolbar_comment", "act", "0");

                break;
            case R.id.news_comment_favorite:
                // The favorite toggle runs on a background executor, while the toast and toolbar
                // refresh are posted back to the UI thread.
                pulseView(view);
                TaskExecutor.execute(new Runnable() {

                    @Override
                    public void run() {

                        if (FavoriteNewsHelper.getInstance().isFavorite()) {
                            FavoriteNewsHelper.getInstance().removeFavorite();
                            ThreadUtils.postOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, R.string.cancle_collect, Toast.LENGTH_SHORT).show();
                                    if (toolbar != null)
                                        toolbar.updateFavoriteState();
                                }
                            });
                        } else {
                            FavoriteNewsHelper.getInstance().addFavorite();
                            ThreadUtils.postOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, R.string.successful_collect, Toast.LENGTH_SHORT).show();
                                    if (toolbar != null)
                                        toolbar.updateFavoriteState();
                                }
                            });

                        }
                    }
                });
                break;
            case R.id.news_comment_full:
                // Toggles 2 and 1, and from -1 goes to 2; positionSaved is not reset here, so a
                // new spot is saved only after a restore has cleared it.
                if (scrollMode == 2) {
                    scrollMode = 1;
                } else {
                    scrollMode = 2;
                }
                scrollToPosition();
                ClickReporter.onClick(false, "lbandroid_nvideo_toolbar_comment", "act", "1");

                break;
                //点赞
            case R.id.news_comment_like_num:

                Logger.info("share", "like");
                //查看文章是不是已经点赞了
                String url = item
                        .getContentId();
                ImageView img = (ImageView) view.findViewById(R.id.news_comment_like_img);
                // The like state lives in NewsManager, and the item's own count is not changed:
                // with likeCount 10, liking shows "11" and unliking shows "10".
                if (!NewsManager.getInstance().isLiked(url)) {
                    img.setImageResource(R.drawable.detail_praise_light);

                    NewsManager.getInstance().markLiked(item.getContentId());

                    // The number view is a sibling of the clicked view, so it is found through the
                    // parent.
                    ViewGroup parentLayout = (ViewGroup) view.getParent();
                    TextView text = (TextView) parentLayout.findViewById(R.id.news_comment_like_number);
                    text.setText("" + (item.getLikeCount() + 1));

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("type", "2");
                    BehaviorLogManager.onClick("new_small_video_click",
                            "like", map);

                    // Only a new like is reported, to the behavior log and to ReportCollector;
                    // unliking reports nothing.
                    ReportCollector.getInstance().reportClick(item);

                    HashMap<String, String> click = new HashMap<String, String>();
                    click.put("ctype", item.getCType());
                    click.put("display", item.getDisplay());
                    click.put("contentid", item.getContentId());
                    click.put("click", "2");
                    // 上报数据
                    BehaviorLogManager
                            .logEventChecked(false, "lbandroid_news_list",
                                    "click", click);
                    ReportCollector.getInstance().reportFromDetail(item);
                } else {
                    img.setImageResource(BrowserSettings.getInstance()
                            .isNightMode() ? R.drawable.detail_praise_dark
                            : R.drawable.player_praise
                    );
                    NewsManager.getInstance().unmarkLiked(item.getContentId());
                    ViewGroup parentLayout = (ViewGroup) view.getParent();
                    TextView text = (TextView) parentLayout.findViewById(R.id.news_comment_like_number);
                    text.setText("" + item.getLikeCount());
                }
                break;
            case R.id.news_header_more:
                if (adapter != null)
                    adapter.showMore();
                break;
            default:
                break;
        }

    }

    /**
     * Scales the view on both axes up to 1.6 times and back over 600 ms.
     */
    private void pulseView(View v) {
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.6f, 1.0f);
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.6f, 1.0f);
        ObjectAnimator mfacea = ObjectAnimator.ofPropertyValuesHolder(v, holder1, holder2);
        mfacea.setDuration(600);
        mfacea.start();
    }

    //清空存储的值
    public void clearShareState() {
        ShareTarget.imageUrl = null;
        ShareTarget.imageTarget.bitmap = null;
    }

    public CommentUtils.GetCommentsListener getCommentsListener() {
        return commentsListener;
    }

    // 加载评论
    public void loadComments() {
        // Same guard as onLoadMore, but it returns quietly without touching the footer.
        if(news == null || news.getNews() == null || !news.canComment())
            return;

        if (adapter != null && news != null)
            CommentUtils.requestComments(news.getContentId(), adapter.getCommentOffset(), CommentUtils.PAGE_SIZE, getCommentsListener());
    }


    public void showError() {
        // Goes through the handler like states 503 to 505, so it also refreshes the adapter and
        // repositions the list.
        scrollHandler.sendEmptyMessage(302);
    }

    public boolean hasContent() {
        if (adapter == null)
            return false;
        // Content here means the adapter holds comments; related news alone does not count.
        return adapter.hasComments();
    }

    public void refresh() {
        if (adapter != null) {
            // Clears the adapter's data and then resets its state.
            adapter.clear();
            adapter.reset();
        }
    }

    public void finishLoadMore() {
        // Ends both the list footer and the adapter's loading state.
        if (listView != null)
            listView.onLoadMoreComplete(true);
        if (adapter != null)
            adapter.onLoadFinished();
    }

    private void openCommentEditor() {
        if (news != null && adapter != null) {
            Comment comment = new Comment();
            // A new empty Comment with a null third argument is passed along with the news id,
            // title, url and type.
            adapter.showCommentInput(news.getContentId(), comment, null, news.getTitle(), news.getUrl(), news.getCType());
        }
    }

    private void updatePosition(AbsListView view) {
        if (listView != null && adapter != null) {
            // Converts the list position to a data position: last visible 6 with 1 header gives 6,
            // one past the 0-based index 5.
            int pos = view.getLastVisiblePosition() -
                    ((ListView) listView.getRefreshableView()).getHeaderViewsCount() + 1;
            adapter.setLastVisiblePosition(pos);
        }
    }
}
