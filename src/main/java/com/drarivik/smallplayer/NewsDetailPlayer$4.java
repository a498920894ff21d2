/*
 * Receives the outcome of resolving a video address and takes one of four paths. A valid result
 * records the time spent since startTimeMillis and hands the info to the owner. An invalid result
 * with errorCode -100 fails at once and sends reports. Any other failure is retried, up to twice,
 * by resolving the same url and extra again. After that the failure is reported. Both failure
 * paths report -2 as both what and extra.
 */
package com.drarivik.smallplayer;

import com.drarivik.base.utils.ClickReporter;
import com.drarivik.base.utils.Logger;
import com.drarivik.media.KVideoPlayerClient$IVideoResolveResultNotify;
import com.drarivik.media.parser.VideoPreParser;
import com.drarivik.media.utils.MediaLogger;
import com.drarivik.media.utils.NetworkUtils;
import com.drarivik.mediacore.VideoSourceInfo;
import com.drarivik.smallplayer.activity.NewsDetailPlayerActivity;

class NewsDetailPlayer$4
  implements KVideoPlayerClient$IVideoResolveResultNotify
{
  final NewsDetailPlayer owner;
  /**
   * Wall-clock start of resolving, used to compute parseCostMillis.
   */
  final long startTimeMillis;
  /**
   * Kept so that a retry resolves the same inputs. The url and extra passed into
   * onVideoResolveResult are only used for nothing here.
   */
  final String videoUrl;
  final String videoExtra;

  NewsDetailPlayer$4(NewsDetailPlayer owner, long startTimeMillis, String videoUrl, String videoExtra)
  {
    this.owner = owner;
    this.startTimeMillis = startTimeMillis;
    this.videoUrl = videoUrl;
    this.videoExtra = videoExtra;
  }
  
  @Override
  public void onVideoResolveResult(String url, String extra, VideoSourceInfo info)
  {
    MediaLogger.getInstance().log("NewsDetailPlayer==notifyResult result:" + info);
    Logger.d("NewsDetailPlayer", "parseVideoSourceInfo(), VideoSourceInfo=" + (info != null ? info.toString() : "null"));
    if (info != null && info.isValid())
    {
      // For example, a start at 1000 and a callback at 1350 give 350 ms.
      this.owner.parseCostMillis = (System.currentTimeMillis() - this.startTimeMillis);
      Logger.d("NewsDetailPlayer", "解析成功");
      this.owner.onVideoResolved(info);
    }
    else if ((info != null) && (!info.isValid()) && (info.errorCode == -100))
    {
      // The source cannot be resolved at all, so no retry
      Logger.d("NewsDetailPlayer", "不支持解析");
      this.owner.onParseFailed();
      // This branch reads the news from the activity, while the exhausted-retry branch uses the
      // owner's newsDetail.
      ShareReporter.reportPlayResult(NewsDetailPlayerActivity.getNews(), -2, -2);
      ShareReporter.reportVideoResult(NewsDetailPlayerActivity.getNews().getChannel(), this.owner.videoSource != null ? this.owner.videoSource.getUri().toString() : "", -2, -2, NetworkUtils.getNetworkType(this.owner.context), null, this.owner.duration, this.owner.currentPosition, 1, this.owner.retryCount, null, info != null ? info.getErrorMessage() : null, this.owner.playMode, this.owner.source);
      ClickReporter.onClick(false, "lbandroid_nvideo_play_fail", new String[] { "news_id", this.owner.newsDetail != null ? this.owner.newsDetail.getContentId() : "-1", "play_mode", Integer.toString(this.owner.playMode), "position", this.owner.getPlayPosition(this.owner.videoSource), "type1", "2", "w", this.owner.channel, "v", "", "network", Integer.toString(NetworkUtils.getNetworkStatus(this.owner.context)), "auto", this.owner.autoPlay ? "y" : "n", "pre_parse", this.owner.preParsed ? "1" : "2", "what", "-2", "extra", "-2" });
    }
    else if (this.owner.retryCount < 2)
    {
      // Retries run only while retryCount is below 2, and each retry adds one. So a count of 0
      // allows two retries before the last branch is reached.
      Logger.d("NewsDetailPlayer", "尝试重新解析");
      this.owner.retryCount++;
      // Any scheduled retry is cancelled without interrupting, so it does not run alongside this
      // new attempt.
      if (this.owner.retryFuture != null)
      {
        this.owner.retryFuture.cancel(false);
        this.owner.retryFuture = null;
      }
      this.owner.resolveVideo(this.videoUrl, this.videoExtra);
      VideoPreParser.getInstance().preParse(this.videoUrl);
    }
    else
    {
      // Retries are exhausted, so the same reports as the -100 path are sent. retryCount shows how
      // many retries ran.
      this.owner.onParseFailed();
      ShareReporter.reportPlayResult(this.owner.newsDetail, -2, -2);
      ShareReporter.reportVideoResult(this.owner.channel, this.owner.videoSource != null ? this.owner.videoSource.getUri().toString() : "", -2, -2, NetworkUtils.getNetworkType(this.owner.context), null, this.owner.duration, this.owner.currentPosition, 1, this.owner.retryCount, null, info != null ? info.getErrorMessage() : null, this.owner.playMode, this.owner.source);
      ClickReporter.onClick(false, "lbandroid_nvideo_play_fail", new String[] { "news_id", this.owner.newsDetail != null ? this.owner.newsDetail.getContentId() : "-1", "play_mode", Integer.toString(this.owner.playMode), "position", this.owner.getPlayPosition(this.owner.videoSource), "type1", "2", "w", this.owner.channel, "v", "", "network", Integer.toString(NetworkUtils.getNetworkStatus(this.owner.context)), "auto", this.owner.autoPlay ? "y" : "n", "pre_parse", this.owner.preParsed ? "1" : "2", "what", "-2", "extra", "-2" });
    }
  }
}
