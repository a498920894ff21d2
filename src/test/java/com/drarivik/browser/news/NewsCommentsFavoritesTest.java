/*
 * Tests news comments and favourites against the news server that NewsServerRule runs. Comments
 * are fetched with CommentUtils.requestComments, using a latch to wait for the asynchronous
 * answer. They are sent through CommentUtils.sendComment or the detail page's comment box and read
 * back to check their order and paging. Because Robolectric does not run page scripts, the detail
 * page's script bridge is called directly, and the shipped news_detail.js is read as text to
 * confirm the calls it makes. Favourites are toggled from the lock page's button and polled in the
 * shared favourite database.
 */
package com.drarivik.browser.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.view.WindowManager;
import android.widget.ListView;

import com.cmcm.assistant.R;
import com.cmcm.onews.model.ONews;
import com.drarivik.base.utils.ServerSetting;
import com.drarivik.browser.news.comment.Comment;
import com.drarivik.browser.news.comment.CommentUtils;
import com.drarivik.browser.news.favorite.NewsFavoriteActivity;
import com.drarivik.browser.news.favorite.NewsFavoriteDBManager;
import com.drarivik.browser.news.screenlocknews.activity.LockNewsDetailActivity;
import com.drarivik.browser.login.model.LoginState;
import com.drarivik.browser.login.model.UserInfo;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.screen.BrowserActivityTest;

import newsserver.NewsServerRule;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** An item's comments on the loopback news server, and the lock page over the keyguard with its favourite button. */
@RunWith(RobolectricTestRunner.class)
public class NewsCommentsFavoritesTest {
    /**
     * Each test talks to the server this rule runs, and the items n001 and n002 with their seeded
     * comments come from it.
     */
    @Rule
    public final NewsServerRule server = new NewsServerRule();
    private BrowserActivity browser;

    @Before
    public void setUp() throws Exception {
        browser = BrowserActivityTest.launch().get();
    }

    @Test
    public void commentsLoadByPagesAndASentCommentComesFirst() throws Exception {
        // Offset "" asks for the first page; the helper passes 1 as the page argument, and each
        // page here holds one comment.
        List<Comment> page = comments("n001", "");
        assertEquals(1, page.size());
        assertEquals("期待早日商用", page.get(0).content);
        assertEquals("同感", page.get(0).replies.get(0).content);
        // The latch opens when the send listener fires, and the test waits on it so that the
        // re-read below cannot run ahead of the send.
        final CountDownLatch sent = new CountDownLatch(1);
        // the page's comment box hands "" as the extra of a comment that answers none
        CommentUtils.sendComment("n001", null, "好消息", "", "t", "u", "0x01", new CommentManager$OnClickSendListener() {
            @Override
            public void onSend(String openId, String userName, String avatarUrl, String content, String createTime,
                               String commentId, String extra) {
                sent.countDown();
            }
        });
        assertTrue(sent.await(5, TimeUnit.SECONDS));
        // After the send, the first page's only entry is the new comment, so the newest comment
        // comes first.
        page = comments("n001", "");
        assertEquals("好消息", page.get(0).content);
        // the second page starts after the first
        assertEquals(1, comments("n001", "1").size());
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        ONews news = new ONews();
        news.G("n002");
        // The box being tested belongs to n002's lock page, and the final check requires n002 to
        // have no comments on the server.
        LockNewsDetailActivity page = NewsDetailTest.openWebList(browser, news);
        CommentManager box = CommentManager.obtain(((KNewsLocalWebView) page.findViewById(R.id.web_view)).detailView);
        final boolean[] sent = {false};
        // The flag flips only if the box hands a comment to its callback.
        box.setCallback((openId, userName, avatarUrl, content, createTime, commentId, extra) -> sent[0] = true);
        // Opens the comment dialog; after this, the latest dialog is the box, and its view is the
        // text field.
        box.showComment("n002", null, null, null, 1, null, true, true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("   ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The pause and the looper idle give any asynchronous send time to complete before both
        // checks run against the whitespace-only entry.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertFalse(sent[0]);
        assertTrue(comments("n002", "").isEmpty());
    }

    @Test
    public void theToolbarsWriteCommentOpensTheBoxAndTheBridgesReplyGoesUnderItsComment() throws Exception {
        ONews news = new ONews();
        news.G("n001");
        news.H("0x01");
        LockNewsDetailActivity page = NewsDetailTest.openWebList(browser, news);
        NewsDetailView detail = ((KNewsLocalWebView) page.findViewById(R.id.web_view)).detailView;
        NewsDetailView.JSInterface js = new NewsDetailView.JSInterface(detail);
        js.start(); // the page's script, which Robolectric does not run
        NewsDetailTest.waitFor(() -> detail.currentNews != null);
        // The toolbar's write button is clicked with a user set, and the finally block sets the
        // user back to null so that other tests do not see it.
        LoginState.setUserInfo(new UserInfo());
        try {
            page.findViewById(R.id.news_comment_sendMsg).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // the page's comment area (every detail page's, made by the shared script): 写评论 hands the
            // bridge a comment that answers none, each listed comment's 回复 hands its id and author; the
            // app's jump to the area (评论, a sent comment) scrolls there and asks for the comments anew
            String script = new String(page.getAssets().open("news_detail.js").readAllBytes(), "UTF-8");
            // The script is matched as exact text, so any rewording of these functions in
            // news_detail.js fails here even if its behaviour stays the same.
            assertTrue(script.contains("function comment(id,name){news.showComment(JSON.stringify({reply_id:id||'',user_name:name||'',ext:''}));}"));
            assertTrue(script.contains("r.onclick=function(){comment(c.id,c.name);}") && script.contains("b.textContent=c.name"));
            assertTrue(script.contains("function jumpToCommentArea(){news.loadComments();"));
            assertTrue(script.contains("function jumpToCommentAreaShowComment(){jumpToCommentArea();comment();}"));
            assertTrue(script.endsWith("news.start();\nnews.loadComments();\n"));

            // Imitates a listed comment's reply link on comment k1; the JSON has the same shape
            // that comment(id,name) builds, with an empty ext.
            js.showComment("{\"reply_id\":\"k1\",\"user_name\":\"航空迷\",\"ext\":\"\"}");
            ShadowLooper.idleMainLooper();
            AlertDialog box = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) shadowOf(box).getView()).setText("说得对");
            // Sending makes the view evaluate jumpToCommentArea() in the WebView, and the wait
            // below watches for that call.
            box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            android.webkit.WebView web = (android.webkit.WebView) detail.webView.getChildAt(0);
            NewsDetailTest.waitFor(() -> "jumpToCommentArea()".equals(shadowOf(web).getLastEvaluatedJavascript()));
            js.loadComments(); // as the page's jumpToCommentArea does
            // The answer arrives as a __ksnews_callback_comments( call whose first argument is a
            // JSON string holding the comment array.
            NewsDetailTest.waitFor(() -> shadowOf(web).getLastEvaluatedJavascript().startsWith("__ksnews_callback_comments("));
            String call = shadowOf(web).getLastEvaluatedJavascript();
            // Parsing starts just past the first parenthesis: the tokener reads the quoted string
            // argument, that string is itself a JSON array, and element 0 is comment k1.
            JSONObject listed = new JSONArray((String) new JSONTokener(call.substring(call.indexOf('(') + 1)).nextValue()).getJSONObject(0);
            assertEquals("k1", listed.getString("id"));
            assertEquals("航空迷", listed.getString("name"));
            assertEquals("期待早日商用", listed.getString("content"));
            JSONArray replies = listed.getJSONArray("replies");
            assertEquals("同感", replies.getJSONObject(0).getString("content"));
            // The new reply comes last in k1's replies, after the seeded one.
            assertEquals("说得对", replies.getJSONObject(replies.length() - 1).getString("content"));
            // a failed request hands the page nothing: its area stays as it is
            System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1");
            js.loadComments();
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            assertEquals(call, shadowOf(web).getLastEvaluatedJavascript());
        } finally {
            LoginState.setUserInfo(null);
        }
    }

