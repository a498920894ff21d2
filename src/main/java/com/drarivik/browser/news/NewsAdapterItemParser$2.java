/*
 * Handles the result of a NewsInterestedPopupWindow for one news item and its anchor row. Whenever
 * tags come back, the popup is removed from BrowserActivity. Only when isShowBar is true does it
 * continue: non-ad news is saved through SDKNewsManager and archived by content id, and the item
 * is removed from its row through the sub-click listener. It then logs a "hate" event with a tag
 * flag string and sends both tag lists to ReportCollector.
 */
package com.drarivik.browser.news;

import android.view.View;

import com.cmcm.assistant.R;
import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.browser.news.sdk.ReportCollector;
import com.drarivik.browser.news.sdk.SDKNewsManager;
import com.drarivik.browser.screen.BrowserActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class NewsAdapterItemParser$2 implements NewsInterestedPopupWindow$OnDismissListener {
    final NewsInterestedPopupWindow popupWindow;
    final NewsItem newsItem;
    final View anchorView;

    NewsAdapterItemParser$2(final NewsInterestedPopupWindow popupWindow, NewsItem newsItem, View anchorView) {
        this.popupWindow = popupWindow;
        this.newsItem = newsItem;
        this.anchorView = anchorView;
    }

    @Override
    public void onTagsSelected(boolean isShowBar, List<String> selectedTags, List<String> unselectedTags) {
        BrowserActivity.getInstance().removePopupWindow(this.popupWindow);
        if (isShowBar) {
            if (newsItem.getAdStatus() == AdStatus.NOAD) {
                SDKNewsManager.saveNews(newsItem.getCategory(), newsItem.getNews());
                NewsManager.getInstance().archiveAd(newsItem.getContentId());
            }

            // The row's NewsListItem comes from the R.id.news_item tag that NewsAdapter.getView
            // sets; without a sub-click listener the removal is skipped.
            NewsListItem item = (NewsListItem) anchorView.getTag(R.id.news_item);
            if (item != null && item.getSubClickListener() != null) {
                item.newsItems.remove(item.getNewsItem());
                item.getSubClickListener().onSubItemRemoved(item);
            }

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("content", "hate");
            try {
                // Builds a "1" for each selected tag, then a "0" for each unselected one,
                // comma-joined: two selected and one unselected give "1,1,0". If both lists are
                // empty, get(0) throws and the catch leaves content2 out.
                List selectedList = new ArrayList();
                for (int i = 0; i < selectedTags.size(); i++) {
                    selectedList.add("1");
                }
                for (int i = 0; i < unselectedTags.size(); i++) {
                    selectedList.add("0");
                }
                StringBuilder sb = new StringBuilder((String) selectedList.get(0));
                for (int i = 1; i < selectedList.size(); i++) {
                    sb.append("," + (String) selectedList.get(i));
                }
                map.put("content2", sb.toString());
            } catch (Exception ece) {
            }

            BehaviorLogManager.getInstance().onClick("newsact", "report", map);

            newsItem.getNews().U("");
            newsItem.getNews().O("");
            // The argument order here is unselected tags first, then selected, the reverse of the
            // callback's order.
            ReportCollector.getInstance().reportWithLists(this.newsItem, unselectedTags, selectedTags);
            ReportCollector.getInstance().reportFromDetail(newsItem);
        }
    }
}
