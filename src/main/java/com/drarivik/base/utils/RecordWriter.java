package com.drarivik.base.utils;

/**
 * Adds behaviour records to BehaviorLogManager's pending list, from which they are flushed to
 * clickr.kdb and counted. A record is its key followed by its parameters: unchecked parameters
 * already start with "&", checked ones are joined with one.
 */
public class RecordWriter {
    private static final RecordWriter instance = new RecordWriter();

    public static RecordWriter getInstance() {
        return instance;
    }

    public void append(boolean checked, String key, String params) {
        String record = checked ? key + "&" + params : key + params;
        synchronized (BehaviorLogManager.pendingRecords) {
            BehaviorLogManager.pendingRecords.add(record);
        }
        BehaviorLogManager.getInstance().flushIfNeeded(true);
    }
}
