/*
 * Starts the full browser activity under Robolectric, switches the home's news lists to
 * NewsChannel.NOVEL and waits until a row titled 山河故人 appears in the list's adapter. It then
 * checks the rows around that book: the section title above it, the title and author on its row,
 * and a 更多 row four rows further down. Tapping the book must open its page in the current browser
 * tab and start no activity. The texts helper builds a fresh row view from the adapter and reads
 * the title view and first name view of its NewsViewHolder.
 */
package com.drarivik.browser.news.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarivik.browser.news.NewsChannel;
import com.drarivik.browser.news.NewsListController;
import com.drarivik.browser.news.NewsListItem;
import com.drarivik.browser.news.NewsViewHolder;
import com.drarivik.browser.screen.BrowserActivity;

import newsserver.NewsServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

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
        // Up to 400 polls of 25 ms, about 10 s. Each pass runs the main looper and rescans every
        // adapter row, and the loop ends after the first pass that finds the book.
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
        // the section's title above its books, its "more" below them
        assertEquals("[热门小说]", texts(list, row - 1).toString());
        assertEquals("[山河故人, 林远]", texts(list, row).toString());
        // row + 4 holds only if the section lists four book rows, from row to row + 3; any other
        // count moves the 更多 row.
        assertEquals("[更多]", texts(list, row + 4).toString());
        list.performItemClick(null, row, 0);
        // A null result means the tap launched no separate screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // the book's page opens in the tab
        String url = BrowserActivity.getInstance().getMainController().getCurrentTab().getUrl();
        // startsWith leaves room for further query parameters after bid=b1.
        assertTrue(url, url.startsWith(server.url() + "/cmb/book?bid=b1"));
    }

    private static List<String> texts(ListView list, int row) {
        // A null convertView makes the adapter inflate a new row, so the holder in its tag
        // reflects only this position.
        View view = list.getAdapter().getView(row, null, list);
        List<String> texts = new ArrayList<String>();
        for (TextView text : new TextView[] {((NewsViewHolder) view.getTag()).titleView, ((NewsViewHolder) view.getTag()).nameView1}) {
            // A row may lack one of the two views; the section title row shows as the single text
            // [热门小说] for that reason.
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }
}
