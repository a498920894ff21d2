/*
 * Checks that the default-browser screen lists a browser the package manager reports as preferred
 * for web pages, and that its button starts the platform's resolver. The test registers a fake
 * browser under a `ResolveInfo` for a browsable http `VIEW` intent. It then marks that component
 * as the preferred activity for an http filter, and only after that builds the screen and reads
 * the list adapter and the started intent.
 */
package com.drarivik.browser.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.widget.ListView;

import com.cmcm.assistant.R;
import com.drarivik.base.utils.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingDefaultBrowserActivityTest {
    @Test
    public void listsBrowsersAndOpensTheChooser() {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Main";
        // another app: the package manager reads the package from its application info
        browser.activityInfo.applicationInfo = new ApplicationInfo();
        browser.activityInfo.applicationInfo.packageName = "org.example.browser";
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://forum.example")).addCategory(Intent.CATEGORY_BROWSABLE);
        // The shadow package manager returns this entry for any query that matches the browsable
        // http `VIEW` intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        // listed: a browser that is set as the default for web pages
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        // The filter, the match level and the component together make the fake browser the default
        // for http pages. That is what puts exactly one row in the list.
        RuntimeEnvironment.getApplication().getPackageManager().addPreferredActivity(filter,
                IntentFilter.MATCH_CATEGORY_SCHEME, null, new ComponentName("org.example.browser", "org.example.browser.Main"));
        SettingDefaultBrowserActivity activity = Robolectric.buildActivity(SettingDefaultBrowserActivity.class).setup().get();
        assertEquals(1, ((ListView) activity.findViewById(R.id.default_browser_list)).getAdapter().getCount());
        activity.findViewById(R.id.settings_default_browser_be).performClick();
        // Tapping the button is expected to start the system resolver activity, named by its
        // platform class name.
        assertEquals("com.android.internal.app.ResolverActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
