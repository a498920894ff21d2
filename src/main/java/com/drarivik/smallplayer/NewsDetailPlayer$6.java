/*
 * Follows the download task of a player plugin and mirrors its progress on both controllers. The
 * not-started and started states show a loading text, and the downloading state shows a percent.
 * When the task finishes, this callback unregisters itself and calls initPlayer. When it fails, it
 * unregisters and offers a retry prompt.
 */
package com.drarivik.smallplayer;

import com.drarivik.base.utils.Logger;
import com.drarivik.beans.plugin.PluginTask;
import com.drarivik.beans.plugin.PluginTaskStatus;
import com.drarivik.media.AbstractPluginCallback;
import com.drarivik.media.PluginManager;

class NewsDetailPlayer$6 extends AbstractPluginCallback
{
  final NewsDetailPlayer owner;

  NewsDetailPlayer$6(NewsDetailPlayer owner)
  {
    super();
    this.owner = owner;
  }
  
  @Override
  public void onTaskChanged(PluginTask task)
  {
    // Starts at 100, so progress above 100 is shown as 100%. For example, 137 shows 100%, -5 shows
    // 0%, and 42 shows 42%.
    int percent = 100;
    // A null task is ignored and the UI is left unchanged.
    if (task == null) {
      return;
    }
    PluginTaskStatus status = task.getStatus();
    switch (status)
    {
    case TASK_STATUS_NOT_STARTED: 
    case TASK_STATUS_DOWNLOAD_START: 
      Logger.d("NewsDetailPlayer", "install vitamio library start");
      if (this.owner.controller != null)
      {
        this.owner.controller.showLoading();
        this.owner.controller.setLoadingText(R.string.player_loading_plugin);
      }
      if (this.owner.secondaryController != null)
      {
        this.owner.secondaryController.showLoading();
        this.owner.secondaryController.setLoadingText(R.string.player_loading_plugin);
      }
      break;
    case TASK_STATUS_DOWNLOADING: 
      int progress = task.getProgress();
      // Clamp the shown progress to 0..100
      if (progress < 0) {
        percent = 0;
      } else if (progress <= 100) {
        percent = progress;
      }
      Logger.d("NewsDetailPlayer", "task downloading progress:%d", new Object[] { Integer.valueOf(progress) });
      if (this.owner.controller != null) {
        this.owner.controller.setProgressText(percent + "%");
      }
      if (this.owner.secondaryController != null) {
        this.owner.secondaryController.setProgressText(percent + "%");
      }
      break;
    case TASK_STATUS_FINISHED: 
      Logger.d("NewsDetailPlayer", "install vitamio library success");
      // Unregistering before initPlayer means later task changes no longer reach this callback.
      PluginManager.unregisterCallback(this);
      this.owner.initPlayer();
      break;
    case TASK_STATUS_FAILED: 
      Logger.e("NewsDetailPlayer", "install vitamio library failed");
      if (this.owner.controller != null) {
        this.owner.controller.showRetry("扩展视频插件失败，请检查网络或", "重试");
      }
      if (this.owner.secondaryController != null) {
        this.owner.secondaryController.showRetry("扩展视频插件失败，请检查网络或", "重试");
      }
      // A failed task also unregisters, so a retry needs a fresh registration of a callback.
      PluginManager.unregisterCallback(this);
      break;
    default: 
      break;
    }
  }
}
