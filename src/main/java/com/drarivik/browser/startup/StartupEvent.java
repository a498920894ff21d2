package com.drarivik.browser.startup;

/** An event startup sends to its listeners: a name and what comes with it. */
public abstract class StartupEvent {
    public abstract String getName();

    public abstract Object getData();
}
