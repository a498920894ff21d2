package com.drarivik.browser.news;

/** A channel as a local news-list url names it (id and name). */
public class ChannelInfo {
    long id;
    String name = "";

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
}
