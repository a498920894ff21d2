/*
 * Builds an ad detail screen without a window title. onCreate stores the position id from the
 * launching intent, inflates the detail layout, puts a title bar (titled by the "title" extra) at
 * the top of an inner container, appends a web view loading the intent's data URL when there is
 * one, then shows the group. The other lifecycle methods only
 * call the superclass.
 */
package com.drarivik.browser.ad;

import com.cmcm.assistant.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.drarivik.base.ui.KTitle;
import com.drarivik.browser.plugin.card.ad.CardAdView;

/**
 *
 * 广告详情页
 *
 */
public class AdDetailActivity extends Activity{

    private View adView = null;
    private CardAdView adCard = null;
    private String posId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the launching intent lacks this extra.
        posId = getIntent().getStringExtra("posIdString");
        // Android requires window features to be requested before setContentView, so this must
        // stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // detail page layout
        ViewGroup group =(ViewGroup) getLayoutInflater().inflate(R.layout.ad_detail_layout, null);
        // title bar goes first into the container
        KTitle title = new KTitle(this);
        title.setTitle(getIntent().getStringExtra("title"));
        ((LinearLayout)group.findViewById(R.id.ad_detail_container)).addView(title,0);
        // the ad's page, named by the launching intent's data, shows in a web view below
        if (getIntent().getData() != null) {
            WebView page = new WebView(this);
            page.loadUrl(getIntent().getDataString());
            adView = page;
        }

        if(adView != null) {
            group.addView(adView);
        }

        setContentView(group);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
