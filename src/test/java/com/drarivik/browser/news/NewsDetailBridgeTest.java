/*
 * Calls the detail page's JSInterface methods directly, as news_detail.js would, and checks their
 * effects in the app. These include the like state and count, the stored font size, the share
 * chooser, the picture gallery intent, a new browser tab, and which URLs the page may open in
 * place. The shipped script and the detail HTML assets are read as text to confirm they call the
 * bridge the way these tests do. Each detail page is opened the way a news row in the browser
 * opens it, against the server that NewsServerRule runs.
 */
package com.drarivik.browser.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cmcm.assistant.R;
import com.cmcm.onews.model.ONews;
import com.drarivik.browser.MainController;
import com.drarivik.browser.news.screenlocknews.activity.LockNewsDetailActivity;
import com.drarivik.browser.screen.ImageGalleryActivity;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.screen.BrowserActivityTest;

import newsserver.NewsServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The detail page's script calls through the "news" bridge: like, font size, share, pictures, open in a tab. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailBridgeTest {
    @Rule
    public final NewsServerRule server = new NewsServerRule();

    @Test
    public void theBridgeCallsReachTheApp() throws Exception {
        BrowserActivity browser = BrowserActivityTest.launch().get();
        // The like is reset first, so the count check does not depend on state left from before.
        NewsManager.getInstance().markNotLiked("n002");
        LockNewsDetailActivity page = openN002(browser);
        NewsDetailView detail = ((KNewsLocalWebView) page.findViewById(R.id.web_view)).detailView;
        NewsDetailView.JSInterface js = new NewsDetailView.JSInterface(detail);
        js.start();
        NewsDetailTest.waitFor(() -> detail.currentNews != null);

        int likes = js.getLikeCount();
        // One click must both mark n002 as liked and raise the bridge's count by one.
        js.clickLike();
        assertTrue(NewsManager.getInstance().isLiked("n002"));
        // the page's 👍 shows the bridge's count after its click
        assertEquals(likes + 1, js.getLikeCount());
        String likeScript = new String(page.getAssets().open("news_detail.js").readAllBytes(), "UTF-8");
        assertTrue(likeScript.contains("function like(){news.clickLike();likes();}")
                && likeScript.contains("textContent=news.getLikeCount()"));
        // every detail page likes so and gets the shared script's comment area, put before its list
        assertTrue(likeScript.contains("document.body.insertBefore(comments,document.getElementById('rec'));"));
        // Each listed detail page must call like() from its markup instead of calling the bridge
        // directly, and must include both the rec placeholder and the shared script.
        for (String name : new String[] {"article_detail", "pic_detail", "joke_detail", "lock_news_detail", "topic_detail",
                "news_topic_detail", "news_detail_webpage"}) {
            String html = new String(page.getAssets().open(name + ".html").readAllBytes(), "UTF-8");
            assertTrue(name, html.contains("onclick=\"like()\"") && !html.contains("news.clickLike()"));
            assertTrue(name, html.contains("<div id=\"rec\"></div>") && html.contains("<script src=\"news_detail.js\">"));
        }

        // Size 3 is kept as NewsManager's news setting and is read back through getFont.
        js.changDetailFont(3);
        assertEquals(3, NewsManager.getInstance().getNewsSetting());
        assertEquals(3, js.getFont());
        // the shipped page script applies the size the bridge holds, and asks it for a change
        String script = new String(page.getAssets().open("news_detail.js").readAllBytes(), "UTF-8");
        assertTrue(script.contains("news.getFont()") && script.contains("news.changDetailFont("));

        // Hands the bridge a link on the test server, a title and an empty third value; idling
        // runs what that posts before the share button is clicked.
        js.setShare(server.url() + "/n002", "城市公园", "");
        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.news_comment_share).performClick();
        ShadowLooper.idleMainLooper();
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps an ACTION_SEND intent as its EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // A tap on the picture at index 1 starts the gallery at that index with n002's id, and the
        // test expects three picture URLs for this article.
        js.getPic(0, 0, 100, 100, server.url() + "/img/n002b.png", 1);
        Intent gallery = shadowOf(page).getNextStartedActivity();
        assertEquals(ImageGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, gallery.getIntExtra("current_index", -1));
        assertEquals("n002", gallery.getStringExtra("newsid"));
        assertEquals(3, gallery.getStringArrayExtra("urls").length);

        MainController main = browser.getMainController();
        int tabs = main.getTabController().getTabCount();
        // Opening a URL in a tab adds one tab and makes that tab current.
        js.openTab("http://news.example/source");
        ShadowLooper.idleMainLooper();
        assertEquals(tabs + 1, main.getTabController().getTabCount());
        assertEquals("http://news.example/source", main.getCurrentTab().getUrl());
    }

    @Test
    public void onlyPagesOfTheDetailPagesFolderOpenLocally() throws Exception {
        LockNewsDetailActivity page = openN002(BrowserActivityTest.launch().get());
        NewsDetailView detail = ((KNewsLocalWebView) page.findViewById(R.id.web_view)).detailView;
        NewsDetailView.JSInterface js = new NewsDetailView.JSInterface(detail);
        // folder is the detail URL up to and including its last slash.
        String own = detail.buildDetailUrl(page);
        String folder = own.substring(0, own.lastIndexOf('/') + 1);
        // Neither an outside host nor a percent-encoded parent step out of the folder may become
        // the web view's URL.
        for (String away : new String[] {"http://pages.example/x.html", folder + "%2e%2e/x.html"}) {
            js.openUrlLocally(away, "p");
            ShadowLooper.idleMainLooper();
            assertNotEquals(away, detail.webView.getUrl());
        }
        // A sibling page in the same folder loads in place.
        js.openUrlLocally(folder + "joke_detail.html", "p");
        ShadowLooper.idleMainLooper();
        assertEquals(folder + "joke_detail.html", detail.webView.getUrl());
    }

    /** n002's detail page, as a news row of the browser opens it. */
    private static LockNewsDetailActivity openN002(BrowserActivity browser) {
        ONews news = new ONews();
        news.G("n002");
        news.setTitle("城市公园改造完工，周末向市民开放");
        return NewsDetailTest.openWebList(browser, news);
    }
}
