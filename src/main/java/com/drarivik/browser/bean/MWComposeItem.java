/*
 * Pairs an item with a material count. Entries sort by the item's color, then its level, then its
 * id, all ascending.
 */
package com.drarivik.browser.bean;

import android.support.annotation.NonNull;

/**
 * 材料条目
 */
public class MWComposeItem implements Comparable<MWComposeItem>{
    private MWItem mwItem;      //道具
    private int count = 0;      //该条目的材料数量

    public MWComposeItem() {
    }

    /**
     * 构造函数
     */
    public MWComposeItem(MWItem item, int count) {
        this.mwItem = item;
        this.count = count;
    }

    public MWItem getMwItem() {
        return mwItem;
    }

    public int getCount() {
        return count;
    }

    public void setMwItem(MWItem mwItem) {
        this.mwItem = mwItem;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Each key decides only when the two values differ, e.g. equal colors with levels 2 and 5
     * return -3. Both entries need a non-null item, since the item is dereferenced directly.
     */
    @Override
    public int compareTo(@NonNull MWComposeItem item) {
        if (this.mwItem.getColor() != item.mwItem.getColor()) {
            return this.mwItem.getColor() - item.mwItem.getColor();
        } else if (this.mwItem.getLevel() != item.mwItem.getLevel()) {
            return this.mwItem.getLevel() - item.mwItem.getLevel();
        } else {
            return this.mwItem.getId() - item.mwItem.getId();
        }
    }
}
