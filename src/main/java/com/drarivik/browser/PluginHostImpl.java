/*
 * Gives plugins their access to the browser by implementing PluginHost on top of the BrowserEngine
 * it is built with. The data, common and updater services are anonymous host objects created with
 * the instance and returned by the getters, so all callers of one host share them. URL requests
 * either call the attached MainController directly, as openUrl does, or post a message that
 * EngineHandler handles on the main looper, as openInNewTab and openInBackground do. Background
 * work goes to the engine's work handler or to its thread pool, which executeInThreadPool builds
 * when it is absent.
 */
package com.drarivik.browser;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.drarivik.base.cache.CacheWriter;
import com.drarivik.base.http.HttpError;
import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.base.utils.FileUtils3;
import com.drarivik.base.utils.Logger;
import com.drarivik.browser.ad.KSVolleyHelper;
import com.drarivik.browser.model.impl.manager.UpdateManagerNew;
import com.drarivik.browser.plugin.sdk.CommonHost;
import com.drarivik.browser.plugin.sdk.DataHost;
import com.drarivik.browser.plugin.sdk.PluginActivity;
import com.drarivik.browser.plugin.sdk.PluginHost;
import com.drarivik.browser.plugin.sdk.UpdaterHost;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.browser.view.impl.ContextMenuItem;
import com.drarivik.browser.view.impl.ContextMenuView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class PluginHostImpl implements PluginHost {
    final BrowserEngine engine;

    PluginHostImpl(BrowserEngine engine) {
        this.engine = engine;
    }

    @Override
    public Context getContext() {
        // The context is the current BrowserActivity instance, not the application context.
        return BrowserActivity.getInstance();
    }

    @Override
    public boolean postIOTask(Runnable runnable) {
        // Passes back Handler.post's result, which is false when the work handler's looper is
        // exiting.
        return engine.getWorkHandler().post(runnable);
    }

    private DataHost dataHost = new DataHost() {
        @Override
        public byte[] doHttpRequest(String url, Map<String, String> headers) {
            byte[] result;
            // Only HttpError is caught: the failure is logged and reported with the URL and its
            // message, and the plugin gets null instead of bytes, while other exceptions reach the
            // caller.
            try {
                result = KSVolleyHelper.getInstance().fetchBytes(url, 0, headers);
            } catch (HttpError e) {
                Logger.error("KBrowserEngine", "pluginhost http error", e);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("value", url);
                map.put("value1", e.getMessage());
                BehaviorLogManager.onClick("pluginhost", "http_exception", map);
                result = null;
            }

            return result;

        }

        @Override
        public byte[] getCache(String key) {
            return CacheWriter.getInstance().read(key);
        }

        @Override
        public void setCache(String key, byte[] data) {
            CacheWriter.getInstance().write(key, data, false);

        }

        @Override
        public void registPluginDataObserver(String tags, PluginDataObserver obs) {
            // Registration goes to the observer registry of the engine's pluginManager, keyed by
            // tags.
            engine.pluginManager.getObserverRegistry().registerObserver(tags, obs);
        }

        @Override
        public JSONObject getContentJSONObject(String fileName) {
            return FileUtils3.readJsonFile(fileName);
        }

        @Override
        public boolean deleteFile(String fullPath) {
            return FileUtils3.deleteRecursive(fullPath);
        }

    };

    private CommonHost commonHost = new CommonHost() {
        @Override
        public void userBehaviorClick(String event, String action, HashMap<String, String> values) {
            // A null values argument selects the two-argument onClick overload; the String variant
            // below follows the same rule.
            if (values != null) {
                BehaviorLogManager.onClick(event, action, values);
            } else {
                BehaviorLogManager.onClick(event, action);
            }
        }

        @Override
        public void userBehaviorClick(String event, String action, String values) {
            if (values != null) {
                BehaviorLogManager.onClick(event, action, values);
            } else {
                BehaviorLogManager.onClick(event, action);
            }
        }

        @Override
        public void showContextMenu(Context context, final View anchor, Activity act, int x,
                int y, String[] labelArray, final OnContextMenuClickListener listener) {
            ContextMenuView contextMenu = new ContextMenuView(context, anchor, act);
            List<ContextMenuItem> items = new ArrayList<ContextMenuItem>();
            // Items are added in label order with their index as the last argument, so the
            // position reported on a click is the index into labelArray.
            for (int i = 0; i < labelArray.length; i++) {
                items.add(new ContextMenuItem(labelArray[i], 0, i));
            }
            contextMenu.setItems(items);
            contextMenu.setOnItemClickListener(new ContextMenuView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    // A null listener makes clicks do nothing; otherwise the anchor view is passed
                    // back with the position.
                    if (listener != null) {
                        listener.onClick(position, anchor);
                    }
                }
            });
            contextMenu.show(x, y);
        }
    };

    private UpdaterHost updaterHost = new UpdaterHost() {

        @Override
        public void clearVersion(String clearKey) {
            UpdateManagerNew.clearVersion(clearKey);
        }

    };

    @Override
    public DataHost getDataHost() {
        return dataHost;
    }

    @Override
    public CommonHost getCommonHost() {
        return commonHost;
    }

    @Override
    public UpdaterHost getUpdaterHost() {
        return updaterHost;
    }

    @Override
    public void runOnMainThread(Runnable action) {
        // Needs a live BrowserActivity; runOnUiThread runs the action at once when already on the
        // UI thread and posts it otherwise.
        BrowserActivity.getInstance().runOnUiThread(action);
    }

    @Override
    public void openUrl(String url) {
        // Loads in the current tab, then refreshes the UI; with no controller the URL is dropped.
        if (engine.mainController != null) {
            engine.mainController.loadUrl(url);
            engine.mainController.refreshUi();
        }
    }

    @Override
    public void executeInThreadPool(Runnable runnable) {
        // destroy2 drops the pool it shuts, so a later task builds a new one.
        if (engine.threadPool == null) {
            engine.createThreadPool();
        }
        // A pool that has been shut down but not yet dropped makes the task be skipped without any
        // rejection.
        if (!engine.threadPool.isShutdown()) {
            engine.threadPool.execute(runnable);
        }
    }

    @Override
    public PluginActivity getHostActivity() {
        return BrowserActivity.getInstance();
    }

    @Override
    public void openUrl(String url, OpenURLCallback callback) {
        if (engine.mainController != null) {
            engine.mainController.loadUrlWithCallback(url, callback);
            engine.mainController.refreshUi();
        }
    }

    @Override
    public void openInNewTab(final String aUrl) {
        // Sent through the engine handler so the tab opens on the main thread; case 2312 reads
        // only obj and ends in openNewTab.
        Message msg = Message.obtain();
        msg.what = 2312;
        msg.obj = aUrl;
        msg.arg1 = 49;

        BrowserEngine.getInstance().sendUiMessage(msg);
    }

    @Override
    public void openInBackground(final String aUrl) {
        // Same route with code 2313, which ends in openBackgroundTab.
        Message msg = Message.obtain();
        msg.what = 2313;
        msg.obj = aUrl;
        msg.arg1 = 49;

        BrowserEngine.getInstance().sendUiMessage(msg);
    }

    @Override
    public void resetHomeButtonState() {
        if (engine.mainController != null) {
            engine.mainController.resetHomeButton();
        }
    }

    @Override
    public boolean isCurrentTabNewsOrHome() {
        // Expects an attached controller, since mainController is used here without a null check;
        // true when either news or home is showing.
        if (engine.mainController.isNewsShowing()
                || engine.mainController.isHomeShowing()) {
            return true;
        } else {
            return false;
        }

    }
}
