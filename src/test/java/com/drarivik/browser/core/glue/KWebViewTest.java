package com.drarivik.browser.core.glue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.widget.EditText;

import com.drarivik.base.task.TaskExecutor;
import com.drarivik.browser.KTab;
import com.drarivik.browser.MainController;
import com.drarivik.browser.TabSource;
import com.drarivik.browser.screen.BrowserActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab's KWebView as the browser makes it (MainController.createTab: KTab, KWebView over
 * ElementWebView, KWebViewClientImpl), with the host's web view below the X5 stand-in playing the
 * page: its callbacks reach the tab, the address bar and the page dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class KWebViewTest {
    private static final String PAGE_A = "http://127.0.0.1/a.html";
    private static final String PAGE_B = "http://127.0.0.1/b.html";

    private BrowserActivity activity;
    private MainController controller;
    private KTab tab;
    private android.webkit.WebView host;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        ShadowLooper.idleMainLooper();
        controller = activity.getMainController();
        controller.openUrl(PAGE_A, true, false, TabSource.FROM_ADDRESS_BAR);
        tab = controller.getCurrentTab();
        host = (android.webkit.WebView) tab.getKWebView().getWebView().getChildAt(0);
        shadowOf(host).pushEntryToHistory(PAGE_A);
    }

    /** The browser's delayed background work (news, grid, updates) is not left to fire in later tests. */
    @After
    public void tearDown() {
        TaskExecutor.getWorkHandler().removeCallbacksAndMessages(null);
    }

    /** A typed url in the current tab; the host's history keeps the page, as a renderer would. */
    private void open(String url) {
        controller.openUrl(url, false, false, TabSource.FROM_ADDRESS_BAR);
        shadowOf(host).pushEntryToHistory(url);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pageLoadReachesTheTabAndTheAddressBar() {
        controller.openUrl(PAGE_B, false, false, TabSource.FROM_ADDRESS_BAR);
        assertEquals(PAGE_B, shadowOf(host).getLastLoadedUrl());
        // the host plays the page step by step: started, the page's title, finished
        shadowOf(host).getWebViewClient().onPageStarted(host, PAGE_B, null);
        ShadowLooper.idleMainLooper();
        assertTrue(tab.isLoading());
        assertEquals(PAGE_B, controller.getAddressBar().getText().toString());
        shadowOf(host).getWebChromeClient().onReceivedTitle(host, "Page B");
        assertEquals("Page B", controller.getAddressBar().getText().toString());
        shadowOf(host).getWebViewClient().onPageFinished(host, PAGE_B);
        ShadowLooper.idleMainLooper();
        assertFalse(tab.isLoading());
        assertEquals(PAGE_B, tab.getUrl());
    }

    @Test
    public void backAfterTwoPagesReturnsToTheFirst() {
        open(PAGE_B);
        controller.handleBackPress();
        assertEquals(PAGE_A, tab.getKWebView().getUrl());
        assertTrue(tab.getKWebView().canGoForward());
    }

    @Test
    public void javascriptDialogsReachTheClientAndTheAnswerGoesBack() {
        final List<JsResult> answered = new ArrayList<>();
        JsResult confirm = new JsResult(answered::add);
        assertTrue(shadowOf(host).getWebChromeClient().onJsConfirm(host, PAGE_A, "Leave?", confirm));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Leave?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(confirm.getResult());

        JsPromptResult prompt = new JsPromptResult(answered::add);
        assertTrue(shadowOf(host).getWebChromeClient().onJsPrompt(host, PAGE_A, "Your name?", "", prompt));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Ann");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(confirm, prompt), answered);
        assertEquals("Ann", prompt.getStringResult());
    }

    @Test
    public void pageScriptsPromptAndPhoneLinksSkipTheDialogAndThePage() {
        // the injected ready script reaches the tab through a prompt with its marker: no dialog
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        JsPromptResult ready = new JsPromptResult(r -> { });
        assertTrue(shadowOf(host).getWebChromeClient().onJsPrompt(host, PAGE_A, "ready", "3.1415926535", ready));
        assertEquals("", ready.getStringResult());
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
        // a wtai call link dials the number instead of loading
        assertTrue(shadowOf(host).getWebViewClient().shouldOverrideUrlLoading(host, "wtai://wp/mc;12345"));
        assertEquals("tel:12345", shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void aNewsDetailLinkWithNoAppToOpenItLeavesTheBrowserRunning() {
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(host).getWebViewClient().shouldOverrideUrlLoading(host, "cmb://newsdetail/123");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void longPressOnALinkReadsItsUrlAndType() {
        shadowOf(host).setHitTestResult(ShadowWebView.createHitTestResult(
                android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE, PAGE_B));
        // the press lands on the host's web view, which calls the listener the controller set on the tab
        assertTrue(shadowOf(host).getOnLongClickListener().onLongClick(host));
        WebView.HitTestResult read = tab.getKWebView().getHitTestResult();
        assertEquals(WebView.HitTestResult.SRC_ANCHOR_TYPE, read.getType());
        assertEquals(PAGE_B, read.getExtra());
    }
}
