/*
 * One ad as the ad answer gives it: app (package, download url, size, rating, downloads), texts and
 * images, material type (mtType: 8 a video ad, 512 a deep-link ad), how it opens, tracking urls,
 * placement and creation time, and whether it was shown.
 */
package com.cmcm.orion.picks.internal.loader;

import android.text.TextUtils;

/**
 * Every field starts at its Java default (null, 0, 0.0 or false). The setters store values as
 * given, with no checks and no copies.
 */
public class AdItem {
    /**
     * AdCacheManager.updateAd finds the kept copy by title together with pkg. If either one
     * changes after the item is cached, the next update adds a new entry instead of replacing the
     * old one.
     */
    private String title;
    private String picUrl;
    /**
     * Any non-empty package makes shouldOpenInstalled true.
     */
    private String pkg;
    /**
     * PicksAdLauncher opens this url only when landUrl is empty.
     */
    private String pkgUrl;
    private String desc;
    private String des;
    /**
     * Kept as the answer wrote it; nothing here parses it into a number.
     */
    private String downloadNum;
    private double rating;
    private String pkgSize;
    private int resType;
    private int mtType;
    private int appShowType;
    private String background;
    private String buttonTxt;
    private String html;
    private String extension;
    private String deeplink;
    private int priority;
    private String clickTrackingUrl;
    private String thirdImpUrl;
    /**
     * Milliseconds on the System.currentTimeMillis clock. AdWrapper.isExpired subtracts this from
     * now. For example, an item created 1,000,000 ms ago under a 3,600,000 ms expiry is still
     * valid. An item left at 0 counts as created at the epoch, so it expires at once.
     */
    private long createTime;
    /**
     * VastAdController.handleClick passes this id to ClickHandler.handleClick with the item.
     */
    private String posid;
    private String extPics;
    private String mpa;
    /**
     * PicksAdLauncher prefers this url over pkgUrl when it is non-empty. When both are empty
     * nothing opens, but the listener still hears onFinish.
     */
    private String landUrl;
    /**
     * setShow changes only this instance. A copy kept by AdCacheManager takes the new state only
     * when updateAd swaps this item in.
     */
    private boolean show;
    private int typeId;
    private String altImageUrl;
    private String deepLinkUrl;
    private boolean openBrowser;
    private boolean openInternalBrowser;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getPkgUrl() {
        return pkgUrl;
    }

    public void setPkgUrl(String pkgUrl) {
        this.pkgUrl = pkgUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDownloadNum() {
        return downloadNum;
    }

    public void setDownloadNum(String downloadNum) {
        this.downloadNum = downloadNum;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public String getPkgSize() {
        return pkgSize;
    }

    public void setPkgSize(String pkgSize) {
        this.pkgSize = pkgSize;
    }

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public int getMtType() {
        return mtType;
    }

    public void setMtType(int mtType) {
        this.mtType = mtType;
    }

    public int getAppShowType() {
        return appShowType;
    }

    public void setAppShowType(int appShowType) {
        this.appShowType = appShowType;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getButtonTxt() {
        return buttonTxt;
    }

    public void setButtonTxt(String buttonTxt) {
        this.buttonTxt = buttonTxt;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getClickTrackingUrl() {
        return clickTrackingUrl;
    }

    public void setClickTrackingUrl(String clickTrackingUrl) {
        this.clickTrackingUrl = clickTrackingUrl;
    }

    public String getThirdImpUrl() {
        return thirdImpUrl;
    }

    public void setThirdImpUrl(String thirdImpUrl) {
        this.thirdImpUrl = thirdImpUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * AdWrapper measures the item's age from this value, so set it when the item is loaded.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getPosid() {
        return posid;
    }

    public void setPosid(String posid) {
        this.posid = posid;
    }

    public String getExtPics() {
        return extPics;
    }

    public void setExtPics(String extPics) {
        this.extPics = extPics;
    }

    public String getMpa() {
        return mpa;
    }

    public void setMpa(String mpa) {
        this.mpa = mpa;
    }

    public String getLandUrl() {
        return landUrl;
    }

    public void setLandUrl(String landUrl) {
        this.landUrl = landUrl;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getAltImageUrl() {
        return altImageUrl;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public boolean isOpenBrowser() {
        return openBrowser;
    }

    public boolean isOpenInternalBrowser() {
        return openInternalBrowser;
    }

    /** A deep-link ad opens its installed app at the linked page. */
    public boolean isDeepLink() {
        // Decided by mtType alone: 512 gives true, and 8 (video) gives false even when deeplink
        // holds a link.
        return mtType == 512;
    }

    /** A click opens the ad's app when it is installed (ClickHandler). */
    public boolean shouldOpenInstalled() {
        // Null or "" gives false and any other package gives true; nothing here checks that the
        // app is really installed.
        return !TextUtils.isEmpty(pkg);
    }
}
