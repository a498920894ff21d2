/*
 * Turns image URLs into file paths inside a shared disk cache, named by the MD5 hash of the URL.
 */
package com.cmcm.orion.picks.impl;

import com.cmcm.orion.picks.impl.cache.ImageDiskCache;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageUrlResolver {

	private final static String CLASS_NAME = ImageUrlResolver.class
			.getSimpleName();
	private static ImageDiskCache diskCache;

	public static boolean cacheEnabled = false;

	/**
	 * The pool has no core threads and at most one worker, so queued tasks run one at a time, and
	 * an idle worker ends after 60 ms.
	 */
	private static Executor executor = new ThreadPoolExecutor(0, 1, 60L,
			TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
			Executors.defaultThreadFactory());

	public static String getCachePath(String url) {
		if (null == diskCache) {
			return null;
		}
		// For example, a cache directory "/c" gives "/c/<md5>.0".
		return diskCache.getDirectory() + File.separator + AdLoaderListener.md5(url) + "." + "0";
	}

}
