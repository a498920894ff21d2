/*
 * A report event for a placement: its code (50 view, 60 click, ...), extra text, click flag
 * (1 opened an installed app, 2 by deep link) and parameters.
 */
package com.cmcm.orion.picks.internal.loader;

import java.util.Map;

public class ReportEventBuilder {
    final String posid;
    final int code;
    String extra;
    int clickFlag;
    Map<String, String> params;

    private ReportEventBuilder(String posid, int code) {
        this.posid = posid;
        this.code = code;
    }

    public static ReportEventBuilder create(String posid, int code) {
        return new ReportEventBuilder(posid, code);
    }

    public ReportEventBuilder setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public void setClickFlag(int clickFlag) {
        this.clickFlag = clickFlag;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "posid=" + posid + " ac=" + code + " extra=" + extra + " click_flag=" + clickFlag + " params=" + params;
    }
}
