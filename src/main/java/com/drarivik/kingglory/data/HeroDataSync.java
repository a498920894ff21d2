/*
 * All heroes of the game helper, read once from the bundled list (assets kingglory_heroes.json:
 * [{"heroid", "name", "icon"}], most played first).
 */
package com.drarivik.kingglory.data;

import com.drarivik.base.BaseManager;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.StreamUtils;
import com.drarivik.kingglory.hero.model.HeroEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide holder of the hero list, read from assets on the first getHeroes call and then
 * cached.
 */
public class HeroDataSync {
    private static HeroDataSync instance;
    private List<HeroEntity> heroes;

    public static synchronized HeroDataSync getInstance() {
        if (instance == null) {
            instance = new HeroDataSync();
        }
        return instance;
    }

    public synchronized List<HeroEntity> getHeroes() {
        // The list is created before reading, so a read or parse failure keeps an empty or partly
        // filled list, and later calls don't retry.
        if (heroes == null) {
            heroes = new ArrayList<HeroEntity>();
            try {
                JSONArray array = new JSONArray(new String(StreamUtils.readFully(
                        BaseManager.getAppContext().getAssets().open("kingglory_heroes.json")), "UTF-8"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    HeroEntity hero = new HeroEntity();
                    // optString gives an empty string for a missing key, not null.
                    hero.setHeroId(item.optString("heroid"));
                    hero.setName(item.optString("name"));
                    hero.setIcon(item.optString("icon"));
                    heroes.add(hero);
                }
            } catch (Exception e) {
                Logger.error("HeroDataSync", "hero list unreadable", e);
            }
        }
        // The same cached list and HeroEntity objects go to every caller, so setFollowed on one
        // shows for all.
        return heroes;
    }

    public List<HeroEntity> getTopHeroes(List<HeroEntity> heroes, int count) {
        // Copies the first count heroes: count 5 with 3 heroes gives all 3, while a negative count
        // makes subList throw.
        return new ArrayList<HeroEntity>(heroes.subList(0, Math.min(count, heroes.size())));
    }
}
