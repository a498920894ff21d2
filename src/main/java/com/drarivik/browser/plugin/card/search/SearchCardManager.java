/*
 * Keeps the rotating list of search-suggestion keywords and reports clicks and exposures on them.
 * Hot words loaded by refreshInBackground and related cards built by updateCards share the cards
 * list under one static lock, and dynamicCards records which entries are related cards so a
 * hot-word refresh keeps them. nextKeyword hands out the card at a cursor and then advances it,
 * and getSubtitle reads the card just before the cursor, so it answers for the keyword nextKeyword
 * last returned. refreshInBackground and updateCards both end by running the change listener, if
 * one is set.
 */
package com.drarivik.browser.plugin.card.search;

import android.text.TextUtils;

import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.base.utils.ClickReporter;
import com.drarivik.browser.BrowserEngine;
import com.drarivik.browser.enter.HotWordReporter;
import com.drarivik.base.utils.Logger;
import com.drarivik.browser.plugin.card.model.HotWordCard;
import com.drarivik.browser.plugin.card.model.SearchCard;
import com.drarivik.browser.view.controller.SearchController;
import com.drarivik.browser.view.controller.RelatedSearchCard;
import com.drarivik.browser.view.controller.RelatedSearchController;
import com.drarivik.browser.view.controller.SearchClickStats;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class SearchCardManager {
    /**
     * Static, so the background refresh and every caller share one monitor; findCard takes it
     * again inside updateCards, which Java's reentrant monitors allow.
     */
    static final Object lock = new Object();
    long lastUpdated;
    LinkedList<SearchCard> cards = new LinkedList<SearchCard>();
    /**
     * Holds the RelatedSearchCard entries added by updateCards; refreshInBackground passes it to
     * retainAll so that only the hot words are dropped.
     */
    LinkedList<SearchCard> dynamicCards = new LinkedList<SearchCard>();
    /**
     * Goes up by one for each nextKeyword call that finds cards and is never reset; every index is
     * cursor modulo the current size.
     */
    int cursor = 0;
    Runnable changeListener;
    private static SearchCardManager instance;

    public static SearchCardManager getInstance() {
        if (instance == null)
            instance = new SearchCardManager();
        return instance;
    }

    /**
     * For example, cursor 6 over 4 cards gives index 2, and an empty list gives 0, which keeps
     * add(0, ...) in updateCards valid.
     */
    private int currentIndex() {
        return cards.size() == 0 ? 0 : cursor % cards.size();
    }

    /**
     * Index of the card the last nextKeyword call returned: after it returns cards[2] of 4, cursor
     * is 7 and (7 - 1) % 4 is 2.
     */
    private int previousIndex() {
        if (cards.size() == 0 || cursor == 0)
            return 0;
        return (cursor - 1) % cards.size();
    }

    public void setChangeListener(Runnable changeListener) {
        this.changeListener = changeListener;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public void refreshInBackground() {
        BrowserEngine.getInstance().getPluginHost().executeInThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    // Loaded outside the lock, so a failing load leaves the cards untouched and
                    // the exception is only logged.
                    List<HotWordCard> words = SearchController.getInstance().loadHotWords();
                    synchronized (lock) {
                        // the hot words take the place of the older ones; related cards stay
                        cards.retainAll(dynamicCards);
                        for (HotWordCard word : words) {
                            SearchCard card = new SearchCard();
                            card.keyword = word.keyword;
                            cards.add(card);
                        }
                        lastUpdated = System.currentTimeMillis();
                        // The listener runs on the pool thread while the lock is still held.
                        if (changeListener != null) {
                            changeListener.run();
                        }
                    }
                } catch (Exception e) {
                    Logger.warn("SearchCardManager", "hot words not loaded: " + e.getMessage());
                }
            }
        });
    }

    public void updateCards(String clientCard, String ucElement) {
        synchronized (lock) {
            // Drops every related card from cards, and also from dynamicCards, before the new ones
            // are built.
            ListIterator<SearchCard> iterator = cards.listIterator();
            while (iterator.hasNext()) {
                SearchCard card = iterator.next();
                if (card instanceof RelatedSearchCard) {
                    iterator.remove();
                    dynamicCards.remove(card);
                }
            }

            if (!TextUtils.isEmpty(ucElement)) {
                SearchCard card;
                // Removes every card with this keyword, whether hot word or not, so the related
                // card added next is its only entry.
                while ((card = findCard(ucElement)) != null) {
                    cards.remove(card);
                }
                RelatedSearchCard relatedCard = RelatedSearchController.getInstance().createCard(ucElement);
                // Inserted at cursor modulo the current size, which changes with each removal and
                // insertion: cursor 5 with 4 cards puts the ucElement card at 1, and the
                // clientCard card then goes to 5 % 5 = 0 if nothing was removed in between.
                cards.add(currentIndex(), relatedCard);
                dynamicCards.add(relatedCard);
            }

            if (!TextUtils.isEmpty(clientCard)) {
                SearchCard card;
                while ((card = findCard(clientCard)) != null) {
                    cards.remove(card);
                }
                RelatedSearchCard relatedCard = RelatedSearchController.getInstance().createCard(clientCard);
                cards.add(currentIndex(), relatedCard);
                dynamicCards.add(relatedCard);
            }

            if (changeListener != null) {
                changeListener.run();
            }
        }
    }

    /**
     * Removes related cards with this keyword from both lists, one first match at a time, and
     * stops as soon as the first match left is a hot-word card; the change listener is not run.
     */
    public void removeCard(String kw) {
        if (TextUtils.isEmpty(kw))
            return;
        SearchCard card;
        while ((card = findCard(kw)) != null) {
            if (card instanceof RelatedSearchCard) {
                synchronized (lock) {
                    cards.remove(card);
                    dynamicCards.remove(card);
                }
            } else {
                return;
            }
        }
    }

    public String nextKeyword() {
        synchronized (lock) {
            SearchCard card = new SearchCard();
            // On an empty list the cursor stays where it is and the keyword of a newly built
            // SearchCard is returned.
            if (cards.size() > 0) {
                card = cards.get(currentIndex());
                cursor++;
            }
            return card.keyword;
        }
    }

    public String getSubtitle(String keyword) {
        synchronized (lock) {
            if (cards == null || cards.size() <= 0 || previousIndex() >= cards.size()) {
                return "";
            }
            SearchCard card = cards.get(previousIndex());
            // Only the card that nextKeyword last returned can supply the subtitle, and only while
            // its keyword equals the one asked about; a list change in between can shift that
            // index, which gives "".
            if (card != null && card.keyword.equals(keyword) && !TextUtils.isEmpty(card.subtitle)) {
                return card.subtitle;
            }
            return "";
        }
    }

    public void onSuggestionClick(String keyword, String query) {
        SearchCard card = findCard(keyword);
        String flag = "";
        // Related cards report their own click; every other case, including no card with this
        // keyword, goes to HotWordReporter, and the logging below runs either way.
        if (card instanceof RelatedSearchCard) {
            ((RelatedSearchCard) card).reportClick("1");
            flag = "related";
        } else {
            HotWordReporter.report("1", "2", "2", keyword);
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("keyword", keyword);
        map.put("source", "1");
        map.put("name", keyword);
        map.put("module", "9");
        map.put("engine", query);
        map.put("flag", flag);
        map.put("tag", "");
        BehaviorLogManager.logEventAsync("lbandroid_search", "suggest_click", map);
        ClickReporter.onClick(false, "lbandroid_search_enter", "from1", "1", "value", "1", "name", keyword);
    }

    public void reportExposure(String keyword) {
        SearchCard card = null;
        synchronized (lock) {
            if (cards != null && cards.size() > 0) {
                card = cards.get(currentIndex());
            }
        }
        if (card != null) {
            // The card at the cursor is tried first, and the list is searched when the keywords
            // differ; a miss leaves card null, which falls through to the hot-word report, and an
            // empty list reports nothing.
            if (!keyword.equals(card.keyword)) {
                card = findCard(keyword);
            }
            if (card instanceof RelatedSearchCard) {
                ((RelatedSearchCard) card).reportShow("1");
            } else {
                HotWordReporter.report("1", "2", "1", keyword);
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
    }

    /**
     * Linear search that returns the first card whose keyword equals kw, or null; kw must not be
     * null.
     */
    private SearchCard findCard(String kw) {
        SearchCard hit;
        synchronized (lock) {
            if (cards.isEmpty()) {
                return null;
            }
            Iterator<SearchCard> iterator = cards.iterator();
            while (iterator.hasNext()) {
                hit = iterator.next();
                if (kw.equals(hit.keyword)) {
                    return hit;
                }
            }
            return null;
        }
    }

    public void onSearchSubmit(String query) {
        String flag = "";
        // Matches on the trimmed query, but the hot-word report and SearchClickStats get the query
        // as typed; with no match only SearchClickStats is called, with false.
        SearchCard matchedCard = findCard(query.trim());
        if (matchedCard != null && matchedCard instanceof RelatedSearchCard) {
            ((RelatedSearchCard) matchedCard).reportClick("1");
            flag = "related";
        } else if (matchedCard != null) {
            HotWordReporter.report("1", "2", "2", query);
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
        SearchClickStats.onClick("7", matchedCard != null, query, query, flag, "");
    }
}
