/*
 * The ad a report is about: its package, resource type and description, and two extra fields.
 */
package com.cmcm.orion.picks.internal.loader;

public class ReportData {
    final String pkg;
    final int resType;
    final String des;
    String extra1;
    String extra2;

    public ReportData(String pkg, int resType, String des) {
        this.pkg = pkg;
        this.resType = resType;
        this.des = des;
    }

    public void setExtraInfo(String extra1, String extra2) {
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    @Override
    public String toString() {
        return "pkg=" + pkg + " res_type=" + resType + " des=" + des + " extra=" + extra1 + "," + extra2;
    }
}
