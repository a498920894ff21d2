package com.drarivik.browser.location_weather;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.cmcm.assistant.R;
import com.drarivik.base.BaseManager;

import java.io.Serializable;

/**
 * A weather warning of a city: type ("at", 1-based in TYPES), level ("al": 1 blue, 2 yellow,
 * 3 orange, 4 red), report and end times in ms. Sorted most severe first, then newest first.
 */
public class WeatherWarningData implements Serializable, Comparable<WeatherWarningData> {
    private static final String[] TYPES = {"台风", "暴雨", "暴雪", "寒潮", "大风", "沙尘暴", "高温", "干旱",
            "雷电", "冰雹", "霜冻", "大雾", "霾", "道路结冰"};
    private static final String[] LEVELS = {"蓝色", "黄色", "橙色", "红色"};
    private static final int[] LEVEL_COLORS = {0xff2196f3, 0xffffc107, 0xffff9800, 0xfff44336};

    private int type;
    private int level;
    private String description;
    private String title;
    private long reportTime;
    private long deadLine;
    private City city;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public long getReportTime() { return reportTime; }
    public void setReportTime(long reportTime) { this.reportTime = reportTime; }
    public long getDeadLine() { return deadLine; }
    public void setDeadLine(long deadLine) { this.deadLine = deadLine; }
    public City getCity() { return city; }
    public void setCity(City city) { this.city = city; }

    /** Only warnings of a known type and level are shown. */
    public boolean isEnable() {
        return type >= 1 && type <= TYPES.length && level >= 1 && level <= LEVELS.length;
    }

    public boolean isOverDue() {
        return deadLine > 0 && deadLine < System.currentTimeMillis();
    }

    /** e.g. "暴雨橙色预警". */
    public String getWarningTypeTextAndWarning() {
        if (!isEnable()) {
            return "";
        }
        return TYPES[type - 1] + LEVELS[level - 1] + BaseManager.getAppContext().getString(R.string.weather_warning_tip);
    }

    public String getWarningTypeTitle() {
        return getWarningTypeTextAndWarning();
    }

    public int getWarningTypeIconRes() {
        return R.drawable.weather_warning_icon;
    }

    /** The level's colour, for the banner behind the warning text. */
    public int getWarningImage(Context context) {
        return isEnable() ? LEVEL_COLORS[level - 1] : LEVEL_COLORS[0];
    }

    /** A round shape in the level's colour behind the type icon. */
    public Drawable getWarningArcShape() {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(getWarningImage(null));
        return shape;
    }

    @Override
    public int compareTo(WeatherWarningData other) {
        if (level != other.level) {
            return other.level - level;
        }
        return Long.compare(other.reportTime, reportTime);
    }
}