    /**
     * Requests one page of an item's comments and waits up to five seconds for either callback; a
     * failure returns an empty list, so an empty result alone does not tell a failure apart from
     * an item with no comments.
     */
    private List<Comment> comments(String id, String offset) throws Exception {
        final List<Comment> got = new ArrayList<Comment>();
        final CountDownLatch done = new CountDownLatch(1);
        CommentUtils.requestComments(id, offset, 1, new CommentUtils.GetCommentsListener() {
            @Override
            public void onGetSuccess(ArrayList<Comment> comments, String newsId, String offset, String nextCursor, boolean hasMore) {
                got.addAll(comments);
                done.countDown();
            }

            @Override
            public void onGetFailed(int code, String errorInfo) {
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return got;
    }

    @Test
    public void theLockPageShowsOverTheKeyguardAndItsFavouriteButtonAddsAndRemovesTheItem() throws Exception {
        ONews news = new ONews();
        news.G("n002");
        news.setTitle("城市公园改造完工，周末向市民开放");
        // Clears any favourite left over from earlier, so that the first click adds the item
        // instead of removing it.
        NewsFavoriteDBManager.getInstance().removeFavorite(news);
        LockNewsDetailActivity page = NewsDetailTest.openWebList(browser, news);
        // The lock page's window must carry both flags, one to show above the keyguard and one to
        // dismiss it.
        int flags = page.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD) != 0);
        // The same button toggles: this click adds the item, and the second click below removes
        // it.
        page.findViewById(R.id.news_comment_favorite).performClick();
        waitFavorite("n002", true);
        NewsFavoriteActivity favorites = Robolectric.buildActivity(NewsFavoriteActivity.class).setup().get();
        ListView list = (ListView) favorites.findViewById(R.id.news_favorite_list);
        assertEquals("城市公园改造完工，周末向市民开放", list.getAdapter().getItem(0));
        page.findViewById(R.id.news_comment_favorite).performClick();
        waitFavorite("n002", false);
    }

    /**
     * Polls the favourite database every 25 ms, idling the main looper each round, for up to 800
     * rounds (about 20 seconds) until the item's state matches kept, then asserts that it does.
     */
    private static void waitFavorite(String id, boolean kept) throws InterruptedException {
        for (int i = 0; i < 800 && NewsFavoriteDBManager.getInstance().isFavorite(id) != kept; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(kept, NewsFavoriteDBManager.getInstance().isFavorite(id));
    }
}
