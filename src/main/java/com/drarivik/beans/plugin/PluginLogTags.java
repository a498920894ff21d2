/*
 * The engine's plug-in manager: it holds the plug-in host, the observers plug-ins register for the
 * data under their tags, and knows where the downloaded X5 web core file lies.
 */
package com.drarivik.beans.plugin;

import com.drarivik.base.BaseManager;
import com.drarivik.browser.plugin.sdk.DataHost;
import com.drarivik.browser.plugin.sdk.PluginHost;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginLogTags {
    private final PluginHost host;
    private final ObserverRegistry observerRegistry = new ObserverRegistry();

    public PluginLogTags(PluginHost host) {
        this.host = host;
    }

    public ObserverRegistry getObserverRegistry() {
        return observerRegistry;
    }

    /** The data the host shares with plug-ins, under tags; the same registry tells the observers. */
    public ObserverRegistry getDataCenter() {
        return observerRegistry;
    }

    /** Turbo (the compression proxy) comes with the web view's proxy manager, which the app carries. */
    public boolean isTurboAvailable() {
        return true;
    }

    /** The X5 core package, kept in the app's plug-in directory. */
    public static File getX5CoreFile() {
        return new File(BaseManager.getAppContext().getDir("plugins", 0), "x5core.apk");
    }

    /** Plug-in data observers by the tags they registered for. */
    public static class ObserverRegistry {
        private final Map<String, List<DataHost.PluginDataObserver>> observers =
                new HashMap<String, List<DataHost.PluginDataObserver>>();
        private final Map<String, Object> data = new HashMap<String, Object>();

        /** Keeps the data under its tags and tells the observers registered for them. */
        public void setData(String tags, Object value) {
            List<DataHost.PluginDataObserver> list;
            synchronized (this) {
                data.put(tags, value);
                list = observers.get(tags) == null ? null : new ArrayList<DataHost.PluginDataObserver>(observers.get(tags));
            }
            for (int i = 0; list != null && i < list.size(); i++) {
                list.get(i).onDataChanged(tags);
            }
        }

        public synchronized void registerObserver(String tags, DataHost.PluginDataObserver obs) {
            List<DataHost.PluginDataObserver> list = observers.get(tags);
            if (list == null) {
                list = new ArrayList<DataHost.PluginDataObserver>();
                observers.put(tags, list);
            }
            if (obs != null && !list.contains(obs)) {
                list.add(obs);
            }
        }
    }
}
