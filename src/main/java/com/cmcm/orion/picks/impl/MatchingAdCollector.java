/*
 * Collects ads that pass AdManager.checkAd into the caller's results list and reports full once
 * one ad is there.
 */
package com.cmcm.orion.picks.impl;

import com.cmcm.orion.picks.api.AdWrapper;

import java.util.List;
import java.util.Map;

final class MatchingAdCollector extends AdCollector {

	final AdManager manager;
	final int triggerScene;
	final Map params;
	final long checkTime;
	final List results;
	final int minCount;

	/**
	 * results is the caller's own list, so matches appear there directly.
	 */
	MatchingAdCollector(AdManager manager, int triggerScene, Map params, long checkTime, List results) {
		super(manager);

		this.manager = manager;
		this.triggerScene = triggerScene;
		this.params = params;
		this.checkTime = checkTime;
		this.results = results;
		this.minCount = 1;
	}

	@Override
	public boolean onAd(AdWrapper ad) {
		if (manager.checkAd(ad, triggerScene, params, checkTime)) {
			results.add(ad);
		}
		// Always true, whether or not the ad matched.
		return true;
	}

	@Override
	public boolean isFull() {
		return results.size() >= minCount;
	}

}
