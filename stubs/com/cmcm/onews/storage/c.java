/*
 * Stand-in for the news SDK's storage (com.cmcm.onews.storage.c, the maker's): per scenario, the
 * last answer's header and the items loaded so far, newest first, kept for the life of the
 * process. b() is the one instance.
 */
package com.cmcm.onews.storage;

import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsResponseHeader;
import com.cmcm.onews.model.ONewsScenario;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c {
    private static final c INSTANCE = new c();
    private final Map<String, ONewsResponseHeader> headers = new HashMap<String, ONewsResponseHeader>();
    private final Map<String, List<ONews>> news = new HashMap<String, List<ONews>>();
    private final Map<String, Long> savedAt = new HashMap<String, Long>();

    public static c b() {
        return INSTANCE;
    }

    /** The header of the scenario's last answer; an empty one before any. */
    public synchronized ONewsResponseHeader a(ONewsScenario scenario) {
        ONewsResponseHeader header = headers.get(scenario.a());
        return header != null ? header : new ONewsResponseHeader(scenario, new JSONObject());
    }

    /** Keeps one item under the scenario, in place of a stored one with the same id. */
    public synchronized boolean a(ONewsScenario scenario, ONews item) {
        if (item == null || item.b() == null || item.b().isEmpty()) {
            return false;
        }
        List<ONews> list = listOf(scenario.a());
        int index = indexOf(list, item.b());
        if (index >= 0) {
            list.set(index, item);
        } else {
            list.add(0, item);
        }
        return true;
    }

    /**
     * Keeps an answer: a fresh list replaces the stored one, newer items go on top, more below. Stored
     * items newer than a fresh list's (a pull's, when a first page asked earlier answers late) stay
     * on top, so the newest stored item stays the newest the app was handed.
     */
    public synchronized void put(ONewsScenario scenario, ONewsResponseHeader header, List<ONews> items,
                                 boolean replace, boolean onTop) {
        String key = scenario.a();
        headers.put(key, header);
        List<ONews> list = listOf(key);
        long newest = 0;
        for (ONews item : items) {
            newest = Math.max(newest, item.getPubtime());
        }
        for (int i = list.size() - 1; replace && i >= 0; i--) {
            if (list.get(i).getPubtime() <= newest) {
                list.remove(i);
            }
        }
        for (ONews item : items) {
            int index = indexOf(list, item.b());
            if (index >= 0) {
                list.remove(index);
            }
        }
        list.addAll(onTop ? 0 : list.size(), items);
        savedAt.put(key, System.currentTimeMillis());
    }

    /** A copy of the stored items, at most max. */
    public synchronized List<ONews> get(ONewsScenario scenario, int max) {
        List<ONews> list = listOf(scenario.a());
        return new ArrayList<ONews>(list.subList(0, Math.min(max, list.size())));
    }

    /** When the scenario's items were last stored, 0 if never. */
    public synchronized long savedAt(ONewsScenario scenario) {
        Long time = savedAt.get(scenario.a());
        return time == null ? 0 : time;
    }

    /** The newest publish time among the stored items, 0 if none. */
    public synchronized long newest(ONewsScenario scenario) {
        long newest = 0;
        for (ONews item : listOf(scenario.a())) {
            newest = Math.max(newest, item.getPubtime());
        }
        return newest;
    }

    /** The stored item with the id, in whichever scenario holds it; null if none. */
    public synchronized ONews find(String contentId) {
        for (List<ONews> list : news.values()) {
            int index = indexOf(list, contentId);
            if (index >= 0) {
                return list.get(index);
            }
        }
        return null;
    }

    public synchronized void remove(ONewsScenario scenario) {
        headers.remove(scenario.a());
        news.remove(scenario.a());
        savedAt.remove(scenario.a());
    }

    private List<ONews> listOf(String key) {
        List<ONews> list = news.get(key);
        if (list == null) {
            list = new ArrayList<ONews>();
            news.put(key, list);
        }
        return list;
    }

    private static int indexOf(List<ONews> list, String contentId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).b().equals(contentId)) {
                return i;
            }
        }
        return -1;
    }
}
