/*
 * Checks the ad code paths when no ad is served. A native loader reports ready yet hands out no
 * ad, and the ad activities finish while they are created. The splash leads to the browser with no
 * ad view in either window, and VastReceiver turns broadcast actions into listener events. Only
 * the splash test runs under KApplication, so the app's own start-up runs there; the other tests
 * use a plain Application.
 */
package com.cmcm.orion.picks.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.assistant.R;
import com.cmcm.orion.picks.api.OrionBoxView;
import com.drarivik.browser.KApplication;
import com.drarivik.browser.plugin.card.ad.CardAdView;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.screen.SplashActivity;

import com.cmcm.orion.picks.ReceiverListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The app's ad places when the ad server (its stand-in) answers no ad. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoAdScreensTest {

    @Test
    public void adScreensFinishAtOnceWhenTheServerHasNoAd() {
        Application app = RuntimeEnvironment.getApplication();
        NativeAdLoader loader = new NativeAdLoader("1");
        final List<String> heard = new ArrayList<String>();
        // Set before load so the callbacks land in heard, in the order they arrive.
        loader.listener = new NativeAdLoaderListener() {
            @Override
            public void onAdsReady() {
                heard.add("ready");
            }

            @Override
            public void onLoadError(int errorCode) {
                heard.add("error " + errorCode);
            }
        };
        loader.load();
        // Checked with no looper idling, so the callback arrived before load returned. Ready is
        // reported, not an error, yet takeAd gives null.
        assertEquals("[ready]", heard.toString());
        assertNull(loader.takeAd());

        // create alone is enough: the activity is already finishing when onCreate returns.
        assertTrue(Robolectric.buildActivity(PicksInterstitialActivity.class).create().get().isFinishing());
        // launch reports true and starts an activity even for a controller built with null. That
        // intent is then used to build the video activity, which also finishes during create.
        assertTrue(IncentiveVideoPlayActivity.launch(app, new VastAdController(null)));
        Intent video = shadowOf(app).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(IncentiveVideoPlayActivity.class, video).create().get().isFinishing());
        assertNull("a video that never played leads to no detail screen", shadowOf(app).getNextStartedActivity());
        // The detail activity also finishes during create when built without extras.
        assertTrue(Robolectric.buildActivity(VideoAdDetailActivity.class).create().get().isFinishing());
    }

    @Test
    @Config(application = KApplication.class)
    public void theSplashAndTheBrowserRunWithNoAdSlot() {
        BrowserActivity.isAlive = false; // a browser an earlier test left open would make the splash close at once
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs work the splash posted to the main looper before the guide is skipped.
        ShadowLooper.idleMainLooper();
        // Reuses BrowserActivityTest's helper to get past the first-run guide.
        com.drarivik.browser.screen.BrowserActivityTest.skipGuide(splash);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        // Built from the splash's own intent, so the browser gets whatever the splash put in it.
        Activity browser = Robolectric.buildActivity(BrowserActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // Both counts are never negative, so a sum of 0 means neither window holds an ad view.
        assertEquals(0, adViews(browser.getWindow().getDecorView()) + adViews(splash.getWindow().getDecorView()));
    }

    /**
     * Counts the view itself and recurses into children. The loop condition rechecks ViewGroup
     * each round, so a leaf view stops at once.
     */
    private static int adViews(View view) {
        int found = view instanceof CardAdView || view instanceof OrionBoxView ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found += adViews(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    @Test
    public void receiverPassesEachBroadcastToItsEvent() {
        final List<String> events = new ArrayList<String>();
        ReceiverListener listener = new ReceiverListener() {
            @Override
            public void onPauseEvent(Intent intent) {
                events.add("pause");
            }

            @Override
            public void onResumeEvent(Intent intent) {
                events.add("resume");
            }

            @Override
            public void onVolumeEvent(Intent intent) {
                events.add("volume");
            }

            @Override
            public void onOtherEvent(Intent intent) {
                events.add("other");
            }
        };
        VastReceiver receiver = new VastReceiver();
        VastReceiver.addListener(listener);
        // Five actions give four events: screen off gives pause, user present gives resume, the
        // volume action gives volume, and closing system dialogs gives other. Battery low adds
        // nothing.
        for (String action : new String[] {Intent.ACTION_SCREEN_OFF, Intent.ACTION_USER_PRESENT,
                "android.media.VOLUME_CHANGED_ACTION", Intent.ACTION_CLOSE_SYSTEM_DIALOGS, Intent.ACTION_BATTERY_LOW}) {
            receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(action));
        }
        // Listeners are added through a static method, so removing this one keeps it from hearing
        // later broadcasts. The screen-off sent next must leave the list at four.
        VastReceiver.removeListener(listener);
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals("[pause, resume, volume, other]", events.toString());
    }
}
