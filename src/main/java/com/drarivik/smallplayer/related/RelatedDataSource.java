package com.drarivik.smallplayer.related;

import com.drarivik.browser.news.NewsItem;
import com.drarivik.smallplayer.Interface.IRelatedCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The news of the small player's page: the one shown (index 0 at first) and the related ones
 * after it. Selecting one tells the listener and every IRelatedCallback (501, 508 at the last);
 * back returns to the one selected before, or leaves the page through the listener.
 */
public class RelatedDataSource {
    /** What the page does when a news item is picked, back is pressed or a toolbar action runs. */
    public interface Listener {
        void onNewsSelected(NewsItem news, boolean autoPlay);

        void onBack();

        /** 1 and 3 the extra toolbar actions, 2 share, 4 the comment list. */
        void onAction(int action);
    }

    private final List<IRelatedCallback> callbacks = new CopyOnWriteArrayList<IRelatedCallback>();
    private final ArrayList<Integer> history = new ArrayList<Integer>();
    private final Listener listener;
    private List<NewsItem> newsList;
    private int currentIndex;

    public RelatedDataSource(Listener listener) {
        this.listener = listener;
    }

    public void addCallback(IRelatedCallback callback) {
        callbacks.add(callback);
    }

    public void notify(int state) {
        for (IRelatedCallback callback : callbacks) {
            callback.onNotify(state);
        }
    }

    public void setNewsList(List<NewsItem> list) {
        newsList = list;
        currentIndex = 0;
        history.clear();
    }

    public List<NewsItem> getNewsList() {
        return newsList;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void selectNews(int position, boolean autoPlay) {
        if (newsList == null || position < 0 || position >= newsList.size() || position == currentIndex) {
            return;
        }
        history.add(currentIndex);
        currentIndex = position;
        notify(501);
        if (position == newsList.size() - 1) {
            notify(508);
        }
        if (listener != null) {
            listener.onNewsSelected(newsList.get(position), autoPlay);
        }
    }

    public void goBack() {
        if (history.isEmpty()) {
            if (listener != null) {
                listener.onBack();
            }
            return;
        }
        currentIndex = history.remove(history.size() - 1);
        notify(501);
        if (listener != null) {
            listener.onNewsSelected(newsList.get(currentIndex), false);
        }
    }

    public void handleAction(int action) {
        if (listener != null) {
            listener.onAction(action);
        }
    }
}
