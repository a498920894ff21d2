package com.drarivik.browser.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.cmcm.assistant.R;
import com.drarivik.base.EmptyKLoadListener;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.ui.widget.ShareDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Stack;

/**
 * The news page of a tab or of the lock-screen detail activity: the channel's list with a detail
 * page (and a subject page) stacked over it. pageStack holds 1 for an open detail page and 2 for
 * an open subject page; navigating back pops it and returns to the list when it empties.
 */
public class KNewsLocalWebView extends FrameLayout {
    /** Told when the page's address changes (a detail page opens as "local://news/"). */
    public interface UrlListener {
        void onUrlChanged(String url);
    }

    /** A subject's page: the subject's news list over the channel list. */
    public static class SubjectView extends FrameLayout {
        private final NewsListView newsListView;

        public SubjectView(Context context, NewsListView newsListView) {
            super(context);
            this.newsListView = newsListView;
            addView(newsListView);
        }

        public NewsListView getNewsListView() {
            return newsListView;
        }

        /** Leaving the subject page ends its list's reading time. */
        public void onLeave() {
            newsListView.reportStayTime();
        }
    }

    final Context mContext;
    NewsDetailView detailView;
    SubjectView subjectView;
    final Stack<Integer> pageStack = new Stack<Integer>();
    List<NewsChannel> channels;
    long pendingChannelId = -1;
    UrlListener urlListener;
    private NewsListView curListView;
    private NewsItem currentNews;
    private NewsDetailType detailType;
    private String listPageFrom;
    private String url = "local://newslist";

    public KNewsLocalWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void setUrlListener(UrlListener listener) {
        urlListener = listener;
    }

    public NewsListView getCurNListView() {
        return curListView;
    }

    public void setCurNListView(NewsListView listView) {
        curListView = listView;
        listView.setParentView(this);
    }

    public String getUrl() {
        return url;
    }

    public void setDetailType(NewsDetailType type) {
        detailType = type;
    }

    public void setmListpageFrom(String from) {
        listPageFrom = from;
    }

    public void setCurrentNews(NewsItem item) {
        currentNews = item;
    }

    public void bindNews(NewsItem item) {
        setCurrentNews(item);
    }

    /** The item shown was deleted: the detail page closes. */
    public void onNewsDeleted() {
        currentNews = null;
        ThreadUtils.post(new KNewsLocalWebView$1(this));
    }

    /** Loads the channel list; a channel asked for before it came is then shown. */
    public void initAllData() {
        NewsManager.getInstance().setContext(mContext);
        NewsManager.getInstance().loadChannels(new EmptyKLoadListener<List<NewsChannel>>() {
            @Override
            public void onSuccess(List<NewsChannel> result) {
                channels = result;
                if (pendingChannelId >= 0) {
                    loadCategory(pendingChannelId);
                }
            }
        }, false);
    }

    /** Closes any detail or subject page and shows the channel's list. */
    public void loadCategory(long channelId) {
        ThreadUtils.post(new KNewsLocalWebView$2(this, channelId));
    }

    /** "local://newslist?channel=N" shows channel N; other addresses are kept as the page's. */
    public void handleUrl(String newUrl) {
        url = newUrl;
        int at = newUrl.indexOf("channel=");
        if (at >= 0) {
            String id = newUrl.substring(at + 8).replaceAll("[^0-9].*$", "");
            if (id.length() > 0) {
                loadCategory(Long.parseLong(id));
            }
        }
    }

    public void loadUrl(String newUrl) {
        ThreadUtils.post(new KNewsLocalWebView$3(this, newUrl));
    }

    void resetPageState() {
        url = "local://newslist";
        detailType = null;
    }

    void refreshViews() {
        boolean detailShown = !pageStack.isEmpty() && pageStack.peek() == 1 && detailView != null;
        if (detailView != null) {
            detailView.setVisibility(detailShown ? View.VISIBLE : View.GONE);
        }
        if (curListView != null) {
            curListView.setVisibility(detailShown ? View.INVISIBLE : View.VISIBLE);
        }
        invalidate();
    }

    void hideDetail() {
        if (detailView != null) {
            detailView.recordStayTime();
            detailView.setVisibility(View.GONE);
        }
    }

    /** A row tapped in a list: its detail page opens. */
    public void openNews(NewsItem item, String from, List<NewsItem> list, int position, int searchIndex) {
        HashMap<String, String> detailFrom = new HashMap<String, String>();
        detailFrom.put("from", from);
        showNews(item, detailFrom, list, position, searchIndex, 0);
    }

    public void showNews(NewsItem item, HashMap<String, String> detailFrom, List<NewsItem> list,
            int position, int searchIndex, int from) {
        if (detailView == null) {
            detailView = (NewsDetailView) android.view.LayoutInflater.from(mContext).inflate(R.layout.news_detail_view, this, false);
            detailView.setLocalView(this);
        }
        if (detailView.getParent() == null) {
            addView(detailView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (detailType != null) {
            detailView.setDetailType(detailType);
        }
        // a fresh page (its web view) of the item's kind, as the page's own links open one
        detailView.resetDetail(detailType != null ? detailType : item.getDetailType());
        detailView.listPosition = position;
        pageStack.push(1);
        url = "local://news/";
        detailView.loadNews(item, detailFrom, searchIndex, from);
        refreshViews();
    }

    /**
     * Whether back stays in this view: the detail's own pages go back, or a page lies below the top
     * one (a subject page, or the channel's list). A detail alone, as the lock page holds it, closes.
     */
    public boolean canNavigateBack() {
        return !pageStack.isEmpty() && (pageStack.size() > 1 || curListView != null
                || (pageStack.peek() == 1 && detailView != null && detailView.canNavigateBack()));
    }

    /** Back inside the detail's own pages first, else closes the top page. */
    public void navigateBack() {
        if (!pageStack.isEmpty() && pageStack.peek() == 1 && detailView != null
                && detailView.canNavigateBack()) {
            detailView.navigateBack();
            return;
        }
        if (!pageStack.isEmpty()) {
            pageStack.pop();
        }
        if (pageStack.isEmpty()) {
            ThreadUtils.post(new KNewsLocalWebView$1(this));
        } else {
            refreshViews();
        }
    }

    public boolean isPageLoaded() {
        return detailView != null && detailView.isWebViewReady();
    }

    public void onActivityResume() {
        if (detailView != null) {
            detailView.onResumeDetail();
        }
        TaskExecutor.execute(new KNewsLocalWebView$5(this));
    }

    public void onActivityPause() {
        if (detailView != null) {
            detailView.recordStayTime();
        }
    }

    public void pauseMedia() {
        if (detailView != null && detailView.getWebView() != null) {
            detailView.getWebView().onPause();
        }
    }

    public void openComments() {
        if (detailView != null) {
            detailView.jumpToComments();
        }
    }

    /** The toolbar's 写评论: the page's comment entry, once the page holds its news. */
    public void writeComment(ShareDialog from) {
        if (detailView != null && detailView.currentItem != null) {
            detailView.onCommentEntry(from);
        }
    }

    public void showMoreMenu(ShareDialog from) {
        share(from);
    }

    /** The toolbar's share: the page through the system share sheet ("mores"). */
    public void share(ShareDialog from) {
        if (detailView != null) {
            detailView.shareViaChannel("", from);
        }
    }
}
