package com.drarivik.browser.news.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cmcm.onews.model.ONews;
import com.drarivik.browser.news.NewsChannel;
import com.drarivik.browser.news.NewsListController;
import com.drarivik.browser.news.NewsListItem;
import com.drarivik.browser.news.NewsViewHolder;
import com.drarivik.browser.news.screenlocknews.activity.LockNewsDetailActivity;
import com.drarivik.browser.screen.BrowserActivity;

import newsserver.NewsServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The home's novel channel, as the running browser builds it, against the loopback novel server. */
@RunWith(RobolectricTestRunner.class)
public class NovelChannelTest {
    @Rule
    public final NewsServerRule server = new NewsServerRule();

    @Test
    public void theNovelTabShowsTheServersBooksAndATapOpensOne() throws Exception {
        Activity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        NewsListController controller = BrowserActivity.getInstance().getMainController()
                .getHomeViewController().getHomeView().getNewsListsController();
        controller.selectChannel(NewsChannel.NOVEL);
        ListView list = controller.getCurrentListView().listView;
        int row = -1;
        for (int i = 0; i < 400 && row < 0; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            for (int j = 0; j < list.getAdapter().getCount(); j++) {
                Object item = list.getAdapter().getItem(j);
                if (item instanceof NewsListItem && "山河故人".equals(((NewsListItem) item).getNewsItem().getTitle())) {
                    row = j;
                }
            }
        }
        assertTrue("no book row", row >= 0);
        View shown = list.getAdapter().getView(row, null, list);
        assertEquals("山河故人", ((NewsViewHolder) shown.getTag()).titleView.getText().toString());
        list.performItemClick(null, row, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LockNewsDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("山河故人", ((ONews) started.getSerializableExtra("tag_news")).getTitle());
    }
}
