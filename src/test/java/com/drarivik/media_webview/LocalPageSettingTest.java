package com.drarivik.media_webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.drarivik.browser.core.glue.KWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;

/** A local file page: text files show as text, images as images, anything else "cannot load". */
@RunWith(RobolectricTestRunner.class)
public class LocalPageSettingTest {
    private static String shown(ShadowWebView web, InjectJSEx js, String path, String expected) throws Exception {
        js.localPageSetting(URLEncoder.encode("file://" + path, "utf-8"));
        // Up to 800 rounds of 10 ms, about eight seconds; on timeout the last script is returned
        // so the assert shows what ran instead.
        for (int i = 0; i < 800 && !expected.equals(web.getLastEvaluatedJavascript()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return web.getLastEvaluatedJavascript();
    }

    @Test
    public void textImageAndOtherFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KWebView kWebView = new KWebView(app);
        ShadowWebView web = shadowOf((android.webkit.WebView) kWebView.getWebView().getChildAt(0));
        InjectJSEx js = new InjectJSEx(app, kWebView);
        File text = File.createTempFile("note", ".txt");
        Files.write(text.toPath(), "a b\nit's".getBytes("UTF-8"));

        // For the content "a b\nit's", the space becomes &nbsp;, the newline becomes <br/>, and
        // the apostrophe is backslash-escaped inside the single-quoted argument.
        String txt = "javascript:setContent('a&nbsp;b<br/>it\\'s');";
        assertEquals(txt, shown(web, js, text.getPath(), txt));
        String png = "javascript:setImagePath('file:///sdcard/p.PNG');";
        assertEquals(png, shown(web, js, "/sdcard/p.PNG", png));
        String other = "javascript:setContent('无法加载');";
        assertEquals(other, shown(web, js, "/sdcard/a.zip", other));
    }
}
