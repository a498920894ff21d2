/*
 * Plays one video ad across its two screens (IncentiveVideoPlayActivity, then
 * VideoAdDetailActivity): the ad's model, its sound, pause and resume state and play time, the
 * companion banner picked, the download count shown, its reports and its click. With no model there
 * is no ad to play.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;

import com.cmcm.orion.picks.api.VastAd;
import com.cmcm.orion.picks.click.ClickHandler;
import com.cmcm.orion.picks.internal.loader.AdItem;
import com.drarivik.base.utils.Logger;

public class VastAdController {
    private final VastModel model;
    private boolean muted;
    private boolean started;
    private boolean paused;
    private boolean needResume;
    private int playTime;
    private CompanionAd companionAd;
    private String downloadNum;

    public VastAdController(VastModel model) {
        this.model = model;
    }

    public VastModel getModel() {
        return model;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean needResume() {
        return needResume;
    }

    public void setNeedResume(boolean needResume) {
        this.needResume = needResume;
    }

    /** A started video pauses with its screen. */
    public boolean shouldSkipPause() {
        return !started;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public void setCompanionAd(CompanionAd companionAd) {
        this.companionAd = companionAd;
    }

    public String getDownloadNum() {
        return downloadNum;
    }

    public void setDownloadNum(String downloadNum) {
        this.downloadNum = downloadNum;
    }

    /** Back to the start, for a replay. */
    public void reset() {
        playTime = 0;
        paused = false;
        needResume = false;
        started = false;
    }

    public void handleClick(Context context) {
        AdItem item = model == null ? null : model.getAdItem();
        if (item != null) {
            ClickHandler.handleClick(context, item.getPosid(), item, null, "vast_click");
        }
    }

    public void reportEvent(VastEvent event, int duration, int position) {
        Logger.debug(VastAd.TAG, "event " + event + " at " + position + " of " + duration);
    }

    public void reportProgress(int duration, int position) {
        Logger.debug(VastAd.TAG, "progress " + position + " of " + duration);
    }

    public void reportCompletion(boolean completed, int duration, boolean closeScreen) {
        Logger.debug(VastAd.TAG, "completed " + completed + " after " + duration);
    }

    public static void reportError(VastModel model) {
        Logger.debug(VastAd.TAG, "video ad failed to play: " + (model == null ? null : model.getTitle()));
    }
}
