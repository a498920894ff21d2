/*
 * A guide view that builds an interest request URL from the selected interest items and launches
 * BrowserActivity under a fixed package name. Before launching it records guide completion, then
 * finishes the activity that hosts it.
 */
package com.drarivik.browser.screen;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivik.base.utils.AppEnvUtils;
import com.drarivik.browser.BrowserPrefs;
import com.cmcm.assistant.R;
import com.drarivik.base.utils.UrlParams;
import com.drarivik.browser.splash.InterestItem;
import com.drarivik.browser.splash.InterestSelectionPage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class SplashFragmentThird extends LinearLayout {

    private InterestSelectionPage interestPage;
    private ArrayList<InterestItem> interests;

    public SplashFragmentThird(Context context) {
        super(context);
    }

    public SplashFragmentThird(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getRequestString() {
        // The result is the base URL, then the shared common parameters, then the interest
        // parameter.
        StringBuilder sb = new StringBuilder("http://cr.m.newsfeed.example/news/interest?");
        sb.append(UrlParams.buildCommonParams()).append(getInterestString());
        return sb.toString();
    }

    /**
     * Joins the values of the selected items with commas, URL-encodes the list and puts
     * "&interest=" in front. For example, selected values a and b give "a,b" and then
     * "&interest=a%2Cb". With a null list or nothing selected the result is "&interest=".
     */
    private String getInterestString() {
        StringBuilder result = new StringBuilder("&interest=");
        StringBuilder sb = new StringBuilder();
        // Puts a comma before every selected value except the first.
        boolean notFirst = false;
        for (int i = 0; interests != null && i < interests.size(); i++) {
            InterestItem item = interests.get(i);
            if (item.selected) {
                if (notFirst) {
                    sb.append(",");
                }
                notFirst = true;
                sb.append(item.value);
            }
        }
        String encoded = null;
        try {
            // UTF-8 is always supported, so the catch that would leave encoded null, and append the
            // text "null", does not run in practice.
            encoded = URLEncoder.encode(sb.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        result.append(encoded);
        return result.toString();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The enter_browser view must exist in the inflated layout, because it is used without a
        // null check.
        TextView enterBrowserView = (TextView) findViewById(R.id.enter_browser);
        enterBrowserView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                openNormalBrowser();
            }
        });
        // interestPage may be unset when inflation finishes; interests then stays null.
        interests = interestPage != null ? interestPage.interestItems : null;
    }

    private Intent getNormalBrowserIntent() {
        Intent i = new Intent();
        // Names an explicit component: a fixed package plus BrowserActivity's class name. The
        // first_launch extra is set to true.
        ComponentName component = new ComponentName("com.drarivik.browser_fast",
                BrowserActivity.class.getName());
        i.setComponent(component);
        i.putExtra("first_launch", true);
        return i;
    }


    final void openNormalBrowser() {
        Intent intent = getNormalBrowserIntent();
        launchBrowser(intent);
    }

    private void launchBrowser(Intent intent) {
        // Both timestamps are recorded, and the guide marked finished, before the browser starts.
        AppEnvUtils.setFirstLaunchTime(getContext(), System.currentTimeMillis());
        //记录引导页结束时间戳
        BrowserPrefs.setGuideFinishTime(System.currentTimeMillis());
        BrowserPrefs.markGuideFinished();

        getContext().startActivity(intent);
        ((Activity) getContext()).finish();
    }
}
