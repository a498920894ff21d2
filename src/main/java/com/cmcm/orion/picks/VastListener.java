/*
 * Callback set for an ad launch: PicksAdLauncher.launch receives an implementation, and callers
 * must implement every method even when only one matters, as ClickHandler does with onFinish.
 * Three methods return values, so implementers pick defaults; ClickHandler returns 0, null and
 * false.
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
    void onMessage(String message);

    void onFinish();

    void onAdFailed(AdError error);

    void onProgress(int progress);

    void onError(int what, int extra, String message);

    void onPageSelected(int position);

    void onPause();

    void onResult(Object result);

    void onItemLoaded(AdItem item);

    void onLoadResult(AdLoadResult result);

    void onLoadFailed(AdLoadResult result);

    void onDestroy();

    long getElapsedTime();

    void onNewIntent(Intent intent);

    boolean onActivityResult(int requestCode, int resultCode, Intent data, AdWrapper ad);

    List<Integer> getIds();

    void onIntentReceived(Intent intent);

    void onStart();

    void onStartIntent(Intent intent);

    void onDataIntent(Intent intent);

    void onStreamReady(int index, InputStream inputStream, String contentType, int length);
}
