/*
 * Filters ad lists and loads each remaining ad's image through the injected ImageDownloadListener,
 * choosing the gif or bitmap path by file extension. Ads can be loaded in two ways.
 * preloadNextImage works through a list one image at a time. loadAdImage posts an ad-loaded notice
 * first and then fetches that ad's image. Outcomes and errors go through TaskScheduler. The
 * volatile finished flag makes sure the finish notice is posted only once.
 */
package com.cmcm.orion.picks.impl;

import android.text.TextUtils;

import com.cmcm.orion.adsdk.ImageDownloadListener;
import com.cmcm.orion.picks.VastListener;
import com.cmcm.orion.picks.internal.loader.AdItem;
import com.cmcm.orion.utils.AdFilter;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.Logger;

import java.util.Iterator;
import java.util.List;

public final class AdPicksManager {

	public static String TAG = "AdLoader";

	// A null or empty list removes every ad.
	List<String> allowedTypeIds;
	boolean filterEnabled;
	boolean filterStrict;
	boolean includeSpecialTypes;
	ImageDownloadListener imageDownloader;
	boolean preloading;
	VastListener callback;
	AdLoadListener adListener;
	volatile boolean finished;

	// Removes ads that fail validation, have no usable image or an unlisted type id.
	final List<AdItem> filterInvalidAds(List<AdItem> ads) {
		Iterator<AdItem> iterator = ads.iterator();
		while (iterator.hasNext()) {
			AdItem ad = iterator.next();
			// An ad rejected by AdFilter skips the checks below and falls through to removal.
			if (AdFilter.isAllowed(ad.getPkg(), filterEnabled, filterStrict, false)) {
				boolean valid = true;
				if (allowedTypeIds != null && allowedTypeIds.size() > 0) {
					// Show types 8 and 512 are dropped unless includeSpecialTypes is set.
					if (!includeSpecialTypes && (8 == ad.getMtType() || 512 == ad.getMtType())) {
						valid = false;
					} else if (TextUtils.isEmpty(getImageUrl(ad))) {
						valid = false;
					} else if (!allowedTypeIds.contains(String.valueOf(ad.getTypeId()))) {
						valid = false;
					}
				} else {
					valid = false;
				}
				if (valid) {
					continue;
				}
			}
			Logger.debug(TAG, "orion AdLoader remove invalid ad, title:" + ad.getTitle());
			// Removing through the iterator changes the caller's list in place, so the returned
			// list is the same object that was passed in.
			iterator.remove();
		}
		return ads;
	}

	/**
	 * Only the first call posts a result; later calls are ignored until something clears finished.
	 */
	final void notifyFinished(Object result) {
		if (!finished) {
			finished = true;
			TaskExecutor.runOnUiThread(new ObjectNotifier(this, result));
		}
	}

	// Loads the images of the given ads one after another.
	final void preloadNextImage(List<AdItem> ads) {
		if (null == imageDownloader) {
			reportError(132);
		} else if (!ads.isEmpty()) {
			// Takes the head off the caller's list and hands the shortened list to
			// PreloadImageCallback.
			String src = getImageUrl(ads.remove(0));
			Logger.debug(TAG, "orion AdLoader to load(preload) image:" + src);
			long startTime = System.currentTimeMillis();
			loadImage(src, new ImageLoadResultHandler(this, src, startTime, ads));
		} else {
			// Running out of ads ends preloading; error 133 is reported only when no finish notice
			// has gone out yet.
			preloading = false;
			if (!finished) {
				reportError(133);
			}
		}
	}

	final void loadImage(String src,
						 final ImageLoadCallback callback) {
		
		// The check is case-sensitive, so "a.PNG" and "a.png?v=1" (extension "png?v=1") both fail
		// synchronously with onResult(false, null).
		String imgExt = getFileExtension(src);
		if (!"gif".equals(imgExt) && !"jpg".equals(imgExt) && !"png".equals(imgExt)) {
			callback.onResult(false, null);
		} else if ("gif".equals(imgExt)) {
			Logger.debug(TAG, "orion AdLoader to load gif image");
			imageDownloader.onGifLoaded(src, new GifStreamListenerAdapter(this, callback));
		} else {
			Logger.debug(TAG, "orion AdLoader to load static image");
			imageDownloader.onBitmapLoaded(src, new BitmapListenerAdapter(this, callback));
		}
	}

	protected final void reportError(final int err) {
		TaskExecutor.runOnUiThread(new ErrorNotifier(this, err));
	}

	protected final void loadAdImage(final AdItem ad) {
		TaskExecutor.runOnUiThread(new AdLoadedNotifier(this, ad));
		// The ad-loaded notice is already queued, so it is posted even when error 132 follows.
		if (null == imageDownloader) {
			reportError(132);
		} else {
			String src = getImageUrl(ad);
			Logger.debug(TAG, "orion AdLoader to load(not preload) image:"+src);
			long startTime = System.currentTimeMillis();
			loadImage(src, new ImageLoadErrorHandler(this, src,startTime));
		}

	
	}

	/**
	 * Type 1070 uses the primary image, 60001 and 60005 use the alternate image, and any other
	 * type gets "".
	 */
	private static String getImageUrl(AdItem ad) {
		String url = "";
		int typeId = ad.getTypeId();
		if (1070 == typeId) {
			url = ad.getPicUrl();
		} else if (60001 == typeId || 60005 == typeId) {
			url = ad.getAltImageUrl();
		}
		return url;
	}

	static String getFileExtension(String src) {
		// A source with no dot, such as "abc", returns itself, while "." splits to an empty array
		// and yields "".
		String[] splitted = src.split("\\.");
		if (splitted.length > 0) {
			return splitted[splitted.length - 1];
		}
		return "";
	}

	
}
