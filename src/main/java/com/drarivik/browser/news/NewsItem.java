/*
 * Holds one news record together with the list-side state kept around it: the static fill points
 * the item at a record and copies its title and offset, and many getters then read straight
 * through to that record, while position, display, ad and view-type fields live only on the item.
 * The scenario is kept twice, as the transient object and as its string form, and setScenario
 * keeps the two in step so getScenario can rebuild the object after deserialization. The detail
 * and report paths read the item through toJson, getDetailType and the extra-info helpers, which
 * turn missing or malformed data into null or zero rather than throwing.
 */
package com.drarivik.browser.news;

import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.model.ReadState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One news item of a list or a detail page: it wraps the SDK's ONews (fromONews/fill copy it in)
 * and adds what the list keeps beside it (its scenario, position in the feed, view type, ad state,
 * the tip rows' kinds). The scenario is Parcelable only, so it is kept transient; its hex string
 * travels with a serialized item and restores it.
 */
public class NewsItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Where in the feed an item came from; load more asks for what follows its offset. */
    public static class PageInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Final and set once; setPageInfo swaps in a whole new object rather than changing an
         * existing one.
         */
        final int offset;

        public PageInfo(int offset) {
            this.offset = offset;
        }

        public int getOffset() {
            return offset;
        }
    }

    /** Whether the item takes comments. */
    public static class CommentStatus implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Captured when the object is built; getCommentStatus makes a new one on every call, so a
         * holder keeps the value from the moment it asked.
         */
        final boolean enabled;

        CommentStatus(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    /**
     * Transient, so it is null after deserialization until getScenario rebuilds it from
     * scenarioHex.
     */
    transient ONewsScenario scenario;
    /**
     * Written only by setScenario; it is null when the scenario is null, and getScenario then
     * keeps returning null.
     */
    private String scenarioHex;
    /**
     * Transient and with no string copy, so after deserialization it is null and getSourceScenario
     * falls back to the item's own scenario.
     */
    transient ONewsScenario sourceScenario;
    /**
     * Set by fill and setTitle, but getTitle reads the record, so writing this public field alone
     * changes nothing getTitle returns.
     */
    public String title = "";
    public NewsListType listType = NewsListType.OTHERS;
    /**
     * This is what getId returns, not the content id.
     */
    public long categoryId;
    public int steps;

    /**
     * Starts as an empty record, so getters can be called before fill without dereferencing null.
     */
    ONews news = new ONews();
    private List<NewsItem> subNews;
    private PageInfo pageInfo;
    private NewsItemViewType viewType = NewsItemViewType.NONE;
    private NewsItemType itemType = NewsItemType.News;
    private AdStatus adStatus = AdStatus.NOAD;
    private String adId = "";
    /**
     * Set only through setPosition, together with page and location; getScreen and getPageType
     * both return page.
     */
    private int index;
    private int page;
    private int location;
    private int displayIndex;
    private boolean displayed;
    private String parentId = "";
    private String parentContentId = "";
    private String sourceId = "";
    private String detailFrom = "";
    private String fromSource = "";
    private String categoryName = "";
    private int channelId;
    private String style;
    private String flags;
    private ReadState readState;

    public NewsItem(ONewsScenario scenario) {
        setScenario(scenario);
    }

    /** A list item for one SDK record of the given scenario. */
    public static NewsItem fromONews(ONews news, ONewsScenario scenario) {
        // A null record gives a null item rather than an empty one, so callers must check the
        // result.
        if (news == null) {
            return null;
        }
        NewsItem item = new NewsItem(scenario);
        fill(news, item);
        return item;
    }

    /** Makes the item wrap the record, with its title and page info. */
    public static void fill(ONews news, NewsItem item) {
        // Replaces the record outright and builds a fresh PageInfo; view type, ad state, position
        // and scenario stay as they were.
        item.news = news;
        item.title = news.getTitle();
        item.pageInfo = new PageInfo(news.getOffset());
    }

    public ONews getNews() {
        return news;
    }

    public ONewsScenario getScenario() {
        // Lazy rebuild from the saved string when the transient field was lost; once rebuilt, the
        // object is cached for later calls.
        if (scenario == null && scenarioHex != null) {
            scenario = ONewsScenario.a(scenarioHex);
        }
        return scenario;
    }

    public void setScenario(ONewsScenario scenario) {
        this.scenario = scenario;
        // Keeps the string copy in step, so every scenario change also survives serialization.
        this.scenarioHex = scenario == null ? null : scenario.a();
    }

    public ONewsScenario getSourceScenario() {
        // A source scenario set on the item wins; otherwise, including after deserialization, the
        // list's own scenario is reported.
        return sourceScenario != null ? sourceScenario : getScenario();
    }

    /** The scenario the reports name (pid, interest): the item's own, else its list's. */
    public ONewsScenario getCategory() {
        // The record's own scenario wins; setCategory writes the item's scenario, so it changes
        // this result only when the record carries none.
        ONewsScenario own = news.K();
        return own != null ? own : getScenario();
    }

    public void setCategory(ONewsScenario category) {
        setScenario(category);
    }

    public ONewsScenario getReportInfo() {
        return getCategory();
    }

    public String getContentId() {
        return news.getContentId();
    }

    public void setContentId(String id) {
        news.G(id);
    }

    public String getCType() {
        return news.getContentType();
    }

    public void setCtype(String ctype) {
        news.H(ctype);
    }

    public String getContentType() {
        return news.getContentType();
    }

    public String getDisplay() {
        return news.getDisplay();
    }

    public String getDisplayType() {
        return news.getDisplay();
    }

    public String getAction() {
        return news.getAction();
    }

    public void setAction(String action) {
        news.R(action);
    }

    public String getTitle() {
        return news.getTitle();
    }

    public void setTitle(String title) {
        // Writes both copies so the public field and getTitle agree.
        this.title = title;
        news.setTitle(title);
    }

    public String getSource() {
        return news.getSource();
    }

    public String getSourceName() {
        return news.getSource();
    }

    public void setSource(String source) {
        news.setAuthor(source);
    }

    public String getSourceUrl() {
        return news.ae();
    }

    public String getUrl() {
        return news.getUrl();
    }

    public List<String> getImageList() {
        return news.getImages();
    }

    public List<String> getImageUrls() {
        return news.getImages();
    }

    /** Publication time in seconds. */
    public long getPublishTime() {
        return news.getPubtime();
    }

    public String getSummary() {
        return news.N();
    }

    public void setSummary(String summary) {
        news.J(summary);
    }

    public String getKeyword() {
        return news.O();
    }

    public String getKeywords() {
        return news.O();
    }

    public ArrayList<String> getTags() {
        ArrayList<String> tags = new ArrayList<String>();
        // Splits on commas, trims each piece and drops blank ones, so "a, ,b " gives [a, b].
        for (String tag : news.P().split(",")) {
            if (!tag.trim().isEmpty()) {
                tags.add(tag.trim());
            }
        }
        return tags;
    }

    public String getRelatedId() {
        return news.X();
    }

    public String getCommentCount() {
        return news.getCommentCount();
    }

    public int getLikeCount() {
        try {
            // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text,
            // so all of those give 0; "12" gives 12.
            return Integer.parseInt(news.U());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getDislikeCount() {
        return news.V();
    }

    public String getDetailExtra() {
        return news.ak();
    }

    public String getShareText() {
        // Uses news.ac() unless it is empty, else the url; title "T" with an empty ac() and url
        // "u" gives "T u".
        return getTitle() + " " + (news.ac().isEmpty() ? getUrl() : news.ac());
    }

    public boolean canComment() {
        return news.g();
    }

    public CommentStatus getCommentStatus() {
        return new CommentStatus(news.g());
    }

    public boolean isVideo() {
        // Literal-first equals, so a null content type gives false instead of throwing.
        return "0x08".equals(getContentType()) || "0x800".equals(getContentType());
    }

    public boolean hasVideo() {
        // True for a video item, or when news.aw() is longer than the four-character literal; a
        // four-character value alone gives false.
        return isVideo() || news.aw().length() > "[[]]".length();
    }

    public String getClickType() {
        return getAction();
    }

    public String getNewsId() {
        return getContentId();
    }

    public long getId() {
        return categoryId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public List<NewsItem> getSubNews() {
        return subNews;
    }

    public void setSubNews(List<NewsItem> subNews) {
        this.subNews = subNews;
    }

    /** Index in the feed (from 1), its page and its place on that page. */
    public void setPosition(int index, int page, int location) {
        this.index = index;
        this.page = page;
        this.location = location;
    }

    public int getScreen() {
        return page;
    }

    public int getPageType() {
        return page;
    }

    public int getLocation() {
        return location;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public AdStatus getAdStatus() {
        return adStatus;
    }

    public void setAdStatus(AdStatus adStatus) {
        this.adStatus = adStatus;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /** Ads need nothing prepared while no ad service answers. */
    public void prepareAd() {
    }

    public NewsItemViewType getViewType() {
        return viewType;
    }

    public void setViewType(NewsItemViewType viewType) {
        this.viewType = viewType;
    }

    public NewsItemType getItemType() {
        return itemType;
    }

    public void setItemType(NewsItemType itemType) {
        this.itemType = itemType;
    }

    public int getDisplayIndex() {
        return displayIndex;
    }

    public void setDisplayIndex(int displayIndex) {
        this.displayIndex = displayIndex;
    }

    public boolean isDisplayed() {
        return displayed;
    }

    public void setDisplayed(boolean displayed) {
        this.displayed = displayed;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentContentId(String parentContentId) {
        this.parentContentId = parentContentId;
    }

    public String getParentContentId() {
        return parentContentId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setDetailFrom(String detailFrom) {
        this.detailFrom = detailFrom;
    }

    public String getNewsFrom() {
        return detailFrom;
    }

    public String getFromSource() {
        return fromSource;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public void setReadState(ReadState readState) {
        this.readState = readState;
    }

    public String getRankType() {
        return news.W();
    }

    public String getPacket() {
        return getScenario() == null ? "" : getScenario().a();
    }

    /** The fields the detail and topic pages read, as the news server names them. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // Each value is read through the getters above, so these keys come from the record, not
        // from the item's own fields.
        try {
            json.put("contentid", getContentId());
            json.put("title", getTitle());
            json.put("ctype", getContentType());
            json.put("display", getDisplay());
            json.put("action", getAction());
            json.put("source", getSource());
            json.put("url", getUrl());
            json.put("pubtime", getPublishTime());
            json.put("img_list", new JSONArray(getImageList()));
        } catch (JSONException e) {
            // Any JSONException discards the whole object, so callers must handle null.
            return null;
        }
        return json;
    }

    /** The id the comment, share and report servers know the item by. */
    public String getResourceId() {
        return getContentId();
    }

    public String getReportId() {
        return getContentId();
    }

    /** The server's report extra for the item, sent back with its reports. */
    public String getReportExtra() {
        return news.ak();
    }

    /** Whether signed-in users may comment (the server sends one comment switch). */
    public boolean canCommentSign() {
        return news.g();
    }

    public int getCid() {
        return channelId;
    }

    /** The detail page an item opens in, by its content type: pictures, a subject, else an article. */
    public NewsDetailType getDetailType() {
        // Literal-first comparisons make a null or unknown content type fall through to
        // newsDetail.
        if ("0x200".equals(getContentType())) {
            return NewsDetailType.picDetail;
        }
        return "0x02".equals(getContentType()) ? NewsDetailType.subjectDetail : NewsDetailType.newsDetail;
    }

    public ExtraInfo getExtraInfo() {
        // A new wrapper each call, so the extra text is parsed again on every toJson.
        return new ExtraInfo(getDetailExtra());
    }

    public int getExtraType() {
        JSONObject json = getExtraInfo().toJson();
        // optInt gives 0 when the key is missing or not a number, and a null object also gives 0,
        // so no extra, "{}" and malformed text all give 0, while {"type":3} gives 3.
        return json == null ? 0 : json.optInt("type");
    }

    /** The detail extra, a JSON object as the server sends it. */
    public static class ExtraInfo {
        final String raw;

        ExtraInfo(String raw) {
            this.raw = raw;
        }

        public JSONObject toJson() {
            try {
                // A null extra and malformed text both give null rather than an exception.
                return raw == null ? null : new JSONObject(raw);
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
