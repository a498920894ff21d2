/*
 * Writes a header file describing a user-triggered log export to the first available SD card, then
 * hands the file to FileShareUtils.exportLogCat. The async entry point runs the same work on
 * TaskExecutor. The file name combines the click name, version code, date, time, raw timestamp,
 * user id, a collision index and the brief text, all separated by hyphens.
 */
package com.drarivik.base.app;

import android.content.Context;
import android.text.TextUtils;

import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.AppEnvUtils;
import com.drarivik.base.utils.FileShareUtils;
import com.drarivik.base.utils.FileUtils;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.SystemUtils;

import java.io.File;
import java.text.SimpleDateFormat;

public class LogcatExporter {
	private static final String TAG = LogcatExporter.class.getSimpleName();

	/**
	 * SimpleDateFormat is not thread-safe, so both shared formatters are used only while holding
	 * the class lock.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");

	public static void exportUserLogcatAsync(final Context context,
			final String clickName, final long timestampMillis,
			final String logBrief, final String logFull) {
		TaskExecutor.execute(new Runnable() {
			public void run() {
				exportUserLogcat2(context, clickName, timestampMillis, logBrief,
						logFull);
			}
		});
	}

	/**
	 * Returns after only a debug log when the context is null or no SD card path is found.
	 * getUserId may make a network request when no id is stored yet, so this belongs off the main
	 * thread.
	 */
	public static void exportUserLogcat2(Context context, String clickName,
			long timestampMillis, String logBrief, String logFull) {
		// step 1: check if we can export ...
		if (context == null) {
			Logger.debug(TAG, "exportUserLogcat, context == null!");
			return;
		}
		String sdpath = SystemUtils.getFirstAvailableSdCard(context, true);
		if (TextUtils.isEmpty(sdpath)) {
			Logger.debug(TAG, "exportUserLogcat(), No valid sd card, abort!");
			return;
		}
		// step 2: assemble state items
		String versionCode = AppEnvUtils.getVersionCode();
		String userId = DeviceIdHelper.getUserId(context);

		String date, time;
		synchronized (LogcatExporter.class) {
			date = dateFormat.format(timestampMillis);
			time = timeFormat.format(timestampMillis);
		}
		// step 3: Compose file path and filename
		String dirpath = String.format("%s%s", sdpath,
				"/kbrowser_assistant/log/dump");
		File targetFile = null;
		// Picks the first index whose file does not exist yet: if the names with index 0 and 1
		// exist, index 2 is used. If all 10000 exist, the loop ends holding the index 9999 name.
		for (int fileIndex = 0; fileIndex < 10000; fileIndex++) {
			String filename = String.format("%s-%s-%s-%s-%s-%s-%s-%s%s",
					clickName, versionCode, date, time, timestampMillis,
					userId, fileIndex, logBrief, ".logcat");
			targetFile = new File(dirpath, filename);
			if (targetFile.exists() == false) {
				break;
			}
		}
		// step 4-1: build header
		String header = buildLogcatHeader(clickName, date, time, timestampMillis,
				logBrief, logFull);
		// step 4-2: write header to file...
		FileUtils.writeToFile(header + "\n", targetFile, false);
		// step 5: share file automatically
		FileShareUtils.exportLogCat(context, targetFile.getAbsolutePath(), false,
				false);
	}

	/**
	 * Each field goes on its own "key = value" line in a fixed order; the brief's key is spelled
	 * logbreif, and anything reading these files must match that spelling.
	 */
	private static String buildLogcatHeader(String clickName, String date,
			String time, long timestampMillis, String logBrief, String logFull) {
		StringBuilder sb = new StringBuilder(256);
		sb.append("clickname = ").append(clickName).append('\n');
		sb.append("date = ").append(date).append('\n');
		sb.append("time = ").append(time).append('\n');
		sb.append("datetime_ms = ").append(timestampMillis).append('\n');
		sb.append("logbreif = ").append(logBrief).append('\n');
		sb.append("logfull = ").append(logFull).append('\n');
		return sb.toString();
	}

}
