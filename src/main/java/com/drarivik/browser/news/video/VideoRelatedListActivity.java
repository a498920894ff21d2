/*
 * A video news item with the videos related to it: the item heads the list, and the related ones
 * the news SDK gives for it (SDKNewsManager.loadRecommendations) follow once they arrive. A tap
 * plays that video in the small player, NewsDetailPlayerActivity.
 */
package com.drarivik.browser.news.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cmcm.assistant.R;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.news.NewsItem;
import com.drarivik.browser.news.sdk.SDKNewsManager;
import com.drarivik.browser.news.sdk.SDKNewsManager$OnRecData;
import com.drarivik.smallplayer.activity.NewsDetailPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoRelatedListActivity extends Activity implements AdapterView.OnItemClickListener {
    private static final String EXTRA_NEWS = "news_item";
    /**
     * Kept parallel to the adapter's titles: each show call adds to both, so a list position
     * indexes the same video here.
     */
    private final List<NewsItem> videos = new ArrayList<NewsItem>();
    private ArrayAdapter<String> adapter;

    public static void start(Activity activity, NewsItem item) {
        Intent intent = new Intent(activity, VideoRelatedListActivity.class);
        // The item travels as a Serializable extra and is read back with getSerializableExtra,
        // which gives null when the extra is missing.
        intent.putExtra(EXTRA_NEWS, item);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_related_list_activity);
        NewsItem item = (NewsItem) getIntent().getSerializableExtra(EXTRA_NEWS);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView listView = (ListView) findViewById(R.id.video_related_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Without an item the list stays empty and no recommendations are requested.
        if (item == null) {
            return;
        }
        // The item itself is added first, so it is row 0 and the related videos follow in the
        // order they arrive.
        show(item);
        SDKNewsManager.loadRecommendations(item, new SDKNewsManager$OnRecData() {
            // With no related videos, only the item stays listed.
            @Override
            public void onEmpty() {
            }

            @Override
            public void onRecLoaded(final List<NewsItem> list) {
                // The videos are added on the UI thread because ArrayAdapter.add notifies the
                // ListView, whose data must change there.
                ThreadUtils.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (NewsItem related : list) {
                            show(related);
                        }
                    }
                });
            }
        });
    }

    private void show(NewsItem item) {
        videos.add(item);
        adapter.add(item.getTitle());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position maps straight into videos because rows are added in step with that list and the
        // list has no header rows.
        NewsDetailPlayerActivity.start(this, videos.get(position));
    }
}
