package com.drarivik.browser.bean;

/**
 * 机型过滤条件: one name/value pair of a launch config's "filter" list.
 */
public class RomFilter {
    private String name;
    private String value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
