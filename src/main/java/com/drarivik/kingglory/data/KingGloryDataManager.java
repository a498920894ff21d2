/*
 * The game helper's data: the heroes the user follows (their ids, kept in the "king_glory"
 * preferences); init reads them.
 */
package com.drarivik.kingglory.data;

import android.content.Context;

import com.drarivik.base.BaseManager;

import java.util.HashSet;
import java.util.Set;

public class KingGloryDataManager {
    private static KingGloryDataManager instance;
    private final Set<String> followedHeroes = new HashSet<String>();

    public static synchronized KingGloryDataManager getInstance() {
        if (instance == null) {
            instance = new KingGloryDataManager();
        }
        return instance;
    }

    public synchronized void init() {
        followedHeroes.clear();
        followedHeroes.addAll(BaseManager.getAppContext().getSharedPreferences("king_glory", Context.MODE_PRIVATE)
                .getStringSet("followed_heroes", new HashSet<String>()));
    }
}
