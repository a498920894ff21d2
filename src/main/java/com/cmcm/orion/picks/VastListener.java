/*
 * Callback set for an ad launch: PicksAdLauncher.launch receives an implementation, and callers
 * implement only the callbacks they use; the others do nothing and return 0, null or false.
 */
package com.cmcm.orion.picks;

import android.content.Intent;

import com.cmcm.orion.adsdk.AdError;
import com.cmcm.orion.picks.api.AdWrapper;
import com.cmcm.orion.picks.internal.AdLoadResult;
import com.cmcm.orion.picks.internal.loader.AdItem;

import java.io.InputStream;
import java.util.List;

public interface VastListener {
    default void onMessage(String message) {
    }

    default void onFinish() {
    }

    default void onAdFailed(AdError error) {
    }

    default void onProgress(int progress) {
    }

    default void onError(int what, int extra, String message) {
    }

    default void onPageSelected(int position) {
    }

    default void onPause() {
    }

    default void onResult(Object result) {
    }

    default void onItemLoaded(AdItem item) {
    }

    default void onLoadResult(AdLoadResult result) {
    }

    default void onLoadFailed(AdLoadResult result) {
    }

    default void onDestroy() {
    }

    default long getElapsedTime() {
        return 0;
    }

    default void onNewIntent(Intent intent) {
    }

    default boolean onActivityResult(int requestCode, int resultCode, Intent data, AdWrapper ad) {
        return false;
    }

    default List<Integer> getIds() {
        return null;
    }

    default void onIntentReceived(Intent intent) {
    }

    default void onStart() {
    }

    default void onStartIntent(Intent intent) {
    }

    default void onDataIntent(Intent intent) {
    }

    default void onStreamReady(int index, InputStream inputStream, String contentType, int length) {
    }
}
