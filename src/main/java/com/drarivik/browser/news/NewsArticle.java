package com.drarivik.browser.news;

import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A loaded news detail: the item with its body, publisher and the related news that came with it,
 * as the detail page and the small player render it.
 */
public class NewsArticle extends NewsItem {
    private static final long serialVersionUID = 1L;
    private String reportExtra;

    public NewsArticle(ONewsScenario scenario) {
        super(scenario);
    }

    /** The detail record of the given scenario, reported with the list item's source and extra. */
    public static NewsArticle fromNews(ONews news, ONewsScenario scenario, ONewsScenario sourceScenario, String reportExtra) {
        NewsArticle article = new NewsArticle(scenario);
        fill(news, article);
        article.sourceScenario = sourceScenario;
        article.reportExtra = reportExtra;
        return article;
    }

    @Override
    public String getReportExtra() {
        return reportExtra != null ? reportExtra : super.getReportExtra();
    }

    /** The sub-news the detail record carries, as items of its scenario. */
    public List<NewsItem> getRelatedList() {
        List<NewsItem> related = new ArrayList<NewsItem>();
        if (news.av() != null) {
            for (ONews sub : news.av()) {
                if (sub != null) {
                    related.add(NewsItem.fromONews(sub, getScenario()));
                }
            }
        }
        return related;
    }

    public String getPublisher() {
        return news.M();
    }

    public String getNewsTime() {
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(getPublishTime() * 1000L));
    }

    public String getContent() {
        return news.getBody();
    }

    public int getLikes() {
        return getLikeCount();
    }

    public String getChannel() {
        return String.valueOf(getChannelId());
    }

    /** The first image: the video's cover. */
    public String getCoverUrl() {
        List<String> images = getImageList();
        return images == null || images.isEmpty() ? null : images.get(0);
    }
}
