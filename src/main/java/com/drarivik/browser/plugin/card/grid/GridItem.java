/*
 * Holds one grid cell's data as GridDatabase reads and writes it, plus state used only for
 * display. rowId is the database id, and saveItems treats a value of 0 or less as not yet stored.
 * viewPosition is the item's index in the grid list, which the adapters split into pages of four.
 * The icon is kept as bytes for storage and decoded into a Bitmap on first use. The Bitmap is
 * transient, so serialising an item carries only the bytes.
 */
package com.drarivik.browser.plugin.card.grid;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Serializable;

/** One cell of the quick-access grid: a site (or an empty cell) with its icon and colours. */
public class GridItem implements Serializable {
    /**
     * getId and getRowId both read this field, and setId writes it.
     */
    public long rowId;
    /**
     * saveItems rewrites this to the item's list index; DragGridView.refreshItem uses it to find
     * the item's cell.
     */
    public int viewPosition;
    private String url;
    private String title;
    /**
     * New items default to the normal type and to deletable, so their menu offers delete.
     */
    private GridType type = GridType.normal;
    private String iconUrl;
    private String gridId;
    private GridTip tip;
    /**
     * Loaded from the showtip column, which GridDatabase writes from whether tip is set, not from
     * this field.
     */
    private boolean showTip;
    private int bgColor;
    private int fgColor;
    /**
     * A value of 0 means no title colour; DragAdapter then leaves the text colour alone.
     */
    private int titleColor;
    private boolean allowDelete = true;
    private boolean forceAdd;
    private int clickCount;
    private String iconPath;
    private byte[] iconData;
    /**
     * Not serialised; getIconBitmap rebuilds it from iconData.
     */
    private transient Bitmap iconBitmap;
    private boolean defaultIcon;
    private boolean showAfterClick;
    private boolean needsIconUpdate;

    public long getId() {
        return rowId;
    }

    public long getRowId() {
        return rowId;
    }

    public void setId(long id) {
        this.rowId = id;
    }

    public int getPosition() {
        return viewPosition;
    }

    public void setPosition(int position) {
        this.viewPosition = position;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public GridType getType() {
        return type;
    }

    public void setType(GridType type) {
        this.type = type;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getGridId() {
        return gridId;
    }

    public void setGridId(String gridId) {
        this.gridId = gridId;
    }

    public GridTip getTip() {
        return tip;
    }

    public void setTip(GridTip tip) {
        this.tip = tip;
    }

    public void setShowTip(boolean showTip) {
        this.showTip = showTip;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getFgColor() {
        return fgColor;
    }

    public void setFgColor(int fgColor) {
        this.fgColor = fgColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public boolean isAllowDelete() {
        return allowDelete;
    }

    public void setAllowDelete(boolean allowDelete) {
        this.allowDelete = allowDelete;
    }

    public boolean isForceAdd() {
        return forceAdd;
    }

    public void setForceAdd(boolean forceAdd) {
        this.forceAdd = forceAdd;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public byte[] getIconData() {
        return iconData;
    }

    public void setIconData(byte[] iconData) {
        this.iconData = iconData;
    }

    /** The icon decoded from its data when none was set. */
    public Bitmap getIconBitmap() {
        // Decodes once and caches the result. With no bytes it stays null, and if BitmapFactory
        // cannot decode the bytes it returns null, so the decode runs again on the next call. A
        // Bitmap set directly is returned as is.
        if (iconBitmap == null && iconData != null) {
            iconBitmap = BitmapFactory.decodeByteArray(iconData, 0, iconData.length);
        }
        return iconBitmap;
    }

    /**
     * Setting null makes the next getIconBitmap decode iconData again.
     */
    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    public boolean isDefaultIcon() {
        return defaultIcon;
    }

    public void setDefaultIcon(boolean defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public boolean isShowAfterClick() {
        return showAfterClick;
    }

    public boolean needsIconUpdate() {
        return needsIconUpdate;
    }

    public void setNeedsIconUpdate(boolean needsIconUpdate) {
        this.needsIconUpdate = needsIconUpdate;
    }
}
