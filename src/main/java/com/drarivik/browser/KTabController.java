package com.drarivik.browser;

import com.drarivik.browser.core.glue.KWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The open tabs in order and the current one, with the HTTP sign-ins the user gave during this run
 * (by host and realm).
 */
public class KTabController {
    /** Names and passwords given to sites asking for HTTP authentication. */
    public static class AuthStore {
        private final Map<String, String[]> credentials = new HashMap<String, String[]>();

        public synchronized String[] getCredentials(String host, String realm) {
            return credentials.get(host + "\n" + realm);
        }

        public synchronized void setCredentials(String host, String realm, String username, String password) {
            credentials.put(host + "\n" + realm, new String[] {username, password});
        }
    }

    private final List<KTab> tabs = new ArrayList<KTab>();
    private final AuthStore authStore = new AuthStore();
    private int currentIndex = -1;

    public AuthStore getAuthStore() {
        return authStore;
    }

    /** Adds the tab after the current one (or last) and returns its index. */
    public int addTab(KTab tab) {
        int index = currentIndex < 0 ? tabs.size() : currentIndex + 1;
        tabs.add(index, tab);
        return index;
    }

    public KTab getCurrentTab() {
        return currentIndex >= 0 && currentIndex < tabs.size() ? tabs.get(currentIndex) : null;
    }

    public KTab getActiveTab() {
        return getCurrentTab();
    }

    public KWebView getCurrentWebView() {
        KTab tab = getCurrentTab();
        return tab == null ? null : tab.getKWebView();
    }

    public KTab getTab(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index >= 0 && index < tabs.size() ? index : -1;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int indexOf(KTab tab) {
        return tabs.indexOf(tab);
    }

    /**
     * Closes the tab at index: its view leaves the window and the toolbar counts one less; the
     * current index keeps pointing at the same tab when it can, else a neighbour becomes current.
     */
    public KTab closeTab(int index) {
        return closeTab(index, true);
    }

    /** As closeTab(index); with showNext false no neighbour is shown, for a caller that switches itself or goes. */
    KTab closeTab(int index, boolean showNext) {
        if (index < 0 || index >= tabs.size()) {
            return null;
        }
        KTab tab = tabs.remove(index);
        boolean wasCurrent = index == currentIndex;
        if (index < currentIndex || currentIndex >= tabs.size()) {
            currentIndex--;
        }
        tab.destroy();
        if (showNext && wasCurrent && getCurrentTab() != null) {
            getCurrentTab().activate();
        }
        return tab;
    }
}
