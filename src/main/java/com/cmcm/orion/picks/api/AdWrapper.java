/*
 * One pooled ad of a placement, as AdManager keeps it: the ad, how often it was handed out, and the
 * limits it shows under (scene, start and end time, time ranges, excluded and trigger packages).
 * The ad answer sets no limits, so an ad shows in scene 0 at any time. It expires once it is older
 * than its placement's expiry (AdLoadConfig).
 */
package com.cmcm.orion.picks.api;

import com.cmcm.orion.picks.impl.AdManager;
import com.cmcm.orion.picks.internal.loader.AdItem;
import com.cmcm.orion.picks.internal.loader.AdLoadConfig;

import java.util.List;

public class AdWrapper {
    private final AdItem adItem;
    private final String placementId;
    private final boolean fromLoader;
    private int scene;
    private long startTime;
    private long endTime;
    private List<String> excludePackages;
    private List<String> triggerPackages;
    private List<TimeRange> timeRanges;
    private int showCount;
    private AdManager manager;

    public AdWrapper(AdItem adItem, String placementId, boolean fromLoader) {
        this.adItem = adItem;
        this.placementId = placementId;
        this.fromLoader = fromLoader;
    }

    public AdItem getAdItem() {
        return adItem;
    }

    public boolean isValid() {
        return adItem != null && !isExpired();
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - adItem.getCreateTime() > AdLoadConfig.getExpireMillis(placementId);
    }

    public int getScene() {
        return scene;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<String> getExcludePackages() {
        return excludePackages;
    }

    public List<String> getTriggerPackages() {
        return triggerPackages;
    }

    public List<TimeRange> getTimeRanges() {
        return timeRanges;
    }

    public void incrementShowCount() {
        showCount++;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setManager(AdManager manager) {
        this.manager = manager;
    }
}
