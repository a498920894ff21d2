package com.drarivik.base.ui;

/**
 * Something observers can watch. add/removeObserver and register/unregisterObserver are the same
 * calls under two names: the first pair hands on to the second, which by default keeps the
 * observer in ObserverRegistry; an implementer overrides either pair.
 */
public interface ISubject {
	default boolean addObserver(IObserver ob) {
		return registerObserver(ob);
	}

	default boolean removeObserver(IObserver ob) {
		return unregisterObserver(ob);
	}

	default boolean registerObserver(IObserver ob) {
		return ObserverRegistry.getInstance().addObserver(this, ob);
	}

	default boolean unregisterObserver(IObserver ob) {
		return ObserverRegistry.getInstance().removeObserver(this, ob);
	}
}
