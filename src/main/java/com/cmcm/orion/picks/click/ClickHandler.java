/*
 * Carries out a user's click on an ad item by choosing one action, in priority order. It opens an
 * installed app by deep link, opens the installed app, opens a deep link URL in a fixed browser
 * package, broadcasts the link URL for browser opening, or else launches the ad through
 * PicksAdLauncher. The direct actions close the caller's dialog right away and report the click.
 * The launcher path instead closes the dialog when its listener's onFinish fires, and reports
 * nothing here. With a null context nothing happens at all.
 */
package com.cmcm.orion.picks.click;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cmcm.orion.adsdk.AdError;
import com.cmcm.orion.picks.VastListener;
import com.cmcm.orion.picks.api.AdWrapper;
import com.cmcm.orion.picks.api.OrionNativeAd.DiaLogListener;
import com.cmcm.orion.picks.api.PicksAdLauncher;
import com.cmcm.orion.picks.down.CmbBroadcastManager;
import com.cmcm.orion.picks.impl.AdLoaderListener;
import com.cmcm.orion.picks.internal.AdLoadResult;
import com.cmcm.orion.picks.internal.PicksContext;
import com.cmcm.orion.picks.internal.loader.AdItem;
import com.cmcm.orion.utils.NetworkUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ClickHandler {

    static HashMap<String, String> pendingClicks = new HashMap<String, String>();

    /**
     * Convenience overload with no extras and no dialog listener.
     */
    public static void handleClick(final Context context, final String posId, final AdItem item, final String adTypeName, final String type) {
        handleClick(context, posId, item, adTypeName, null, type, null);
    }

    public static void handleClick(final Context context, final String posId, final AdItem item, final String adTypeName, final Map<String, String> extras, final String type, final DiaLogListener listener) {
        // Set by every direct action; it stays false for a null context, which skips both the
        // listener call and the reporting below.
        boolean find = false;
        if (context != null) {
            final PicksContext ctx = new PicksContext(context);
            // item must not be null, because its methods are called here. The deep link is tried
            // first so an installed app opens at the linked page rather than at its start.
            if (item.isDeepLink() && NetworkUtils.isPackageInstalled(ctx, item.getPkg())) {
                find = true;
                NetworkUtils.openAppWithDeepLink(ctx, item.getPkg(), item.getDeeplink());
            } else if (NetworkUtils.isPackageInstalled(ctx, item.getPkg())) {
                find = true;
                NetworkUtils.openApp(ctx, item.getPkg());
            } else if (item.isDeepLink() && !TextUtils.isEmpty(item.getDeepLinkUrl())) {
                // Reached only when the package is not installed, so the deep link URL is handed
                // to a fixed browser package instead.
                find = true;
                NetworkUtils.openUrlInApp(ctx, item.getDeepLinkUrl(), "com.drarivik.browser_fast");
            } else if (item.isOpenBrowser() || item.isOpenInternalBrowser()) {
                // Either browser flag leads here, and the link URL is broadcast together with
                // posId.
                find = true;
                if (item != null) {
                    CmbBroadcastManager.getInstance().SendToBrowser(item.getLandUrl(), posId);
                }
            } else {
                // Fallback for items with no app, deep link or browser flag. Only onFinish is
                // wired, forwarding to the dialog listener; every other callback is an empty
                // default.
                PicksAdLauncher.launch(context, posId, item, type, null, new VastListener() {

                    @Override
                    public void onMessage(String message) {
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null)
                            listener.onDialogClosed();
                    }

                    @Override
                    public void onAdFailed(AdError error) {
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onError(int what, int extra, String message) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                    }

                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onResult(Object result) {
                    }

                    @Override
                    public void onItemLoaded(AdItem loadedItem) {
                    }

                    @Override
                    public void onLoadResult(AdLoadResult result) {
                    }

                    @Override
                    public void onLoadFailed(AdLoadResult result) {
                    }

                    @Override
                    public void onDestroy() {
                    }

                    @Override
                    public long getElapsedTime() {
                        return 0;
                    }

                    @Override
                    public void onNewIntent(Intent intent) {
                    }

                    @Override
                    public boolean onActivityResult(int requestCode, int resultCode, Intent data, AdWrapper ad) {
                        return false;
                    }

                    @Override
                    public List<Integer> getIds() {
                        return null;
                    }

                    @Override
                    public void onIntentReceived(Intent intent) {
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onStartIntent(Intent intent) {
                    }

                    @Override
                    public void onDataIntent(Intent intent) {
                    }

                    @Override
                    public void onStreamReady(int index, InputStream inputStream, String contentType, int length) {
                    }
                });
                // Returns before the report block, so launched items are not reported as clicks
                // here and the dialog listener hears only from onFinish.
                return;
            }
        }

        if (find) {
            if (listener != null)
                listener.onDialogClosed();

            // The event name comes from type: empty or null reports "click", "vast_click" reports
            // nothing, and any other value is reported under its own name (type "detail" reports
            // "detail").
            if (TextUtils.isEmpty(type)) {
                AdLoaderListener.reportEventWithMap("click", item, posId, adTypeName, extras);
            } else if (!"vast_click".equals(type)) {
                AdLoaderListener.reportEventWithMap(type, item, posId, adTypeName, extras);
            }
        }
    }
}
