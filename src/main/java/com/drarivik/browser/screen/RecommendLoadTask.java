/*
 * Loads recommended URL items through the fragment on a background thread, then on the main thread
 * hands them back, attaches the fragment's adapter to its list view and refreshes the views.
 */
package com.drarivik.browser.screen;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

class RecommendLoadTask extends AsyncTask<Void, Void, ArrayList<RecommendUrlItem>> {
    private Context context;
    final RecommendAddURLFragment fragment;
    public RecommendLoadTask(RecommendAddURLFragment fragment,  Context context){
        super();
        this.fragment=fragment;
        this.context = context;
    }

    @Override
    protected ArrayList<RecommendUrlItem> doInBackground(Void... params) {
        return loadRecommendations(params);
    }

    @Override
    protected void onPostExecute(ArrayList<RecommendUrlItem> items) {
        showResults(items);
    }

    /**
     * Runs on the background thread, so loadRecommendItems must not touch views.
     */
    protected ArrayList<RecommendUrlItem> loadRecommendations(Void... params) {
        return fragment.loadRecommendItems(context);
    }

    /**
     * Runs on the main thread; the items are set before the adapter is attached and views are
     * updated last.
     */
    protected void showResults(ArrayList<RecommendUrlItem> items) {
        fragment.setRecommendItems(items);
        fragment.listView.setAdapter(fragment.adapter);
        fragment.updateViews();
    }
}
