/*
 * Shows a crash file's full text when its row is tapped: the row's position picks the file from
 * the activity's tempLogs, the same array the list adapter draws its rows from.
 */
package com.alterel.base.crash;

import android.view.View;
import android.widget.AdapterView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** A tap on a crash file shows its text over the list; back hides it again. */
class LogItemClickListener implements AdapterView.OnItemClickListener {
    private final LogActivity activity;

    LogItemClickListener(LogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.logText.setText(readText(activity.tempLogs[position]));
        activity.logText.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the whole file into memory and decodes it with the platform's default charset. On an
     * I/O error, the exception's text is shown in its place. The long-tap sender reuses this.
     */
    static String readText(File file) {
        try {
            FileInputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString();
        } catch (IOException e) {
            return e.toString();
        }
    }
}
