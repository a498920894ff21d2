package com.drarivik.base;

/** Told once a manager has finished initializing. */
public interface ManagerInitializeListener {
    void onInitialized();
}
