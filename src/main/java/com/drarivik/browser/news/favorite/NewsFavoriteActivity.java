/*
 * The user's favourite news: one row per kept item, newest first, read from NewsFavoriteDBManager
 * each time the screen shows (so an item taken off in the detail page is gone on return). A tap
 * opens the item's detail page; with nothing kept, the empty text shows.
 */
package com.drarivik.browser.news.favorite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cmcm.assistant.R;
import com.cmcm.onews.model.ONews;
import com.drarivik.browser.news.screenlocknews.activity.LockNewsDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class NewsFavoriteActivity extends Activity implements AdapterView.OnItemClickListener {
    private List<ONews> favorites = new ArrayList<ONews>();
    private ListView listView;

    public static void start(Context context) {
        Intent intent = new Intent(context, NewsFavoriteActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_favorite);
        listView = (ListView) findViewById(R.id.news_favorite_list);
        listView.setEmptyView(findViewById(R.id.news_favorite_empty));
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        favorites = NewsFavoriteDBManager.getInstance().getFavorites();
        List<String> titles = new ArrayList<String>();
        for (ONews news : favorites) {
            titles.add(news.getTitle());
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LockNewsDetailActivity.launchFromHome(this, favorites.get(position));
    }
}
