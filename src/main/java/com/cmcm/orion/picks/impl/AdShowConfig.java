/*
 * A placement's show rules for AdManager: the app show types it takes (all when empty) and the least
 * time between two shows of one ad.
 */
package com.cmcm.orion.picks.impl;

import java.util.List;

public interface AdShowConfig {
    List<Integer> getSupportedAppShowTypes();

    long getCtrlTime();
}
