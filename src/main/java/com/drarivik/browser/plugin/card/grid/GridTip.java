/*
 * Holds a grid cell's tip as an immutable value. GridDatabase builds it from a row's tiptype,
 * content, starttime, endtime and tip_order columns and writes it back field for field.
 */
package com.drarivik.browser.plugin.card.grid;

import java.io.Serializable;

/** A tip shown on a grid cell between its start and end time. */
public class GridTip implements Serializable {
    /**
     * type and order are the stored integers, and the times are the stored strings, unparsed.
     */
    private final int type;
    private final String content;
    private final String startTime;
    private final String endTime;
    private final int order;

    public GridTip(int type, String content, String startTime, String endTime, int order) {
        this.type = type;
        this.content = content;
        this.startTime = startTime;
        this.endTime = endTime;
        this.order = order;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getOrder() {
        return order;
    }
}
