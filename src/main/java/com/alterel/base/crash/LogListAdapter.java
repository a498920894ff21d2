/*
 * Backs the crash log list with the activity's tempLogs array, read again on each call, so the
 * count, items and row labels follow that array; each row's id is simply its position.
 */
package com.alterel.base.crash;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The crash log viewer's list: one row with the file name for each saved crash file. */
class LogListAdapter extends BaseAdapter {
    private final LogActivity activity;

    LogListAdapter(LogActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.tempLogs.length;
    }

    @Override
    public Object getItem(int position) {
        return activity.tempLogs[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only relabelled; a new one is inflated from the platform's
        // simple_list_item_1, whose root is a TextView, so the cast holds.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = (TextView) LayoutInflater.from(activity)
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        row.setText(activity.tempLogs[position].getName());
        return row;
    }
}
