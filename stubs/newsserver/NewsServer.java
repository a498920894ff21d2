/*
 * Stand-in for the news server that the news SDK (com.cmcm.onews) asks, which can't be had: serves
 * on loopback, from the data file stubs/newsserver/news.json, a channel's feed by pages ("fresh"
 * with act 1 first page, 2 the page at an offset, 3 the items newer than "since"), the local
 * channel by city or location, an item's detail ("detail"; ret 10002 for an item it doesn't hold, a deleted one), related items ("recommend"), an item's video address ("video/parse") and a
 * plain placeholder image for every /img/ address, an item's comments ("comment/list" by offset, "comment/send",
 * "comment/like": kept per item while the server runs, seeded from the item's "comments"), the novel
 * lists ("cmb/getbooks" by type and page, from "novels"); also the address popup's hot words ("hotwords") and a
 * search engine's suggestions ("su", "ajajjson", "osjson.aspx": titles holding the words). The app reaches it through its one server
 * setting (system property kbrowser.server = url()). Start: java newsserver.NewsServer [port].
 */
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NewsServer {
    public static final String DATA = "stubs/newsserver/news.json";
    static final int DEFAULT_PORT = 18080;
    /** The detail's status for an item that is gone. */
    static final int DELETED = 10002;
    /** A 1x1 grey GIF: the one placeholder image. */
    static final byte[] IMAGE = Base64.getDecoder().decode("R0lGODlhAQABAIAAAMLCwgAAACH5BAAAAAAALAAAAAABAAEAAAICRAEAOw==");

    private final JsonObject data;
    private final HttpServer server;
    /** Each item's comments as the server keeps them, by content id. */
    private final Map<String, JsonArray> comments = new HashMap<>();
    private int commentCount;
    /** The series subscribed to, by id. */
    private final Set<String> subscribed = new HashSet<>();
    /** How long a channel's first page is answered late (ms); other answers go out meanwhile. */
    private volatile long firstPageDelay;

    public NewsServer(int port) throws IOException {
        this(port, new File(DATA));
    }

    public NewsServer(int port, File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        // the video subscription server and the web-app icon server
        server.createContext("/api/subscribe", this::subscription);
        server.createContext("/index/web", this::webIcon);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    public static void main(String[] args) throws IOException {
        NewsServer server = new NewsServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT).start();
        System.out.println("news server at " + server.url());
    }

    public NewsServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdownNow();
    }

    public void delayFirstPages(long millis) {
        firstPageDelay = millis;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonObject answer = null;
        if (path.startsWith("/img/")) {
            send(exchange, 200, "image/gif", IMAGE);
            return;
        } else if (path.endsWith("/fresh")) {
            answer = feed(query);
        } else if (path.endsWith("/detail")) {
            answer = detail(query);
        } else if (path.endsWith("/recommend")) {
            answer = recommend(query);
        } else if (path.endsWith("/comment/list")) {
            answer = comments(query);
        } else if (path.endsWith("/comment/send")) {
            answer = sendComment(body(exchange));
        } else if (path.endsWith("/comment/like")) {
            answer = likeComment(body(exchange));
        } else if (path.endsWith("/cmb/getbooks")) {
            answer = books(query);
        } else if (path.endsWith("/cmb/book")) { // a book's page by its bid; the local channel's cities below
            JsonObject book = book(query.getOrDefault("bid", ""));
            send(exchange, book == null ? 404 : 200, "text/html; charset=utf-8", bookPage(book).getBytes(StandardCharsets.UTF_8));
            return;
        } else if (path.endsWith("/cities")) {
            answer = new JsonObject();
            answer.add("data", data.getAsJsonArray("cities"));
        } else if (path.endsWith("/video/parse")) {
            answer = video(query);
        } else if (path.endsWith("/hotwords")) {
            answer = hotWords();
        } else if (path.endsWith("/su") || path.endsWith("/ajajjson") || path.endsWith("/osjson.aspx")) {
            send(exchange, 200, "application/json; charset=utf-8", suggestions(query).toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (answer == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The video subscription server: act "add" and "delete" subscribe to and unsubscribe from a
     * series of the data file's "series" (ret 0; ret 1 for a series it doesn't hold), kept while it
     * runs; "update_times" answers, for the subscribed series among "tsids", the time of the
     * series' latest chapter (seconds) by series id.
     */
    private synchronized void subscription(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String act = query.getOrDefault("act", "");
        String tsid = query.getOrDefault("tsid", "");
        JsonObject answer = new JsonObject();
        if ("update_times".equals(act)) {
            for (String asked : query.getOrDefault("tsids", "").split(",")) {
                if (subscribed.contains(asked)) {
                    answer.addProperty(asked, series(asked).get("updated").getAsLong());
                }
            }
        } else if (series(tsid) != null && ("add".equals(act) || "delete".equals(act))) {
            if ("add".equals(act)) {
                subscribed.add(tsid);
            } else {
                subscribed.remove(tsid);
            }
            answer.addProperty("ret", 0);
        } else {
            answer.addProperty("ret", 1);
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject series(String tsid) {
        for (JsonObject series : list(data, "series")) {
            if (tsid.equals(text(series, "tsid"))) {
                return series;
            }
        }
        return null;
    }

    /** The web-app icon server (/index/web?host=): it holds no icons, so every host gets ret 1 and no data. */
    private void webIcon(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", 1);
        answer.add("data", new JsonArray());
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** An item's comments, newest first, seeded from the data file on first use. */
    private synchronized JsonArray commentsOf(String contentId) {
        JsonArray list = comments.get(contentId);
        if (list == null) {
            JsonObject item = find(contentId);
            list = item != null && item.has("comments") ? item.getAsJsonArray("comments").deepCopy() : new JsonArray();
            comments.put(contentId, list);
        }
        return list;
    }

    /** A page of an item's comments: code 0, data, the next page's offset and whether more follow. */
    private synchronized JsonObject comments(Map<String, String> query) {
        JsonArray all = commentsOf(query.getOrDefault("contentid", ""));
        int from = number(query, "offset", 0);
        int end = Math.min(all.size(), from + number(query, "count", 10));
        JsonArray page = new JsonArray();
        for (int i = from; i < end; i++) {
            page.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("data", page);
        answer.addProperty("offset", String.valueOf(Math.max(end, from)));
        answer.addProperty("has_more", end < all.size());
        return answer;
    }

    /** Keeps a comment (a reply when parent_id names one) on top of the item's; an empty one is refused (code 1). */
    private synchronized JsonObject sendComment(JsonObject body) {
        JsonObject answer = new JsonObject();
        String content = text(body, "content").trim();
        if (content.isEmpty()) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", "empty comment");
            return answer;
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", "c" + (++commentCount));
        comment.addProperty("openid", body.has("openid") ? text(body, "openid") : "reader");
        comment.addProperty("name", body.has("name") ? text(body, "name") : "网友");
        comment.addProperty("avatar", "");
        comment.addProperty("content", content);
        comment.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
        comment.addProperty("likes", 0);
        comment.add("replies", new JsonArray());
        JsonArray list = commentsOf(text(body, "contentid")); // a reply's parent may be one the data file seeds
        JsonObject parent = body.has("parent_id") ? comment(text(body, "parent_id")) : null;
        if (parent != null) {
            parent.getAsJsonArray("replies").add(comment);
        } else {
            JsonArray newer = new JsonArray();
            newer.add(comment);
            newer.addAll(list);
            comments.put(text(body, "contentid"), newer);
        }
        answer.addProperty("code", 0);
        answer.add("data", comment);
        return answer;
    }

    /** Counts a like on a comment (or takes one back); code 1 for a comment not known. */
    private synchronized JsonObject likeComment(JsonObject body) {
        JsonObject comment = comment(text(body, "id"));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", comment == null ? 1 : 0);
        if (comment != null) {
            int likes = comment.get("likes").getAsInt() + (body.has("like") && !body.get("like").getAsBoolean() ? -1 : 1);
            comment.addProperty("likes", Math.max(0, likes));
            answer.addProperty("likes", comment.get("likes").getAsInt());
        }
        return answer;
    }

    private JsonObject comment(String id) {
        for (JsonArray list : comments.values()) {
            for (JsonElement element : list) {
                if (id.equals(text(element.getAsJsonObject(), "id"))) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A page of a novel list ("hot", "recommend", "freelimit", "publish"): data.list, covers on this server. */
    private JsonObject books(Map<String, String> query) {
        JsonObject novels = data.has("novels") ? data.getAsJsonObject("novels") : new JsonObject();
        List<JsonObject> all = list(novels, query.getOrDefault("type", ""));
        int size = 8;
        int from = (Math.max(1, number(query, "page", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            JsonObject book = all.get(i).deepCopy();
            if (text(book, "cover").startsWith("/")) {
                book.addProperty("cover", url() + text(book, "cover"));
            }
            page.add(book);
        }
        JsonObject list = new JsonObject();
        list.add("list", page);
        JsonObject answer = new JsonObject();
        answer.add("data", list);
        return answer;
    }

    /** A book of the novel lists by its bid, or null. */
    private JsonObject book(String bid) {
        JsonObject novels = data.has("novels") ? data.getAsJsonObject("novels") : new JsonObject();
        for (String type : novels.keySet()) {
            for (JsonObject book : list(novels, type)) {
                if (bid.equals(text(book, "bid"))) {
                    return book;
                }
            }
        }
        return null;
    }

    /** A book's page: its cover, title, author and intro ("not found" for none). */
    private static String bookPage(JsonObject book) {
        return book == null ? "not found" : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + text(book, "title") + "</title></head><body><img src=\""
                + text(book, "cover") + "\"><h2>" + text(book, "title") + "</h2><p>" + text(book, "author") + "</p><p>"
                + text(book, "intro") + "</p></body></html>";
    }

    /** The address popup's hot words: the titles of the first channel's newest items. */
    private JsonObject hotWords() {
        JsonArray words = new JsonArray();
        for (JsonObject item : list(channelData("0"), "items")) {
            if (words.size() < 10) {
                JsonObject word = new JsonObject();
                word.addProperty("keyword", text(item, "title"));
                words.add(word);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("data", words);
        return answer;
    }

    /** A search engine's suggestions (OpenSearch ["words", [titles holding them]]) from all channels. */
    private JsonArray suggestions(Map<String, String> query) {
        String words = query.getOrDefault("wd", query.getOrDefault("key", query.getOrDefault("query", "")));
        JsonArray found = new JsonArray();
        for (String channel : data.getAsJsonObject("channels").keySet()) {
            for (JsonObject item : list(channelData(channel), "items")) {
                String title = text(item, "title");
                if (!words.isEmpty() && title.contains(words) && found.size() < 8) {
                    found.add(title);
                }
            }
        }
        JsonArray answer = new JsonArray();
        answer.add(words);
        answer.add(found);
        return answer;
    }

    /** A channel's feed: a page of it, or the items newer than the client's newest. */
    private JsonObject feed(Map<String, String> query) {
        String channel = channelOf(query.get("scenario"));
        JsonObject answer = new JsonObject();
        List<JsonObject> items = list(channelData(channel), "items");
        if (query.containsKey("contentid")) {
            JsonObject topic = find(query.get("contentid"));
            items = list(topic, "items");
        }
        JsonObject city = city(query);
        if (city != null && "45".equals(channel)) {
            answer.add("city", city);
            List<JsonObject> local = new ArrayList<>();
            for (JsonObject item : items) {
                if (city.get("id").getAsString().equals(text(item, "city"))) {
                    local.add(item);
                }
            }
            items = local;
        }
        int count = number(query, "count", 8);
        long since = Long.parseLong(query.getOrDefault("since", "0"));
        // a client with nothing yet (since 0) gets the first page
        if (number(query, "act", 1) == 3 && since > 0) {
            List<JsonObject> newer = new ArrayList<>();
            for (JsonObject item : list(channelData(channel), "fresh")) {
                if (item.get("pubtime").getAsLong() > since && newer.size() < count) {
                    newer.add(item);
                }
            }
            return page(answer, channel, newer, 0, newer.size());
        }
        int offset = number(query, "act", 1) == 2 ? number(query, "offset", 0) : 0;
        if (offset == 0) {
            try {
                Thread.sleep(firstPageDelay);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return page(answer, channel, items, offset, count);
    }

    private JsonObject detail(Map<String, String> query) {
        List<JsonObject> found = new ArrayList<>();
        for (String id : query.getOrDefault("contentid", "").split(",")) {
            JsonObject item = find(id);
            if (item != null) {
                found.add(item);
            }
        }
        JsonObject answer = page(new JsonObject(), channelOf(query.get("scenario")), found, 0, found.size());
        if (found.isEmpty()) {
            answer.addProperty("ret", DELETED); // an item the server no longer holds
        }
        for (JsonElement item : answer.getAsJsonArray("data")) {
            JsonObject full = find(text(item.getAsJsonObject(), "contentid"));
            item.getAsJsonObject().remove("offset");
            item.getAsJsonObject().addProperty("content", text(full, "content").replace("src=\"/img/", "src=\"" + url() + "/img/"));
        }
        return answer;
    }

    /** The other items of the channel that holds the item, by pages. */
    private JsonObject recommend(Map<String, String> query) {
        String id = query.getOrDefault("contentid", "");
        List<JsonObject> others = new ArrayList<>();
        for (Map.Entry<String, JsonElement> channel : data.getAsJsonObject("channels").entrySet()) {
            List<JsonObject> items = list(channel.getValue().getAsJsonObject(), "items");
            if (items.contains(find(id))) {
                for (JsonObject item : items) {
                    if (!id.equals(text(item, "contentid"))) {
                        others.add(item);
                    }
                }
            }
        }
        int offset = number(query, "offset", 0);
        return page(new JsonObject(), channelOf(query.get("scenario")), others, offset, number(query, "count", 8));
    }

    /**
     * items[from, from + count) as the answer's data, each with its feed offset and images on this
     * server; ret 1 with items, 0 without; offset where the next page starts.
     */
    private JsonObject page(JsonObject answer, String channel, List<JsonObject> items, int from, int count) {
        JsonArray out = new JsonArray();
        int end = Math.min(items.size(), from + count);
        for (int i = Math.max(0, from); i < end; i++) {
            JsonObject item = served(items.get(i));
            item.addProperty("offset", i + 1);
            out.add(item);
        }
        answer.addProperty("ret", out.size() > 0 ? 1 : 0);
        answer.addProperty("offset", String.valueOf(Math.max(end, from)));
        answer.addProperty("upack", "ch" + channel);
        answer.add("data", out);
        return answer;
    }

    /** A copy of an item as a list shows it: no body, images (its album's too) on this server. */
    private JsonObject served(JsonObject original) {
        JsonObject item = original.deepCopy();
        item.remove("content");
        if (original.has("items")) {
            JsonArray album = new JsonArray();
            for (JsonObject sub : list(original, "items")) {
                album.add(served(sub));
            }
            item.add("items", album);
        }
        JsonArray images = new JsonArray();
        for (JsonElement image : item.has("img_list") ? item.getAsJsonArray("img_list") : new JsonArray()) {
            images.add(image.getAsString().startsWith("/") ? url() + image.getAsString() : image.getAsString());
        }
        item.add("img_list", images);
        return item;
    }

    /** The chosen city, or the one nearest the given location, or the first one. */
    private JsonObject city(Map<String, String> query) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement element : data.getAsJsonArray("cities")) {
            JsonObject city = element.getAsJsonObject();
            if (city.get("id").getAsString().equals(query.get("city"))) {
                return city;
            }
            double distance = 0;
            if (query.containsKey("lon") && query.containsKey("lat")) {
                double dx = city.get("lon").getAsDouble() - Double.parseDouble(query.get("lon"));
                double dy = city.get("lat").getAsDouble() - Double.parseDouble(query.get("lat"));
                distance = dx * dx + dy * dy;
            }
            if (best == null || distance < bestDistance) {
                best = city;
                bestDistance = distance;
            }
        }
        return best;
    }

    /** An item by id, in any channel's feed, fresh items or albums. */
    /** An item's playable video address: code 0 with the url, or 1 when it has none. */
    private JsonObject video(Map<String, String> query) {
        JsonObject item = find(query.getOrDefault("contentid", ""));
        String video = item == null ? null : text(item, "videourl");
        JsonObject answer = new JsonObject();
        answer.addProperty("code", video == null || video.isEmpty() ? 1 : 0);
        if (video != null && !video.isEmpty()) {
            answer.addProperty("url", video.startsWith("/") ? url() + video : video);
        }
        return answer;
    }

    private JsonObject find(String id) {
        for (Map.Entry<String, JsonElement> channel : data.getAsJsonObject("channels").entrySet()) {
            List<JsonObject> all = list(channel.getValue().getAsJsonObject(), "items");
            all.addAll(list(channel.getValue().getAsJsonObject(), "fresh"));
            for (JsonObject item : new ArrayList<>(all)) {
                all.addAll(list(item, "items"));
            }
            for (JsonObject item : all) {
                if (id.equals(text(item, "contentid"))) {
                    return item;
                }
            }
        }
        return null;
    }

    private JsonObject channelData(String channel) {
        return data.getAsJsonObject("channels").getAsJsonObject(channel);
    }

    /** The channel of a scenario "0x00CCKKSS", in decimal. */
    private static String channelOf(String scenario) {
        return scenario == null || scenario.length() < 6 ? "0" : String.valueOf(Integer.parseInt(scenario.substring(4, 6), 16));
    }

    private static List<JsonObject> list(JsonObject parent, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (parent != null && parent.has(key)) {
            for (JsonElement element : parent.getAsJsonArray(key)) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    private static String text(JsonObject item, String key) {
        return item != null && item.has(key) ? item.get(key).getAsString() : "";
    }

    private static int number(Map<String, String> query, String key, int fallback) {
        try {
            return Integer.parseInt(query.get(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
