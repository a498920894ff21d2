package com.drarivik.browser.news;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarivik.base.EmptyKLoadListener;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.browser.ad.KSGeneralAdInNewsList;
import com.drarivik.browser.ad.KSVolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The news area's shared state: the channel list (a fixed list, as no channel server is called),
 * what the reader liked, disliked or stepped on and which items were shown, the detail font size,
 * and ads kept for list rows (none while no ad service answers). Marks are kept in preferences.
 */
public class NewsManager {
    /** Told of the text a detail page's url request gave. */
    public interface onEurocupNetWorkListener {
        void onGetEurocupNewsList(String result);
    }

    private static final NewsManager INSTANCE = new NewsManager();
    private Context context;
    private final Map<String, KSGeneralAdInNewsList> ads = new HashMap<String, KSGeneralAdInNewsList>();
    private int lastVisiblePosition;
    private NewsItem lastVisibleItem;

    public static NewsManager getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        if (context != null && this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    SharedPreferences prefs() {
        return context.getSharedPreferences("news_marks", Context.MODE_PRIVATE);
    }

    boolean has(String kind, String id) {
        return context != null && prefs().getBoolean(kind + id, false);
    }

    void mark(String kind, String id, boolean on) {
        if (context != null) {
            prefs().edit().putBoolean(kind + id, on).apply();
        }
    }

    /** The fixed channel list: the home feed, the news channel, the local (city) and the novel channel. */
    public List<NewsChannel> getChannels() {
        List<NewsChannel> channels = new ArrayList<NewsChannel>();
        channels.add(new NewsChannel(0, "推荐"));
        channels.add(new NewsChannel(1, "热点"));
        channels.add(new NewsChannel(NewsChannel.LOCAL, "本地"));
        channels.add(new NewsChannel(NewsChannel.NOVEL, "小说"));
        return channels;
    }

    public void loadChannels(final EmptyKLoadListener<List<NewsChannel>> listener, boolean release) {
        onChannelsRequested(listener);
    }

    public void onChannelsRequested(EmptyKLoadListener<List<NewsChannel>> listener) {
        if (listener != null) {
            listener.onSuccess(getChannels());
            listener.onComplete();
        }
    }

    public int getNewsSetting() {
        return context == null ? 2 : prefs().getInt("font_size", 2);
    }

    public void saveFontSize(int size) {
        if (context != null) {
            prefs().edit().putInt("font_size", size).apply();
        }
    }

    public boolean isAdShown(String id) {
        return has("shown_", id);
    }

    public void markAdShown(String id) {
        mark("shown_", id, true);
    }

    public boolean isLiked(String id) {
        return has("like_", id);
    }

    public void markLiked(String id) {
        mark("like_", id, true);
    }

    public void unmarkLiked(String id) {
        mark("like_", id, false);
    }

    public void markNotLiked(String id) {
        mark("like_", id, false);
    }

    public boolean isDisliked(String id) {
        return has("dislike_", id);
    }

    public void markDisliked(String id) {
        mark("dislike_", id, true);
    }

    public boolean isStepped(String id) {
        return has("step_", id);
    }

    public void markStepped(String id) {
        mark("step_", id, true);
    }

    /** Forgets the ad kept for a removed item. */
    public void archiveAd(String id) {
        ads.remove(id);
    }

    public KSGeneralAdInNewsList getAd(String id) {
        return ads.get(id);
    }

    public void setLastVisible(int position, NewsItem item) {
        lastVisiblePosition = position;
        lastVisibleItem = item;
    }

    /** Fetches a url's text on a background task and hands it to the listener. */
    public void requestUrl(final String url, final onEurocupNetWorkListener listener) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onGetEurocupNewsList(KSVolleyHelper.getInstance().fetchString(url, 0, null));
                } catch (Exception e) {
                    listener.onGetEurocupNewsList(null);
                }
            }
        });
    }
}
