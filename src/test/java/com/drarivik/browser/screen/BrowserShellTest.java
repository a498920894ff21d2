/*
 * Robolectric tests that drive the browser through the ways a launcher or another app reaches it,
 * and check what the user would then see. Tests get a BrowserActivity through launch(), which
 * follows BrowserActivityTest's launcher path, or through open(), which builds the activity
 * directly with a given intent. The controller goes into the browser field so tearDown can run it
 * down, and state is read back through the MainController. Loads are checked through the shadow
 * WebView's last loaded URL. Search URLs are compared with what the current engine builds for the
 * same words, so the checks hold whichever engine is selected.
 */
package com.drarivik.browser.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.cmcm.kinfoc.KInfocClient;
import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.BrowserPrefs;
import com.drarivik.browser.MainController;
import com.drarivik.browser.model.impl.BrowserSettings;
import com.drarivik.browser.model.impl.HistoryDao;
import com.drarivik.browser.view.controller.SearchHistoryController;
import com.drarivik.browser.view.impl.SmartAddressBarPopup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The shell's ways in and out from the launcher: search intents, Go, reports, screens and dialogs, exit. */
@RunWith(RobolectricTestRunner.class)
public class BrowserShellTest {
    /**
     * Holds the controller most recently built by launch() or open(); it stays null in a test that
     * built none, and tearDown checks for that.
     */
    private ActivityController<BrowserActivity> browser;

    @After
    public void tearDown() {
        if (browser != null) {
            // Takes the activity through pause, stop and destroy in that order, so no resumed
            // activity outlives the test.
            browser.pause().stop().destroy();
        }
    }

    /** Launcher -> SplashActivity (guide skipped) -> the BrowserActivity it starts. */
    private MainController launch() {
        // Overwrites the field, so after a second launch in one test only the newer controller is
        // left for tearDown.
        browser = BrowserActivityTest.launch();
        return browser.get().getMainController();
    }

    private MainController open(Intent intent) {
        // setup() takes the activity from creation to resumed and visible with this intent, so the
        // intent is handled as it would be at a real start.
        browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        BrowserActivityTest.settle();
        return browser.get().getMainController();
    }

    private static String lastLoaded(MainController mc) {
        // The tab's KWebView holds a view whose first child is the platform WebView; its shadow
        // records the last URL passed to it for loading.
        return shadowOf((android.webkit.WebView) mc.getCurrentTab().getKWebView().getWebView().getChildAt(0))
                .getLastLoadedUrl();
    }

    private static String engineUrl(String words) {
        // Builds the expected URL with whichever engine is current, so assertions never depend on
        // which engine the settings pick.
        return BrowserEngine.getInstance().getSearchEngineManager().getCurrentEngine().buildSearchUrl(words);
    }

    private static SmartAddressBarPopup popup(MainController mc) {
        // Tapping the address bar opens the popup; once settled, the popup is the last child added
        // to the root view, which the cast relies on.
        mc.getAddressBar().performClick();
        BrowserActivityTest.settle();
        ViewGroup root = (ViewGroup) mc.getRootView();
        return (SmartAddressBarPopup) root.getChildAt(root.getChildCount() - 1);
    }

