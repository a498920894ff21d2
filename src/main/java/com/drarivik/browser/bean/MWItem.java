package com.drarivik.browser.bean;

import com.drarivik.browser.plugin.card.mwgrid.MWGridManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 铭文道具: one inscription of the server's (or the bundled) list, with its colour (1 red, 2 green,
 * 3 blue), level 1-5 and its two comma-separated attribute value strings.
 */
public class MWItem {
    private int id;
    private String name;
    private String iconUrl;
    private int color;
    private int level;
    private String attrs;
    private String advAttrs;

    public MWItem(int id, String name, String iconUrl, int color, int level, String attrs, String advAttrs) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.color = color;
        this.level = level;
        this.attrs = attrs;
        this.advAttrs = advAttrs;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getColor() {
        return color;
    }

    public int getLevel() {
        return level;
    }

    /**
     * The icon bundled under assets for this id, tried when the icon URL fails.
     */
    public String getLocalIconPath() {
        return "file:///android_asset/mw_data/icons/" + id + ".png";
    }

    public List<MWAttrItem> getGeneralAttrList() {
        return toAttrList(attrs);
    }

    public List<MWAttrItem> getAdventureAttrList() {
        return toAttrList(advAttrs);
    }

    /**
     * Parsed on each call, since the attribute names may load after the items; never null.
     */
    private static List<MWAttrItem> toAttrList(String values) {
        List<MWAttrItem> list = MWGridManager.getInstance().parseAttrList(values);
        return list == null ? new ArrayList<MWAttrItem>() : list;
    }
}
