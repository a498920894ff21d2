/*
 * A video ad as its answer describes it: the ad, its title, video url and size, cover image url and
 * companion banners, and whether it was shown.
 */
package com.cmcm.orion.picks.impl;

import android.content.Context;

import com.cmcm.orion.picks.internal.loader.AdItem;

import java.util.List;

public class VastModel {
    private final AdItem adItem;
    private final String mediaUrl;
    private final VideoSize videoSize;
    private final String imageUrl;
    private final List<CompanionAd> companionAds;
    private boolean shown;

    public VastModel(AdItem adItem, String mediaUrl, VideoSize videoSize, String imageUrl, List<CompanionAd> companionAds) {
        this.adItem = adItem;
        this.mediaUrl = mediaUrl;
        this.videoSize = videoSize;
        this.imageUrl = imageUrl;
        this.companionAds = companionAds;
    }

    public AdItem getAdItem() {
        return adItem;
    }

    public String getTitle() {
        return adItem == null ? null : adItem.getTitle();
    }

    public String getMediaUrl(Context context) {
        return mediaUrl;
    }

    public VideoSize getVideoSize(Context context) {
        return videoSize;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<CompanionAd> getCompanionAds() {
        return companionAds;
    }

    public void markShown() {
        shown = true;
    }
}
