package com.alterel.base.crash;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A long tap on a crash file sends its text on, through the apps that take shared text. */
class LogItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final LogActivity activity;

    LogItemLongClickListener(LogActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, activity.tempLogs[position].getName());
        send.putExtra(Intent.EXTRA_TEXT, LogItemClickListener.readText(activity.tempLogs[position]));
        activity.startActivity(Intent.createChooser(send, activity.tempLogs[position].getName()));
        return true;
    }
}
