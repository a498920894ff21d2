package com.drarivik.base.utils;

/** Whether the user has been active in the app: an activity of it has been resumed in this process. */
public class StateManager {
    private static final StateManager instance = new StateManager();

    public static StateManager getInstance() {
        return instance;
    }

    public boolean isActive() {
        return !ForegroundTracker.getCurrentActivityName().isEmpty();
    }
}
