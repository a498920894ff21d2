/*
 * Drives one inline video. load stops any current playback and fetches a news item's detail,
 * onNewsOpened resolves the page's video address through VideoPreParser, and play attaches a
 * VideoView (built on first use) and sets its URI on the UI thread. The media listeners, pause,
 * resume and stop move playState between idle, loading, playing and paused, and add or remove the
 * progress handler's message 102. The destroyed flag, set by destroy and cleared by load, makes
 * late asynchronous results return without touching views. Controller draws the text lines over
 * the video.
 */
package com.drarivik.smallplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.news.NewsArticle;
import com.drarivik.browser.news.NewsItem;
import com.drarivik.browser.news.sdk.SDKNewsManager;
import com.drarivik.mediacore.VideoSource;
import com.drarivik.mediacore.VideoSourceInfo;
import com.drarivik.media.parser.VideoPreParser;
import com.drarivik.smallplayer.activity.NewsDetailPlayerActivity;
import com.drarivik.smallplayer.related.RelatedDataSource;
import com.drarivik.smallplayer.task.ParserVideoInfoByServerTask;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Future;

/**
 * The small video player above a news item: loads the item's detail and related news, resolves
 * the video's address (two retries, then the news server's parse), plays it on the system's
 * player in the given layout, and shows the progress every 500 ms on its controller. Loads,
 * errors and the related list reach the page through the RelatedDataSource's callbacks.
 */
public class NewsDetailPlayer {
    /**
     * These are the values kept in playState.state. pause acts only from STATE_PLAYING, and resume
     * acts only from STATE_PAUSED.
     */
    static final int STATE_IDLE = 100;
    static final int STATE_LOADING = 101;
    static final int STATE_PLAYING = 102;
    static final int STATE_PAUSED = 103;

    final Context context;
    final ViewGroup videoLayout;
    final RelatedDataSource relatedSource;
    NewsDetailPlayerLower detailView;
    Controller controller;
    Controller secondaryController;
    final PlayState playState = new PlayState();
    /**
     * The handler is bound to the main looper, so its messages run on the UI thread whichever
     * thread posts them. Message 102 is removed whenever playback stops, pauses or completes.
     */
    final NewsDetailPlayer$1 progressHandler = new NewsDetailPlayer$1(this, Looper.getMainLooper());
    VideoView videoPlayer;
    VideoSource videoSource;

    ArrayList<NewsItem> relatedNews;
    NewsArticle newsDetail;
    String newsId;
    String title;
    String source;
    String channel;
    String coverUrl;
    String libsPath;

    long lastTime;
    long currentPosition;
    long duration;
    /**
     * This holds the millisecond position saved by pause, and startPlayback seeks to it. open sets
     * it back to 0 for each new source.
     */
    int pendingSeekPosition;
    boolean skipNextProgress;
    long parseCostMillis;
    boolean loading;
    /**
     * destroy sets this and load clears it. While it is true, play and startPlayback return early
     * and isActive reports false.
     */
    boolean destroyed;
    int retryCount;
    int playMode;
    boolean autoPlay = true;
    boolean preParsed;
    Future<?> retryFuture;

    public NewsDetailPlayer(Context context, ViewGroup videoLayout, RelatedDataSource relatedSource, NewsDetailPlayerLower detailView) {
        this.context = context;
        this.videoLayout = videoLayout;
        this.relatedSource = relatedSource;
        this.detailView = detailView;
        this.controller = new Controller(videoLayout);
        // The manager keeps a single stop action. Building a new player replaces the earlier
        // player's action, so a page change then pauses only the newest player.
        SmallPlayerManager.getInstance(context).setStopAction(new Runnable() {
            @Override
            public void run() {
                pause();
            }
        });
    }

