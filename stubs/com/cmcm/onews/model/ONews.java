/*
 * Stand-in for the news SDK's news record (com.cmcm.onews.model.ONews, the maker's, not to be
 * had): one item of a feed or one detail, read from the news server's JSON by b(JSONObject). The
 * one-letter members are the names the app calls; each pair below is one field (setter, getter),
 * the detail fields being the ones SDKNewsManager copies from a loaded detail onto its list item.
 * The readable getters are for the app's NewsItem, which wraps one ONews.
 */
package com.cmcm.onews.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ONews implements Serializable {
    private static final long serialVersionUID = 1L;

    private String contentId = "";
    private String title = "";
    private String contentType = "";
    private String display = "";
    private String action = "";
    private String source = "";
    private String author = "";
    private String url = "";
    private String type = "";
    private String category = "";
    private long pubtime;
    private int offset;
    private boolean commentable = true;
    private ArrayList<String> images = new ArrayList<String>();
    private ArrayList<ONews> items;
    // detail fields
    private String body = "";
    private String bodyImages = "";
    private String originalUrl = "";
    private String commentCount = "0";
    private String likeCount = "0";
    private String dislikeCount = "0";
    private String tags = "";
    private String keywords = "";
    private String summary = "";
    private String dislikeTags = "";
    private String dislikeReasons = "";
    private String relatedId = "";
    private String sourceUrl = "";
    private String shareUrl = "";
    private String bodyVideos = "[[]]";
    private String detailExtra = "";

    /** Fills this record from one item of the news server's answer. */
    public ONews b(JSONObject json) {
        contentId = json.optString("contentid", contentId);
        title = json.optString("title", title);
        contentType = json.optString("ctype", contentType);
        display = json.optString("display", display);
        action = json.optString("action", action);
        source = json.optString("source", source);
        author = json.optString("author", author);
        url = json.optString("url", url);
        type = json.optString("type", type);
        category = json.optString("category", category);
        pubtime = json.optLong("pubtime", pubtime);
        offset = json.optInt("offset", offset);
        commentable = json.optInt("comment", commentable ? 1 : 0) != 0;
        JSONArray list = json.optJSONArray("img_list");
        for (int i = 0; list != null && i < list.length(); i++) {
            images.add(list.optString(i));
        }
        JSONArray subItems = json.optJSONArray("items");
        if (subItems != null) {
            items = new ArrayList<ONews>();
            for (int i = 0; i < subItems.length(); i++) {
                items.add(new ONews().b(subItems.optJSONObject(i)));
            }
        }
        body = json.optString("content", body);
        bodyImages = json.optString("bodyimages", bodyImages);
        originalUrl = json.optString("originalurl", originalUrl);
        commentCount = json.optString("commentcount", commentCount);
        likeCount = json.optString("likecount", likeCount);
        dislikeCount = json.optString("dislikecount", dislikeCount);
        tags = json.optString("tags", tags);
        keywords = json.optString("keywords", keywords);
        summary = json.optString("summary", summary);
        dislikeTags = json.optString("dislike_tags", dislikeTags);
        dislikeReasons = json.optString("dislike_reasons", dislikeReasons);
        relatedId = json.optString("relatedid", relatedId);
        sourceUrl = json.optString("sourceurl", sourceUrl);
        shareUrl = json.optString("shareurl", shareUrl);
        bodyVideos = json.optString("bodyvideos", bodyVideos);
        detailExtra = json.optString("detail_extra", detailExtra);
        return this;
    }

    // content id
    public void G(String v) { contentId = v; }
    public String b() { return contentId; }
    public void setId(String v) { contentId = v; }
    public String getId() { return contentId; }
    public String getContentId() { return contentId; }
    // content type (ctype)
    public void H(String v) { contentType = v; }
    public void setContentType(String v) { contentType = v; }
    public String getContentType() { return contentType; }
    // display
    public void M(String v) { display = v; }
    public void setDisplay(String v) { display = v; }
    public String getDisplay() { return display; }
    // action
    public void R(String v) { action = v; }
    public String getAction() { return action; }
    public void setTitle(String v) { title = v; }
    public String getTitle() { return title; }
    // author
    public void setAuthor(String v) { author = v; }
    public String getAuthor() { return author; }
    public void I(String v) { author = v; }
    public String M() { return author; }
    public String v() { return source; }
    public String getSource() { return source; }
    public String W() { return type; }
    /** The scenario the item belongs to, when the server names one. */
    public ONewsScenario K() { return category.isEmpty() ? null : ONewsScenario.a(category); }
    public String getUrl() { return url; }
    public long getPubtime() { return pubtime; }
    /** Where the feed goes on after this item (load more by offset). */
    public int getOffset() { return offset; }
    public List<String> getImages() { return images; }
    /** Whether the item takes comments. */
    public boolean g() { return commentable; }
    /** The items of an album or topic. */
    public ArrayList<ONews> av() { return items; }
    // detail fields: setter, getter
    public void ae(String v) { body = v; }
    public String al() { return body; }
    public String getBody() { return body; }
    public void ag(String v) { bodyImages = v; }
    public String ao() { return bodyImages; }
    public void af(String v) { originalUrl = v; }
    public String am() { return originalUrl; }
    public void N(String v) { commentCount = v; }
    public String R() { return commentCount; }
    public String getCommentCount() { return commentCount; }
    public void P(String v) { likeCount = v; }
    public String U() { return likeCount; }
    public void Q(String v) { dislikeCount = v; }
    public String V() { return dislikeCount; }
    public void L(String v) { tags = v; }
    public String P() { return tags; }
    public void K(String v) { keywords = v; }
    public String O() { return keywords; }
    public void J(String v) { summary = v; }
    public String N() { return summary; }
    public void U(String v) { dislikeTags = v; }
    public String aa() { return dislikeTags; }
    public void O(String v) { dislikeReasons = v; }
    public String T() { return dislikeReasons; }
    public void S(String v) { relatedId = v; }
    public String X() { return relatedId; }
    public void X(String v) { sourceUrl = v; }
    public String ae() { return sourceUrl; }
    public void V(String v) { shareUrl = v; }
    public String ac() { return shareUrl; }
    public void ai(String v) { bodyVideos = v; }
    public String aw() { return bodyVideos; }
    public void ad(String v) { detailExtra = v; }
    public String ak() { return detailExtra; }
}
