/*
 * Stand-in for the maker's reporting SDK (com.cmcm.kinfoc, not to be had): keeps each report it is
 * given (table name, fields, forced or not) in memory and sends nothing to any server.
 */
package com.cmcm.kinfoc;

import java.util.ArrayList;
import java.util.List;

public class KInfocClient {
    private static final KInfocClient instance = new KInfocClient();

    /** One report as the app handed it over. */
    public static final class Report {
        public final String table;
        public final String fields;
        public final boolean forced;

        Report(String table, String fields, boolean forced) {
            this.table = table;
            this.fields = fields;
            this.forced = forced;
        }
    }

    private final List<Report> reports = new ArrayList<Report>();

    public static KInfocClient getInstance() {
        return instance;
    }

    public synchronized void report(String table, String fields) {
        reports.add(new Report(table, fields, false));
    }

    public synchronized void forceReport(String table, String fields) {
        reports.add(new Report(table, fields, true));
    }

    public synchronized List<Report> getReports() {
        return new ArrayList<Report>(reports);
    }
}