    /** Opens item: its detail (then its video), and its related news unless picked from them. */
    public void load(NewsItem item, boolean withRelated) {
        // Stopping first keeps the previous video's playback and progress messages from carrying
        // over to the new item.
        stop();
        destroyed = false;
        loading = true;
        retryCount = 0;
        playState.state = STATE_LOADING;
        showLoading();
        SDKNewsManager.loadDetail(item, new NewsDetailPlayer$3(this));
        if (withRelated) {
            relatedNews = null; // asked for anew once the detail is in (NewsDetailPlayer$3$1)
        }
    }

    /** The detail is shown: its video's address is resolved next. */
    void onNewsOpened() {
        preParsed = false;
        resolveVideo(newsDetail.getUrl(), newsId);
    }

    void resolveVideo(String url, String extra) {
        // The callback object gets the current time, the url and the extra, so the result handling
        // has the request's start time and its arguments.
        VideoPreParser.getInstance().resolve(url, extra, new NewsDetailPlayer$4(this, System.currentTimeMillis(), url, extra));
    }

    void onVideoResolved(VideoSourceInfo info) {
        VideoSource resolved = new VideoSource();
        resolved.setUri(Uri.parse(info.url));
        play(resolved);
    }

    /** The page's address gave no video: the news server is asked for it. */
    void onParseFailed() {
        new ParserVideoInfoByServerTask(newsId, new NewsDetailPlayer$5(this)).execute();
    }

