package com.drarivik.base.ui;

/** Something that watches an ISubject; ObserverRegistry keeps it per subject. */
public interface IObserver {
}
