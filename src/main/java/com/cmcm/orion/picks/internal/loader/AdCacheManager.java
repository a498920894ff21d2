/*
 * The ads kept per placement; updateAd stores an ad's new state (such as shown) in place of the
 * kept copy with the same package and title.
 */
package com.cmcm.orion.picks.internal.loader;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();
    private final Map<String, List<AdItem>> ads = new HashMap<String, List<AdItem>>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void updateAd(String posid, AdItem item) {
        List<AdItem> list = ads.get(posid);
        if (list == null) {
            list = new ArrayList<AdItem>();
            ads.put(posid, list);
        }
        for (int i = 0; i < list.size(); i++) {
            AdItem kept = list.get(i);
            if (TextUtils.equals(kept.getPkg(), item.getPkg()) && TextUtils.equals(kept.getTitle(), item.getTitle())) {
                list.set(i, item);
                return;
            }
        }
        list.add(item);
    }
}
