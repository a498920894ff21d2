/*
 * Receives each ad produced while the pool fills and reports when collection should stop.
 */
package com.cmcm.orion.picks.impl;

import com.cmcm.orion.picks.api.AdWrapper;

abstract class AdCollector {
	
	final AdManager manager;

	AdCollector(AdManager manager) {
		this.manager = manager;
	}

	public abstract boolean isFull();

	public abstract boolean onAd(AdWrapper ad);
}
