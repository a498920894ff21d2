package com.drarivik.browser.screen.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drarivik.download.AbsDownloadTask;
import com.drarivik.download.DownloadManager;
import com.drarivik.download.DownloadTaskState;

import java.util.ArrayList;
import java.util.List;

/**
 * The download list: the files of the download engine's tasks. (The part the browser window opens;
 * the downloads issue brings its pages, "page_index" chooses one.)
 */
public class MyDownloadActivity extends Activity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyDownloadActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> files = new ArrayList<String>();
        for (DownloadTaskState state : DownloadTaskState.values()) {
            List<AbsDownloadTask> tasks = DownloadManager.getInstance().getTasks(state);
            for (int i = 0; tasks != null && i < tasks.size(); i++) {
                files.add(tasks.get(i).getFilePath());
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, files));
        setContentView(list);
    }
}