    void play(final VideoSource videoSource) {
        // VideoView and layout changes must run on the UI thread, and resolution results can
        // arrive on other threads.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A result that arrives after destroy is dropped, so a closed screen never gets a
                // new VideoView.
                if (destroyed) {
                    return;
                }
                NewsDetailPlayer.this.videoSource = videoSource;
                // The first source builds the VideoView, whose setup ends by opening this source.
                // Later sources reuse the view and only call open.
                if (videoPlayer == null) {
                    initPlayer();
                } else {
                    open();
                }
            }
        });
    }

    void initPlayer() {
        videoPlayer = new VideoView(context);
        // Index 0 places the video beneath the controller bar, which the constructor added
        // earlier, so the text lines draw on top of the picture.
        videoLayout.addView(videoPlayer, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                duration = mp.getDuration();
                progressHandler.post(new NewsDetailPlayer$2(NewsDetailPlayer.this));
            }
        });
        videoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener. stop clears progress and sets idle before the retry line
                // appears.
                stop();
                controller.showError();
                ShareReporter.reportPlayResult(newsDetail, what, extra);
                return true;
            }
        });
        videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Only the progress messages stop here. A result of 0, 0 is reported for a play
                // that ran to its end.
                progressHandler.removeMessages(102);
                playState.state = STATE_IDLE;
                ShareReporter.reportPlayResult(newsDetail, 0, 0);
            }
        });
        if (videoSource != null) {
            open();
        }
    }

    private void open() {
        // Each new URI starts in loading with its positions zeroed, so a position saved while
        // pausing an earlier video cannot seek this one. Preparation runs asynchronously and ends
        // in the prepared listener.
        playState.state = STATE_LOADING;
        lastTime = 0;
        currentPosition = 0;
        pendingSeekPosition = 0;
        videoPlayer.setVideoURI(videoSource.getUri());
    }

    void startPlayback() {
        if (destroyed || videoPlayer == null) {
            return;
        }
        // This resumes from the position pause saved; a value of 0 starts from the beginning.
        if (pendingSeekPosition > 0) {
            videoPlayer.seekTo(pendingSeekPosition);
        }
        videoPlayer.start();
        playState.state = STATE_PLAYING;
        hideLoading();
        // Removing before sending leaves exactly one 102 message queued, so repeated starts do not
        // multiply the ticks.
        progressHandler.removeMessages(102);
        progressHandler.sendEmptyMessage(102);
    }

    void onStalled() {
        // Buffering shows the loading line only during playback, not while paused or idle.
        if (playState.state == STATE_PLAYING) {
            showLoading();
        }
    }

    void onProgressed() {
        hideLoading();
    }

    void updateProgress(int position, int total) {
        // Both values are whole seconds, so 65 and 3600 give "01:05/60:00".
        controller.setProgressText(time(position) + "/" + time(total));
    }

    private static String time(int seconds) {
        // Minutes are not folded into hours, so 3725 seconds gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Tells the page the related news state: 502 loaded (the list is handed on), 503-505 failed. */
    void showError(int code) {
        // Only code 502 hands over the list, which may still be null. Every code is then passed to
        // notify.
        if (code == 502) {
            relatedSource.setNewsList(relatedNews);
        }
        relatedSource.notify(code);
    }

    boolean isActive() {
        return !destroyed;
    }

    void showLoading() {
        controller.showLoading();
    }

    void hideLoading() {
        controller.hide();
    }

    String getPlayPosition(VideoSource source) {
        // currentPosition is in milliseconds, so 65400 becomes "65". A null source gives "0".
        return source == null ? "0" : String.valueOf(currentPosition / 1000);
    }

    public void pause() {
        // The current position is kept in milliseconds so resume can seek back to it.
        if (videoPlayer != null && playState.state == STATE_PLAYING) {
            pendingSeekPosition = videoPlayer.getCurrentPosition();
            videoPlayer.pause();
            progressHandler.removeMessages(102);
            playState.state = STATE_PAUSED;
        }
    }

    public void resume() {
        if (playState.state == STATE_PAUSED) {
            startPlayback();
        }
    }

    private void stop() {
        progressHandler.removeMessages(102);
        if (videoPlayer != null) {
            videoPlayer.stopPlayback();
        }
        playState.state = STATE_IDLE;
    }

    public void destroy() {
        // After this, play and startPlayback do nothing until the next load clears the flag.
        stop();
        destroyed = true;
    }

    /** The player's state: 100 idle, 101 loading, 102 playing, 103 paused. */
    static class PlayState {
        int state = STATE_IDLE;

        int getState() {
            return state;
        }
    }

    /** The lines over the video: title, status (loading, error, retry) and progress. */
    class Controller {
        final TextView titleView;
        final TextView statusView;
        final TextView progressView;

        Controller(ViewGroup parent) {
            LinearLayout bar = new LinearLayout(parent.getContext());
            bar.setOrientation(LinearLayout.VERTICAL);
            titleView = line(bar);
            statusView = line(bar);
            progressView = line(bar);
            parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }

        private TextView line(LinearLayout bar) {
            TextView view = new TextView(bar.getContext());
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(0x80000000);
            bar.addView(view);
            return view;
        }

        /**
         * Every status change goes through here on the UI thread. A null text hides the line, and
         * the click listener is replaced each time, so a loading line cannot keep an old retry
         * click.
         */
        private void status(final CharSequence text, final View.OnClickListener click) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    statusView.setText(text);
                    statusView.setOnClickListener(click);
                    statusView.setVisibility(text == null ? View.GONE : View.VISIBLE);
                }
            });
        }

        void setTitle(final String title, boolean fullScreen) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleView.setText(title);
                }
            });
        }

        void showLoading() {
            status(context.getString(R.string.player_loading), null);
        }

        void setLoadingText(int resId) {
            status(context.getString(resId), null);
        }

        void setProgressText(final String text) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressView.setText(text);
                }
            });
        }

        void showError() {
            showRetry(context.getString(R.string.player_error), context.getString(R.string.player_retry));
        }

        void showRetry(String message, String button) {
            status(message + button, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If a detail is already loaded, only the video address is resolved again,
                    // with retries counted from 0. Otherwise the activity's current item is
                    // reloaded, asking for related news only when none were loaded.
                    if (newsDetail != null) {
                        retryCount = 0;
                        showLoading();
                        onNewsOpened();
                    } else if (NewsDetailPlayerActivity.getCurrentNews() != null) {
                        load(NewsDetailPlayerActivity.getCurrentNews(), relatedNews == null);
                    }
                }
            });
        }

        void hide() {
            status(null, null);
        }
    }
}
