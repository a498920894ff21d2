package com.cmcm.assistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part of the start command (README "Start"): starts the activity the manifest names
 * as MAIN/LAUNCHER, as the system would, follows the activities it starts with the looper idled,
 * and prints what the screen shows (on the first run's guide it taps Skip, as a user would).
 * Given -Durl=..., it hands the browser a VIEW intent instead
 * and prints the URL the web view loaded and its title. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        String url = System.getProperty("url");
        Intent intent;
        if (url == null || url.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        }
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (target == null) {
            throw new IllegalStateException("no activity takes " + intent);
        }
        intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        Activity shown = launch(intent);
        for (int i = 0; i < 5; i++) {
            View skip = shown.findViewById(R.id.select_hero_skip);
            if (skip == null && shown.findViewById(R.id.guide_fl_body) != null) {
                // the guide's hero page comes once the web core has loaded, at the latest after 10 s
                ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
                skip = shown.findViewById(R.id.select_hero_skip);
            }
            if (skip != null && skip.isShown()) {
                // the first run's guide: print it, then tap Skip as a user would
                printTexts(shown.getWindow().getDecorView());
                System.out.println("tap: " + ((TextView) skip).getText());
                skip.performClick();
                settle();
            }
            Intent next = shadowOf(shown).getNextStartedActivity();
            if (next == null) {
                break;
            }
            shown = launch(next);
        }
        settle();
        System.out.println("activity: " + shown.getClass().getName());
        printTexts(shown.getWindow().getDecorView());
        if (url != null && !url.isEmpty()) {
            android.webkit.WebView web = findWebView(shown.getWindow().getDecorView());
            System.out.println("loaded: " + (web == null ? null : shadowOf(web).getLastLoadedUrl()));
            System.out.println("title: " + (web == null ? null : web.getTitle()));
        }
    }

    private static Activity launch(Intent intent) {
        System.out.println("start: " + intent.getComponent().getClassName()
                + (intent.getData() == null ? "" : " " + intent.getData()));
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void settle() {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                System.out.println("text: " + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("hint: " + hint);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static android.webkit.WebView findWebView(View view) {
        if (view instanceof android.webkit.WebView && view.getVisibility() == View.VISIBLE) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.webkit.WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
