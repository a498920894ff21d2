package com.cmcm.browser.provider.model;

/**
 * One row of the "message" table: the news id it opens, title, summary, icon url, read flag and
 * time in milliseconds.
 */
public class Message {

    private final String id;
    private String title;
    private String summary;
    private String iconUrl;
    private boolean read;
    private long time;

    public Message(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
