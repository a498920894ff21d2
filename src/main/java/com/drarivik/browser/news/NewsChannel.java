package com.drarivik.browser.news;

/**
 * A news channel (one tab of the news lists): its id is the byte of its SDK scenario. The kinds
 * are fixed ids: 45 local (city) news, 28 video, 0x3e novels; the others are plain feeds.
 */
public class NewsChannel {
    public static final long LOCAL = 45;
    public static final long VIDEO = 28;
    public static final long NOVEL = 0x3e;

    long id;
    String name = "";
    String paramStr = "";
    int badgeType;
    String cityId;

    public NewsChannel() {
    }

    public NewsChannel(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParamStr() {
        return paramStr;
    }

    public int getBadgeType() {
        return badgeType;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public boolean isLocal() {
        return id == LOCAL;
    }

    public boolean isNovel() {
        return id == NOVEL;
    }

    public boolean isVideo() {
        return id == VIDEO;
    }

    public boolean isBeauty() {
        return false;
    }

    public boolean isRank() {
        return false;
    }

    public boolean isCard() {
        return false;
    }

    public boolean isDuanzi() {
        return false;
    }

    public boolean isIndex() {
        return id == 0;
    }

    public boolean isHotList() {
        return false;
    }

    public boolean isReportDisabled() {
        return false;
    }

    public boolean isPositionRecorded() {
        return id == 0;
    }
}
