/*
 * Exports diagnostic data to a fixed folder on external storage: a logcat dump that starts with a
 * version header, and the behaviour record kept by BehaviorLogManager. Each exportDefault method
 * finds the first available SD card through SystemUtils and builds a path under
 * /kbrowser_assistant/log. It then passes that path to the matching export method, which does the
 * work and returns the same path.
 */
package com.drarivik.base.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class FileShareUtils {
	private static final String TAG = FileShareUtils.class.getSimpleName();

	/**
	 * Returns "" when no SD card is found. Otherwise, for sdcard /mnt/sdcard, it returns
	 * /mnt/sdcard/kbrowser_assistant/log/kbrowser.logcat. It passes del true, so any earlier dump
	 * is removed first, and wait false, so the call returns before logcat ends.
	 */
	public static String exportDefaultLogCat(Context context) {
		String path = "";
		String sdcard = SystemUtils.getFirstAvailableSdCard(context, true);
		if (!TextUtils.isEmpty(sdcard)) {
			String name = "kbrowser.logcat";
			path = exportLogCat(
					context,
					String.format("%s%s/%s", sdcard, "/kbrowser_assistant/log",
							name), false, true);
		} else {
			Logger.warn(TAG, "no available sd card!");
		}

		return path;
	}

	public static String exportLogCat(Context context, String path, boolean wait,
			boolean del) {
		// The path comes back unchanged whether or not the export worked; an empty path does
		// nothing, and IO or interrupt failures are only logged.
		if (!TextUtils.isEmpty(path)) {
			Logger.info(TAG, "exportLogCat, path : %s , wait : %s , del : %s",
					path, wait, del);
			try {
				File file = new File(path);

				if (del && file.exists()) {
					Logger.debug(TAG, "exportLogCat , del : %s", path);
					file.delete();
				}

				FileUtils.ensureFileExists(file);

				final String prefix = String.format(
						"%s\n====================logcat=====================\n",
						SystemUtils.getVersionInfo(context));
				FileUtils.writeString(prefix, file, !del);

				// -d makes logcat dump the current buffer and exit instead of streaming, which
				// lets waitFor return; -f sends the output to the same file that already holds the
				// header.
				String cmd = String.format(
						"logcat -d -v threadtime  -f %s ", path);

				Logger.debug(TAG, "exportLogCat start, cmd : %s", cmd);

				Process process = Runtime.getRuntime().exec(cmd);
				process.getOutputStream().close();
				process.getInputStream().close();
				process.getErrorStream().close();

				// With wait false the logcat process keeps running, and the caller gets the path
				// before the dump is complete.
				if (wait) {
					process.waitFor();
					process.destroy();
					Logger.debug(TAG, "exportLogCat finish");
				}

			} catch (IOException e) {

				Logger.info(TAG, "IOException", e);

			} catch (InterruptedException e) {

				Logger.info(TAG, "InterruptedException", e);

			}
		}

		return path;
	}

	public static String exportDefaultClickr(Context context) {
		String path = "";
		String sdcard = SystemUtils.getFirstAvailableSdCard(context, true);
		if (!TextUtils.isEmpty(sdcard)) {
			String name = "clickr.kdb";
			path = exportClickr(
					String.format("%s%s/%s", sdcard, "/kbrowser_assistant/log",
							name), false);
		} else {
			Logger.warn(TAG, "no available sd card!");
		}

		return path;
	}

	public static String exportClickr(String path, boolean wait) {
		Logger.debug(TAG, "exportClickr, path : %s , wait : %s", path, wait);

		// The flush runs before exportRecord writes to path; wait is passed through unchanged.
		BehaviorLogManager.getInstance().flushIfNeeded(false);

		BehaviorLogManager.getInstance().exportRecord(path, wait);

		return path;
	}
}
