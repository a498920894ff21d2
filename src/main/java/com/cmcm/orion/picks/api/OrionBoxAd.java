/*
 * The ad box beside the weather card; a(showTips) says whether it may show its tips, which the
 * weather card turns off while warnings take the space.
 */
package com.cmcm.orion.picks.api;

public class OrionBoxAd {
    private boolean showTips = true;

    public void a(boolean showTips) {
        this.showTips = showTips;
    }
}
