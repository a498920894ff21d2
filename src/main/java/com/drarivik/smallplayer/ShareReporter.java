/*
 * Turns small-player events into ClickReporter calls, with one event name per method and each
 * value passed as a string after its key. Null values become the text "null" through
 * String.valueOf rather than failing.
 */
package com.drarivik.smallplayer;

import com.drarivik.base.utils.ClickReporter;

/** Reports of the small player: related clicks, related loads and play results. */
public class ShareReporter {

    /** A related news click (fromRelated) or load from the news shown. */
    public static void report(boolean fromRelated, String newsId, String relatedId, String count, String action) {
        // fromRelated becomes "1" or "0", and count and action are sent as given. For example,
        // report(true, "7", "9", "3", "play") sends 1 with news_id 7, related_id 9, count 3 and
        // act play.
        ClickReporter.onClick(false, "lbandroid_nvideo_related", "click", fromRelated ? "1" : "0",
                "news_id", String.valueOf(newsId), "related_id", String.valueOf(relatedId), "count", count, "act", action);
    }

    public static void reportRecommend(boolean fromRelated, String newsId, String relatedId, String count, String channel) {
        // The channel is sent under the act key.
        report(fromRelated, newsId, relatedId, count, channel);
    }

    public static void reportPlayResult(Object news, int what, int extra) {
        ClickReporter.onClick(false, "lbandroid_nvideo_play_result", "news", String.valueOf(news),
                "what", Integer.toString(what), "extra", Integer.toString(extra));
    }

    public static void reportVideoResult(String channel, String uri, int what, int extra, int network, String host,
                                         long duration, long position, int type, int retryCount, String format,
                                         String error, int playMode, String source) {
        // channel is sent under key "w" and uri under "v". The other values keep their own key
        // names, with numbers written in decimal.
        ClickReporter.onClick(false, "lbandroid_nvideo_video_result", "w", String.valueOf(channel), "v", uri,
                "what", Integer.toString(what), "extra", Integer.toString(extra), "network", Integer.toString(network),
                "duration", Long.toString(duration), "position", Long.toString(position), "type", Integer.toString(type),
                "retry", Integer.toString(retryCount), "error", String.valueOf(error), "play_mode", Integer.toString(playMode),
                "source", String.valueOf(source));
    }
}
