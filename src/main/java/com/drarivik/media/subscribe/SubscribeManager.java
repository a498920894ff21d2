/*
 * Sends each subscribe or unsubscribe to the subscription server on a TaskExecutor thread and,
 * only when request reports 200, mirrors it into SubscribeDatabase before telling the callback,
 * which therefore runs on that background thread. Lookups and the update summary read the database
 * alone and never contact the server.
 */
package com.drarivik.media.subscribe;

import android.text.TextUtils;

import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.ServerSetting;
import com.drarivik.media.playlist.ISubscribeCallback;
import com.drarivik.media.subscribe.dataBase.SubscribeDatabase;

import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Subscriptions to video series: the subscription server takes each subscribe and unsubscribe
 * (answering {"ret":0} when done); the series subscribed are kept in SubscribeDatabase.
 */
public class SubscribeManager {
    private static final String TAG = "SubscribeManager";
    private static final String SERVER_URL = "http://v.m.browser.example/api/subscribe";
    private final OkHttpClient client = new OkHttpClient();

    /** Subscribes to the series; callback gets 0 when the server took it, else 1 and the HTTP code (0: no answer). */
    public void subscribe(final long tsid, final String title, final int from, final ISubscribeCallback callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int code = request("add", tsid, from);
                // The row is written only after the server accepted the call, so a failed call
                // leaves the local list unchanged.
                if (code == 200) {
                    SubscribeItem item = new SubscribeItem();
                    item.tsid = tsid;
                    item.title = title;
                    SubscribeDatabase.getInstance().add(item);
                }
                // Example: the server answers 503, request returns 503 and the callback gets
                // onResult(1, 503); an unreachable server gives onResult(1, 0).
                callback.onResult(code == 200 ? 0 : 1, code == 200 ? 0 : code);
            }
        });
    }

    public void unsubscribe(final long tsid, final ISubscribeCallback callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int code = request("delete", tsid, 0);
                if (code == 200) {
                    SubscribeDatabase.getInstance().delete(tsid);
                }
                callback.onResult(code == 200 ? 0 : 1, code == 200 ? 0 : code);
            }
        });
    }

    /** 200 when the server did it; its HTTP code, or 0 when it didn't answer. */
    private int request(String action, long tsid, int from) {
        // The action, tsid and from are appended without encoding, after the base address has
        // passed through ServerSetting.apply.
        String url = ServerSetting.apply(SERVER_URL) + "?act=" + action + "&tsid=" + tsid + "&from=" + from;
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                return response.code();
            }
            // A 2xx body is parsed as JSON: ret 0 maps to 200, and any other ret, or a missing one
            // read as -1, maps to 500, so a refusal such as {"ret":3} reaches callers as 500.
            return new JSONObject(response.body().string()).optInt("ret", -1) == 0 ? 200 : 500;
        } catch (IOException | org.json.JSONException e) {
            Logger.error(TAG, "subscribe server", e);
            // Network failures and unparsable bodies both end up as 0.
            return 0;
        }
    }

    public boolean isSubscribed(long tsid) {
        return getSubscribeItem(tsid) != null;
    }

    public SubscribeItem getSubscribeItem(long tsid) {
        // Scans every row of the table, so the cost grows with the number of subscriptions.
        for (SubscribeItem item : SubscribeDatabase.getInstance().query(false)) {
            if (item.tsid == tsid) {
                return item;
            }
        }
        return null;
    }

    /** The subscribed series with new chapters. */
    public List<SubscribeItem> getUpdatedItems() {
        return SubscribeDatabase.getInstance().query(true);
    }

    public SubscribeUpdateInfo getUpdateInfo(int type) {
        SubscribeUpdateInfo info = new SubscribeUpdateInfo();
        List<SubscribeItem> updated = getUpdatedItems();
        // NOSUB needs the whole table to be empty; otherwise the number of updated rows picks the
        // state.
        if (SubscribeDatabase.getSeriesIds().isEmpty()) {
            info.state = SubscribeState.NOSUB;
        } else if (updated.isEmpty()) {
            info.state = SubscribeState.HAVESUB_NOUPDATE;
        } else {
            info.state = updated.size() == 1 ? SubscribeState.HAVESUB_HAVEONEUPDATE : SubscribeState.HAVESUB_HAVEMUTILUPDATE;
            String[] titles = new String[updated.size()];
            String[] ids = new String[updated.size()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = updated.get(i).title;
                ids[i] = String.valueOf(updated.get(i).tsid);
            }
            // Example: updated rows (5, "A") and (7, "B"), which query returns in tsid order, give
            // showContext "A、B" and tsids "5,7".
            info.showContext = TextUtils.join("、", titles);
            info.tsids = TextUtils.join(",", ids);
        }
        return info;
    }
}
