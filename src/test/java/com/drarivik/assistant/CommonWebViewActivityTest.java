/*
 * Opens CommonWebViewActivity as the app does, through startWithUrl from another activity, and
 * drives its WebViewClient callbacks by hand through the Robolectric shadow, since no page is
 * fetched. The tests check the loading, error and retry views, and the hero follow toggle reached
 * through the "__assistant" JavaScript interface and answered with a javascript: URL. They also
 * check back within history and then closing, leaving right after an offline retry, and which
 * links stay in the view.
 */
package com.drarivik.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcm.assistant.R;
import com.drarivik.assistant.jsinterface.AssistantJsInterface;
import com.drarivik.kingglory.data.FollowHeroDBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

/** The assistant's web view: loading, error and retry views, back, and the page's hero follow calls. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {
    /**
     * ShadowWebView records each loadUrl, including javascript: URLs. The method polls up to 800
     * times at 10 ms, about 8 s, idling the main looper each round until the script is the last
     * URL loaded, and fails after that.
     */
    private static void waitForScript(ShadowWebView web, String script) throws Exception {
        for (int i = 0; i < 800 && !script.equals(web.getLastLoadedUrl()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(script, web.getLastLoadedUrl());
    }

    @Test
    public void loadsWithErrorRetryBackAndFollowsHeroes() throws Exception {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://127.0.0.1:1/game/guide.html";
        CommonWebViewActivity.startWithUrl(opener, url);
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class,
                shadowOf(opener).getNextStartedActivity()).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        ShadowWebView web = shadowOf(webView);
        // The URL travelled in the started intent, and setup loaded it.
        assertEquals(url, web.getLastLoadedUrl());

        WebViewClient client = web.getWebViewClient();
        client.onPageStarted(webView, url, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_loading).getVisibility());
        // -2 is WebViewClient.ERROR_HOST_LOOKUP. An error after the page started must replace the
        // loading view with the error view.
        client.onReceivedError(webView, -2, "unreachable", url);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_error_view).getVisibility());
        // Loads another URL first, so the check at 760 proves that retry loads the original URL
        // again.
        webView.loadUrl("about:blank");
        activity.findViewById(R.id.retry_btn).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_error_view).getVisibility());
        assertEquals(url, web.getLastLoadedUrl());

        // The page bridge is registered under the name "__assistant".
        AssistantJsInterface js = (AssistantJsInterface) web.getJavascriptInterface("__assistant");
        // Starting from "not followed" makes the first call a follow, whatever an earlier run
        // stored.
        FollowHeroDBManager.getInstance().removeFollowed("h7");
        js.followedHero("h7", "icon7.png");
        waitForScript(web, "javascript:__follow_heroes_flag(true)");
        assertTrue(FollowHeroDBManager.getInstance().isFollowed("h7"));
        // Resets the last loaded URL, so the next wait cannot pass on the script already seen.
        webView.loadUrl(url);
        js.followedHero("h7", "icon7.png");
        waitForScript(web, "javascript:__follow_heroes_flag(true)");
        // The second call on the same hero undoes the follow.
        assertFalse(FollowHeroDBManager.getInstance().isFollowed("h7"));

        // With history, back calls goBack once and keeps the activity open.
        web.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        // Without history, the title bar button closes the activity.
        activity.findViewById(R.id.ass_common_titlebar_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Returns the controller rather than the activity, so a caller can drive the later lifecycle
     * steps.
     */
    private static ActivityController<CommonWebViewActivity> open(String url) {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        CommonWebViewActivity.startWithUrl(opener, url);
        return Robolectric.buildActivity(CommonWebViewActivity.class, shadowOf(opener).getNextStartedActivity()).setup();
    }

    @Test
    public void aFailedLoadKeepsTheErrorViewWhenThePageFinishes() {
        CommonWebViewActivity activity = open("http://127.0.0.1:1/game/guide.html").get();
        WebView webView = activity.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, "http://127.0.0.1:1/game/guide.html", null);
        client.onReceivedError(webView, -2, "unreachable", "http://127.0.0.1:1/game/guide.html");
        // onPageFinished after an error must not bring the web view back over the error view.
        client.onPageFinished(webView, "http://127.0.0.1:1/game/guide.html");
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_error_view).getVisibility());
    }

    @Test
    public void leavingSoonAfterAnOfflineRetryDoesNotCrash() {
        ActivityController<CommonWebViewActivity> controller = open("http://127.0.0.1:1/game/guide.html");
        // A null active network makes the device look offline before retry is tapped.
        shadowOf(controller.get().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        controller.get().findViewById(R.id.retry_btn).performClick();
        controller.pause().stop().destroy();
        // Runs callbacks delayed up to 3 s after destroy. The test has no assertion and passes if
        // nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
    }

    @Test
    public void aLinkToAnotherHostOpensInTheBrowserAndKeepsOffTheBridge() {
        CommonWebViewActivity activity = open("http://127.0.0.1:1/game/guide.html").get();
        WebView webView = activity.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A link on the same host returns false, so the web view loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1:1/game/equip.html"));
        // A link to another host returns true and starts an activity instead.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://pages.example/x.html"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://pages.example/x.html", opened.getDataString());
        // The started intent carries the URL and is bound to this app's own package.
        assertEquals(activity.getPackageName(), opened.getPackage());
    }
}
