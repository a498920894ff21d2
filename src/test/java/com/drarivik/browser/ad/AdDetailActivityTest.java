/*
 * Checks that AdDetailActivity builds its title bar from the intent's "title" extra and loads the
 * intent's data URL in a WebView. Robolectric's WebView only records the URL it was given, so no
 * request is made.
 */
package com.drarivik.browser.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.base.ui.KTitle;
import com.drarivik.base.utils.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ad detail screen: its title bar and the ad's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdDetailActivityTest {

    @Test
    public void opensWithItsTitleAndLoadsThePage() {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        // The URL is only recorded by the shadow WebView, never fetched, so the loopback address
        // and port need nothing listening.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdDetailActivity.class)
                .setData(Uri.parse("http://127.0.0.1:1/ad.html")).putExtra("title", "Ad page");
        AdDetailActivity activity = Robolectric.buildActivity(AdDetailActivity.class, intent).setup().get();

        LinearLayout container = (LinearLayout) activity.findViewById(R.id.ad_detail_container);
        // The title bar is expected as the container's first child.
        KTitle title = (KTitle) container.getChildAt(0);
        // The title text is shown in the view whose id is R.id.back.
        assertEquals("Ad page", ((TextView) title.findViewById(R.id.back)).getText().toString());
        ViewGroup group = (ViewGroup) container.getParent();
        // The WebView is expected as the last child of the container's parent, not of the
        // container itself.
        WebView page = (WebView) group.getChildAt(group.getChildCount() - 1);
        assertEquals("http://127.0.0.1:1/ad.html", shadowOf(page).getLastLoadedUrl());
    }
}