    @Test
    public void anotherAppsSearchReachesTheBrowserAndSearches() {
        Context app = RuntimeEnvironment.getApplication();
        // Both search actions must resolve to BrowserActivity through the package manager, that
        // is, through the declared intent filters.
        for (String action : new String[] {Intent.ACTION_SEARCH, Intent.ACTION_WEB_SEARCH}) {
            Intent search = new Intent(action).putExtra(SearchManager.QUERY, "weather");
            assertEquals(BrowserActivity.class.getName(),
                    app.getPackageManager().resolveActivity(search, 0).activityInfo.name);
        }
        // setClass makes the target explicit, so open() builds this activity with the search
        // intent; the query "weather" must end in the engine's URL for "weather".
        MainController mc = open(new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, "weather")
                .setClass(app, BrowserActivity.class));
        assertEquals(engineUrl("weather"), lastLoaded(mc));
    }

    @Test
    public void goWithAnEmptyFieldStaysAndATypedSearchGoesOutAsTyped() {
        MainController mc = launch();
        SmartAddressBarPopup popup = popup(mc);
        TextView input = (TextView) popup.findViewById(R.id.address_input);
        // A null hint is treated as empty, so the check passes only when the field shows no hint
        // text.
        assertEquals("", input.getHint() == null ? "" : input.getHint().toString());
        // Go on an empty field reports the action as not handled, and the current tab must still
        // be the home page.
        assertFalse(popup.onEditorAction(input, EditorInfo.IME_ACTION_GO, null));
        BrowserActivityTest.settle();
        assertTrue(mc.getCurrentTab().isHome());

        // The words go to the engine's builder as typed, space included, so the expected URL is
        // buildSearchUrl("robolectric browser").
        input.setText("robolectric browser");
        popup.onEditorAction(input, EditorInfo.IME_ACTION_GO, null);
        BrowserActivityTest.settle();
        assertEquals(engineUrl("robolectric browser"), lastLoaded(mc));
    }

    @Test
    public void backOnAPageClosesTheAddressPopupAndStays() {
        MainController mc = launch();
        mc.openUrl("http://example.com/popup");
        BrowserActivityTest.settle();
        SmartAddressBarPopup popup = popup(mc);
        // Back is pressed while the popup lies over a loaded page.
        browser.get().onBackPressed();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // back over an overlay comes 200 ms later
        // Back must only detach the popup and clear its shown flag: the same URL stays, and the
        // web view is still shown.
        assertNull(popup.getParent());
        assertFalse(mc.isSmartPopupShown());
        assertEquals("http://example.com/popup", mc.getCurrentTab().getUrl());
        assertTrue(mc.getCurrentTab().getKWebView().isShown());
    }

    @Test
    public void aLaunchReportsToTheReportingSdk() throws InterruptedException {
        // the user experience program as its config turns it on; a finished guide sends at once
        RuntimeEnvironment.getApplication().getSharedPreferences("base_manager", 0).edit()
                .putBoolean("join_user_experience", true).putBoolean("usr_behavior_switch", true).commit();
        // With the guide marked finished, launch() reaches the browser, whose start is expected to
        // produce the report.
        BrowserPrefs.markGuideFinished();
        launch();
        boolean reported = false;
        // Polls up to 150 times with a real 20 ms sleep (about 3 s), settling each round so
        // background work can progress, and stops at the first matching report.
        for (int i = 0; i < 150 && !reported; i++) {
            Thread.sleep(20);
            BrowserActivityTest.settle();
            for (KInfocClient.Report report : KInfocClient.getInstance().getReports()) {
                // |= keeps the flag true once any report names the lbandroid_business_screen
                // table.
                reported |= report.table.equals("lbandroid_business_screen");
            }
        }
        assertTrue(reported);
    }

    private static void assertReadable(TextView text, int background) {
        // Color.luminance gives 0 to 1, and the difference must exceed 0.4; white text (1.0) on a
        // background of 0.1 passes with 0.9. The message is the text itself, so a failure names
        // the unreadable label.
        assertTrue(text.getText().toString(), Math.abs(Color.luminance(text.getCurrentTextColor())
                - Color.luminance(background)) > 0.4f);
    }

    @Test
    public void screensShowNoActionBarNorADayShadeAndDialogsReadableText() {
        // The security screen is built on its own, without the browser.
        Activity security = Robolectric.buildActivity(SettingSecurityActivity.class).setup().get();
        assertNull(security.getActionBar());
        // A null foreground means no shade is drawn over the window's content.
        assertNull(security.getWindow().getDecorView().getForeground());
        ViewGroup decor = (ViewGroup) security.getWindow().getDecorView();
        // getLocationInWindow fills x and y; the title's y must be at or below the bottom of the
        // decor's last child.
        int[] title = new int[2];
        security.findViewById(R.id.titlebar).getLocationInWindow(title);
        assertTrue(title[1] >= decor.getChildAt(decor.getChildCount() - 1).getBottom()); // below the status bar's strip

        MainController mc = launch();
        // Tapping the engine icon in the popup opens the engine dialog, taken here as the latest
        // dialog shown.
        popup(mc).findViewById(R.id.search_engine_icon).performClick();
        BrowserActivityTest.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String engine = BrowserEngine.getInstance().getSearchEngineManager().getCurrentEngine().getName();
        java.util.ArrayList<View> names = new java.util.ArrayList<View>();
        // Collects the views whose text contains the current engine's name; the first must be
        // readable against smart_dialog_background.
        dialog.getWindow().getDecorView().findViewsWithText(names, engine, View.FIND_VIEWS_WITH_TEXT);
        assertReadable((TextView) names.get(0), security.getResources().getColor(R.color.smart_dialog_background));
        // Dismissed so the dialog does not stay over the tab switcher opened next.
        dialog.dismiss();

        // the tab switcher too: its first row's close button below the strip
        mc.getBottomBar().findViewById(R.id.toolbar_tabs).performClick();
        BrowserActivityTest.settle();
        decor = (ViewGroup) browser.get().getWindow().getDecorView();
        int[] close = new int[2];
        mc.getRootView().findViewById(R.id.tab_item_close).getLocationInWindow(close);
        // The same below-the-strip rule as the title bar's, applied to the first row's close
        // button.
        assertTrue(close[1] >= decor.getChildAt(decor.getChildCount() - 1).getBottom());
    }

    @Test
    public void clearingOnExitSetOnTheSecurityScreenClearsHistoryAtTheNextStart() {
        Activity security = Robolectric.buildActivity(SettingSecurityActivity.class).setup().get();
        // Ticks clear-on-exit through the screen itself; the setting must read as on right away.
        security.findViewById(R.id.setting_clear_data_on_exit).performClick();
        assertTrue(BrowserSettings.getInstance().isClearDataOnExit());
        MainController mc = launch();
        // A history entry and a search keyword are saved so the next start has data to clear.
        HistoryDao.save(browser.get(), "Example", "http://example.com/");
        SearchHistoryController.getInstance().addKeyword("weather");
        // Two settled back presses from home must leave the activity finishing.
        browser.get().onBackPressed();
        BrowserActivityTest.settle();
        browser.get().onBackPressed();
        BrowserActivityTest.settle();
        assertTrue(browser.get().isFinishing());
        // an exit ends the process once the activity pauses: this one is left as it is

        launch();
        // After a fresh launch, history and keywords are both empty and no clear is pending, so
        // the clear ran at start.
        assertTrue(HistoryDao.queryHistory(browser.get(), 10, 0).isEmpty());
        assertTrue(SearchHistoryController.getInstance().getKeywords().isEmpty());
        assertFalse(BrowserSettings.getInstance().isClearDataPending());
        // BrowserSettings is a shared instance, so the setting is switched back off before other
        // tests run.
        BrowserSettings.getInstance().setClearDataOnExit(false);
    }
}
