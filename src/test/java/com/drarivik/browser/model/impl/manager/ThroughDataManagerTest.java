/*
 * Checks when ThroughDataManager hands address cards to its callbacks: nothing reaches them before
 * start, one call reaches them per refresh after start, and none reaches them after removal.
 */
package com.drarivik.browser.model.impl.manager;

import static org.junit.Assert.assertEquals;

import com.drarivik.browser.home.HomeItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ThroughDataManagerTest {
    @Test
    public void refreshReachesCallbacksOnlyWhileStartedAndRegistered() {
        ThroughDataManager manager = new ThroughDataManager();
        final List<List<HomeItem>> received = new ArrayList<List<HomeItem>>();
        ThroughDataManager.OnSuggestManagerCallBack callback = new ThroughDataManager.OnSuggestManagerCallBack() {
            @Override
            public void showAddressCards(List<HomeItem> addressCards) {
                received.add(addressCards);
            }
        };
        manager.addCallback(callback);
        // The same callback is added twice, yet the first refresh after start must reach it only
        // once.
        manager.addCallback(callback);
        manager.refresh();
        assertEquals(0, received.size());
        manager.start();
        manager.refresh();
        assertEquals(1, received.size());
        manager.removeCallback(callback);
        manager.refresh();
        assertEquals(1, received.size());
    }
}
