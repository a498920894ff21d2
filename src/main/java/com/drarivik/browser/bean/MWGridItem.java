/*
 * Holds the drawing data for one background grid cell: its index, a color type from the COLOR_
 * constants, offsets from the top and left lines, and an optional attached item. Every field is
 * plain mutable state with no validation, so setColorType accepts any int.
 */
package com.drarivik.browser.bean;

/**
 * 用于提供绘制工作台背景网格布局的数据
 */
public class MWGridItem {

    public static final int COLOR_UNKOWN = 0;       //未知
    public static final int COLOR_RED = 1;          //红色
    public static final int COLOR_GREEN = 2;        //绿色
    public static final int COLOR_BLUE = 3;         //蓝色

    /**
     * The -1 default is always overwritten, because the only constructor assigns the index.
     */
    private int mIndex = -1;            //在网格中的索引,从 0 开始
    private int mColorType = COLOR_UNKOWN;         //颜色 未知：0      红：1      绿：2     蓝：3
    /**
     * Stays null until setMWItem is called, so readers of getMWItem must handle null.
     */
    private MWItem mMWItem = null;      //伪道具
    private float mTopMargin;           //在网格中绘制时与上边的间距
    private float mLeftMargin;          //在网格中绘制时与左边的间距

    /**
     * 构造函数
     * @param index     在网格中的索引
     * @param type      颜色
     * @param leftMargin 与左边虚线的距离
     * @param topMargin 与上面虚线的距离
     */
    public MWGridItem(int index, int type,
                      float leftMargin, float topMargin) {
        // The constructor takes leftMargin before topMargin, so callers must pass the left offset
        // first even though top is assigned first here.
        this.mIndex = index;
        this.mColorType = type;
        this.mTopMargin = topMargin;
        this.mLeftMargin = leftMargin;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public int getColorType() {
        return mColorType;
    }

    public void setColorType(int type) {
        mColorType = type;
    }

    public float getTopMargin() {
        return mTopMargin;
    }

    public void setTopMargin(float y) {
        mTopMargin = y;
    }

    public float getLeftMargin() {
        return mLeftMargin;
    }

    public void setLeftMargin(float x) {
        mLeftMargin = x;
    }

    public void setMWItem(MWItem item) {
        mMWItem = item;
    }

    public MWItem getMWItem() {
        return mMWItem;
    }

}
