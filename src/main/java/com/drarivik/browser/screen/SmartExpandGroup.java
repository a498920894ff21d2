/*
 * Named group for an expandable list that holds its child objects. The child list is null until
 * setChildren is called, and getChildCount then reports 0 while getChildren returns null.
 */
package com.drarivik.browser.screen;

import java.util.List;

public class SmartExpandGroup {
    private String name;
    private List<Object> children;
    final SmartExpandListFragment fragment;
    public String getName() {
        return name;
    }

    public int getChildCount() {
        return children == null ? 0 : children.size();
    }

    public List<Object> getChildren() {
        return children;
    }

    public void setChildren(List<Object> children) {
        this.children = children;
    }

    public SmartExpandGroup( SmartExpandListFragment fragment,String name) {

        this.fragment=fragment;
        this.name = name;
    }
}
