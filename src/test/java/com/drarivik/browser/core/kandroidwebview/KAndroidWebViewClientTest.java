package com.drarivik.browser.core.kandroidwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import com.drarivik.browser.core.glue.KWebViewClient;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's client wired to the web view as ElementWebView and KWebView wire it (KAndroidWebViewClient
 * and KAndroidWebViewChromeClient over the X5-shaped web view), with Robolectric's web view below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KAndroidWebViewClientTest {
    private static final String PAGE_A = "http://127.0.0.1/a.html";
    private static final String PAGE_B = "http://127.0.0.1/b.html";

    private final List<String> events = new ArrayList<>();
    private WebView webView;
    private android.webkit.WebView host;

    private final KWebViewClient client = new KWebViewClient() {
        @Override
        public void onPageStarted(String url, Bitmap favicon) { events.add("started " + url); }
        @Override
        public void onReceivedTitle(String title) { events.add("title " + title); }
        @Override
        public void onPageFinished(String url) { events.add("finished " + url); }
        @Override
        public boolean onJsAlert(String url, String message, com.tencent.smtt.export.external.interfaces.JsResult result) {
            events.add("alert " + message);
            result.confirm();
            return true;
        }
        @Override
        public boolean onJsPrompt(String url, String message, String defaultValue,
                                  com.tencent.smtt.export.external.interfaces.JsPromptResult result) {
            events.add("prompt " + message);
            result.confirm("Ann");
            return true;
        }
    };

    @Before
    public void setUp() {
        webView = new WebView(RuntimeEnvironment.getApplication());
        webView.setWebViewClient(new KAndroidWebViewClient(client));
        webView.setWebChromeClient(new KAndroidWebViewChromeClient(client));
        host = (android.webkit.WebView) webView.getChildAt(0);
    }

    @Test
    public void pageLoadReachesTheClientWithUrlAndTitle() {
        shadowOf(host).performSuccessfulPageLoadClientCallbacks();
        webView.loadUrl(PAGE_A);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("started " + PAGE_A, "title " + webView.getTitle(), "finished " + PAGE_A), events);
        assertEquals(PAGE_A, webView.getUrl());
    }

    @Test
    public void goBackReturnsToTheFirstPage() {
        shadowOf(host).pushEntryToHistory(PAGE_A);
        shadowOf(host).pushEntryToHistory(PAGE_B);
        webView.goBack();
        assertEquals(PAGE_A, webView.getUrl());
        assertTrue(webView.canGoForward());
    }

    @Test
    public void javascriptDialogsReachTheClientAndItsAnswerGoesBack() {
        final List<JsResult> answered = new ArrayList<>();
        JsResult alert = new JsResult(answered::add);
        JsPromptResult prompt = new JsPromptResult(answered::add);
        assertTrue(shadowOf(host).getWebChromeClient().onJsAlert(host, PAGE_A, "Saved", alert));
        assertTrue(shadowOf(host).getWebChromeClient().onJsPrompt(host, PAGE_A, "Your name?", "", prompt));
        assertEquals(List.of("alert Saved", "prompt Your name?"), events);
        assertEquals(List.of(alert, prompt), answered);
        assertTrue(alert.getResult());
        assertEquals("Ann", prompt.getStringResult());
    }

    @Test
    public void longPressOnALinkReadsItsUrlAndType() {
        shadowOf(host).setHitTestResult(ShadowWebView.createHitTestResult(
                android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE, PAGE_B));
        final List<WebView.HitTestResult> read = new ArrayList<>();
        webView.setOnLongClickListener(v -> read.add(webView.getHitTestResult()));
        // the press lands on the host's web view, which calls the listener set through the X5 view
        assertTrue(shadowOf(host).getOnLongClickListener().onLongClick(host));
        assertEquals(WebView.HitTestResult.SRC_ANCHOR_TYPE, read.get(0).getType());
        assertEquals(PAGE_B, read.get(0).getExtra());
    }
}
