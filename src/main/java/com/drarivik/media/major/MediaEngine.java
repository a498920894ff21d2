package com.drarivik.media.major;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drarivik.base.task.TaskExecutor;
import com.drarivik.download.AbsDownloadTask;
import com.drarivik.download.DownloadManager;
import com.drarivik.download.DownloadTaskState;
import com.drarivik.media.BubbleManager;
import com.drarivik.media.manager.VideoHistoryManager;
import com.drarivik.media.subscribe.SubscribeManager;
import com.drarivik.media.task.TaskKeyBuilder;
import com.drarivik.mediacore.VideoInfo;

/** The media layer's entry: subscriptions, bubbles, play history, video downloads, sharing. */
public class MediaEngine {
    private static MediaEngine instance;
    private final SubscribeManager subscribeManager = new SubscribeManager();
    private final BubbleManager bubbleManager = new BubbleManager();
    private final VideoInfoLoader videoInfoLoader = new VideoInfoLoader();

    public static synchronized MediaEngine getInstance() {
        if (instance == null) {
            instance = new MediaEngine();
        }
        return instance;
    }

    /** Reads the play history in the background. */
    public void init(Context context) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                getVideoHistoryManager().load();
            }
        });
    }

    public SubscribeManager getSubscribeManager() {
        return subscribeManager;
    }

    public BubbleManager getBubbleManager() {
        return bubbleManager;
    }

    public VideoHistoryManager getVideoHistoryManager() {
        return VideoHistoryManager.getInstance();
    }

    public VideoInfoLoader getVideoInfoLoader() {
        return videoInfoLoader;
    }

    /** The player is the system one (KVideoPlayerActivity): nothing is held to release. */
    public MediaEngine getPlayerManager() {
        return this;
    }

    public void release() {
    }

    /** Downloads, videos and files alike, are the download manager's tasks; this resumes them. */
    public MediaEngine getCacheTaskManager() {
        return this;
    }

    /** On a connection's return: those the user didn't pause go on (one waiting for Wi-Fi when Wi-Fi is there). */
    public void resumeTasks() {
        for (DownloadTaskState state : DownloadTaskState.values()) {
            for (AbsDownloadTask task : DownloadManager.getInstance().getTasks(state)) {
                task.resume(false);
            }
        }
    }

    /** Whether the video of that page is in the download list already. */
    public boolean hasDownloadTask(String webUrl, String definition) {
        return DownloadManager.getInstance().findTaskByKey(TaskKeyBuilder.build(new VideoInfo(webUrl), definition)) != null;
    }

    /** Offers the video's title and URL to the apps that share text. */
    public void share(Context context, String url, String title, String imageUrl, String summary, int position,
            String extra, boolean fromPlayer, boolean isVideo, int from) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, title == null ? url : title + " " + url);
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
