/*
 * Tells the screens that follow the signed-in user (the user center, comments) what happened: a
 * sign-in that succeeded or failed, an error, a sign-out.
 */
package com.drarivik.browser.login.model;

import java.util.concurrent.CopyOnWriteArrayList;

public class KLoginManagement {
    private static final KLoginManagement instance = new KLoginManagement();
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();

    public interface EventListener {
        void onLoginResult(boolean result);

        void onUserInfoUpdated(UserInfo info);

        void onError(Exception e);

        void onLogout();
    }

    public static KLoginManagement getInstance() {
        return instance;
    }

    public void addEventListener(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeEventListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void onLoginSuccess(UserInfo info) {
        for (EventListener listener : listeners) {
            listener.onLoginResult(true);
            listener.onUserInfoUpdated(info);
        }
    }

    public void onLoginFailed(Exception e) {
        for (EventListener listener : listeners) {
            listener.onLoginResult(false);
            listener.onError(e);
        }
    }

    public void reportError(Exception e) {
        for (EventListener listener : listeners) {
            listener.onError(e);
        }
    }

    /** Signs out: forgets the stored user and tells the listeners. */
    public void onLogout() {
        LoginState.save(null);
        for (EventListener listener : listeners) {
            listener.onLogout();
        }
    }
}
