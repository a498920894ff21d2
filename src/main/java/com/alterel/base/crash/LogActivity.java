/*
 * Screen listing temporary crash logs fetched from MyCrashHandler. A "no data" view is shown when
 * the array is empty. Item clicks and long clicks go to listener classes built with this activity.
 * Back first hides the log text view if it is visible, and only a later press leaves.
 */
package com.alterel.base.crash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;

public class LogActivity extends Activity {
    /**
     * These fields are package-private, so listener classes in this package can reach them.
     */
    ListView listView = null;
    EditText logText = null;
    File[] tempLogs = null;

    public static void start(Context context) {
        Intent logIntent = new Intent(context, LogActivity.class);
        // NEW_TASK is required when starting an activity from a non-Activity context such as the
        // application context.
        logIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(logIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        this.tempLogs = MyCrashHandler.getInstance().getTempLogs();
        // An empty array shows the nodata view, and a non-empty one hides it.
        if (this.tempLogs.length <= 0) {
            findViewById(R.id.nodata).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.nodata).setVisibility(View.GONE);
        }
        this.listView = (ListView) findViewById(R.id.loglist);
        this.logText = (EditText) findViewById(R.id.log_text);
        this.listView.setOnItemClickListener(new LogItemClickListener(this));
        this.listView.setOnItemLongClickListener(new LogItemLongClickListener(this));
        this.listView.setAdapter(new LogListAdapter(this));
    }

    @Override
    public void onBackPressed() {
        // While the log text is visible, back hides it and the activity stays open.
        if (this.logText.getVisibility() == View.VISIBLE) {
            this.logText.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            finish();
        }
    }
}
