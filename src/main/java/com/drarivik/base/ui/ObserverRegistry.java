package com.drarivik.base.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** The observers of each subject; a subject that is gone takes its list with it. */
public class ObserverRegistry {
	private static final ObserverRegistry INSTANCE = new ObserverRegistry();
	private final Map<ISubject, List<IObserver>> observers = new WeakHashMap<ISubject, List<IObserver>>();

	public static ObserverRegistry getInstance() {
		return INSTANCE;
	}

	/** False for a null observer or one the subject already has. */
	public synchronized boolean addObserver(ISubject subject, IObserver ob) {
		List<IObserver> list = observers.get(subject);
		if (list == null) {
			list = new ArrayList<IObserver>();
			observers.put(subject, list);
		}
		return ob != null && !list.contains(ob) && list.add(ob);
	}

	/** False when the subject did not have the observer. */
	public synchronized boolean removeObserver(ISubject subject, IObserver ob) {
		List<IObserver> list = observers.get(subject);
		return list != null && list.remove(ob);
	}
}
