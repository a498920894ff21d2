/*
 * Handles the server's answer for a video address. A nonzero code or an empty url counts as
 * failure: both controllers show an error, and a -3 result is reported with the current source's
 * uri, or an empty string if there is no source. Otherwise a new VideoSource is built from the
 * returned url and passed to the owner's play.
 */
package com.drarivik.smallplayer;

import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.onews.model.ServerVideoInfo;
import com.drarivik.media.utils.MediaLogger;
import com.drarivik.media.utils.NetworkUtils;
import com.drarivik.mediacore.VideoSource;
import com.drarivik.smallplayer.task.ParserVideoInfoByServerTask$ParserVideoInfoByServerTaskCallback;

class NewsDetailPlayer$5 implements ParserVideoInfoByServerTask$ParserVideoInfoByServerTaskCallback
{
  final NewsDetailPlayer owner;

  NewsDetailPlayer$5(NewsDetailPlayer owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onParseResult(ServerVideoInfo info)
  {
    // info is dereferenced before any check, so this callback requires a non-null result.
    MediaLogger.getInstance().log("NewsDetailPlayer==ParserVideoInfoByServerTask code:" + info.getCode() + " url:" + info.getUrl());
    if ((info.getCode() != 0) || (TextUtils.isEmpty(info.getUrl())))
    {
      if (this.owner.controller != null) {
        this.owner.controller.showError();
      }
      if (this.owner.secondaryController != null) {
        this.owner.secondaryController.showError();
      }
      String uri = "";
      if (this.owner.videoSource != null) {
        uri = this.owner.videoSource.getUri().toString();
      }
      ShareReporter.reportVideoResult(this.owner.channel, uri, -3, -3, NetworkUtils.getNetworkType(this.owner.context), null, this.owner.duration, this.owner.currentPosition, 1, 0, null, null, this.owner.playMode, this.owner.source);
      return;
    }
    VideoSource videoSource = new VideoSource();
    videoSource.setUri(Uri.parse(info.getUrl()));
    this.owner.play(videoSource);
  }
}
