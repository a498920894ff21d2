package com.drarivik.smallplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.TextView;
import android.widget.VideoView;

import com.cmcm.assistant.R;
import com.drarivik.base.utils.ContextHolder;
import com.drarivik.browser.KApplication;
import com.drarivik.browser.news.NewsItem;
import com.drarivik.browser.news.NewsManager;
import com.drarivik.browser.news.comment.Comment;
import com.drarivik.browser.news.favorite.NewsFavoriteDBManager;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.screen.BrowserActivityTest;
import com.drarivik.browser.ui.pulltorefresh.PullToRefreshAndLoadMoreListView;

import newsserver.NewsServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.Callable;
import java.util.function.Predicate;

/**
 * The small player: a video news item's address is resolved and played; a failure offers a retry;
 * the toolbar likes, favourites and shares; the item's comments show below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsDetailPlayerActivityTest {
    @Rule
    public final NewsServerRule server = new NewsServerRule();

    /**
     * Catches the intent that start sends from the application, so the activity is built with
     * exactly what the app would deliver.
     */
    private NewsDetailPlayerActivity open(String newsId) {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.setContext(app);
        NewsDetailPlayerActivity.start(app, "local://videoid/v1/" + newsId + "?from=europecup");
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(NewsDetailPlayerActivity.class, intent).setup().get();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 200 rounds of 25 ms, about five seconds; the final check fails the test on
        // timeout.
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.call());
    }

    private static VideoView video(ViewGroup layout) {
        // Returns null until a VideoView sits at index 0 of the layout.
        View first = layout.getChildAt(0);
        return first instanceof VideoView ? (VideoView) first : null;
    }

    private static TextView status(ViewGroup layout) {
        ViewGroup bar = (ViewGroup) layout.getChildAt(layout.getChildCount() - 1);
        return (TextView) bar.getChildAt(1);
    }

    @Test
    public void videoNewsIsResolvedAndPlays() throws Exception {
        NewsDetailPlayerActivity activity = open("n103");
        final ViewGroup layout = activity.findViewById(R.id.player_video_layout);
        waitFor(() -> video(layout) != null);
        VideoView view = video(layout);
        // n103 is a video item whose resolved address points back at the rule's server.
        assertEquals(server.url() + "/video/n103.mp4", shadowOf(view).getVideoURIString());
        assertEquals("n103", NewsDetailPlayerActivity.getNews().getContentId());
        // A Robolectric media player needs registered media info for its data source before
        // prepare succeeds. The prepared player is then handed to the view's prepared listener, as
        // a real load would do.
        MediaPlayer player = new MediaPlayer();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("n103"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        player.setDataSource("n103");
        player.prepare();
        shadowOf(view).getOnPreparedListener().onPrepared(player);
        shadowOf(Looper.getMainLooper()).idle();
        // Playback begins from the prepared callback once the queued main-thread work has run.
        assertTrue(view.isPlaying());
    }

    @Test
    @Config(application = KApplication.class)
    public void theServersCommentsAndTheRelatedNewsShowOnceTheDetailIsIn() throws Exception {
        // Needs KApplication, set for this test alone, so that a browser activity exists as the
        // starting context.
        BrowserActivity browser = BrowserActivityTest.launch().get();
        NewsDetailPlayerActivity.start(browser, "local://videoid/v1/n001?from=europecup"); // as a news page's script does
        NewsDetailPlayerActivity activity = Robolectric.buildActivity(NewsDetailPlayerActivity.class,
                shadowOf(browser).getNextStartedActivity()).setup().get();
        // getNews is static and returns null until the detail has arrived.
        waitFor(() -> NewsDetailPlayerActivity.getNews() != null);
        // the detail's refresh clears the list; the comments asked for after it stay
        Adapter rows = activity.<PullToRefreshAndLoadMoreListView>findViewById(R.id.related_listview)
                .getRefreshableView().getAdapter();
        waitFor(() -> holds(rows, item -> item instanceof Comment && "期待早日商用".equals(((Comment) item).content)));
        // the related news, asked for once the detail is stored, show under the player every time
        waitFor(() -> holds(rows, item -> item instanceof NewsItem && "城市公园改造完工，周末向市民开放".equals(((NewsItem) item).getTitle())));
    }

    private static boolean holds(Adapter adapter, Predicate<Object> row) {
        // Checks each row the adapter currently holds; an empty adapter gives false.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (row.test(adapter.getItem(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void failedResolveOffersARetry() throws Exception {
        NewsDetailPlayerActivity activity = open("n001");
        final ViewGroup layout = activity.findViewById(R.id.player_video_layout);
        // The failure text is the error and retry strings joined, as the status bar shows them.
        final String error = activity.getString(R.string.player_error) + activity.getString(R.string.player_retry);
        waitFor(() -> error.contentEquals(status(layout).getText()));
        // n001 resolves to no video, so no VideoView is added.
        assertEquals(null, video(layout));
        // Tapping the status asks again and shows the loading text straight away.
        status(layout).performClick();
        assertEquals(activity.getString(R.string.player_loading), status(layout).getText().toString());
    }

    @Test
    public void toolbarLikesFavouritesAndShares() throws Exception {
        NewsManager.getInstance().setContext(RuntimeEnvironment.getApplication()); // as the news list does
        // Clears any like left from an earlier test so that the tap below is the one that sets it.
        NewsManager.getInstance().unmarkLiked("n103");
        NewsDetailPlayerActivity activity = open("n103");
        waitFor(() -> NewsDetailPlayerActivity.getNews() != null);
        // Removes any stored favourite for the same reason, so the favourite check measures this
        // tap alone.
        NewsFavoriteDBManager.getInstance().removeFavorite(NewsDetailPlayerActivity.getNews().getNews());
        activity.findViewById(R.id.news_comment_like_num).performClick();
        assertTrue(NewsManager.getInstance().isLiked("n103"));
        activity.findViewById(R.id.news_comment_favorite).performClick();
        // The favourite is stored asynchronously, hence the wait; the like was checked straight
        // away.
        waitFor(() -> NewsFavoriteDBManager.getInstance().isFavorite("n103"));
        activity.findViewById(R.id.news_comment_share).performClick();
        // Sharing starts a chooser from the application context, whose EXTRA_INTENT holds an
        // ACTION_SEND intent carrying the news title as text.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("全运会落幕，多项纪录被刷新", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
