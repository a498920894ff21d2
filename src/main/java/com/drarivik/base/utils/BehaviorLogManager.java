/*
 * Collects user-behaviour events, stores them and uploads aggregated counts. Event calls go
 * through logEventAsync onto a background executor, where buildEventRecord filters by consent,
 * URL-encodes the values and hands a key plus query-string record to RecordWriter. start() runs
 * loadRecords, which moves the lines of clickr.kdb into pendingRecords and folds them into
 * per-line counts in pointCounts. It then runs uploadRecords, which turns those counts, plus any
 * backup left by a failed earlier round, into text, sends it through ResponseChecker and keeps a
 * backup on failure. checkAndReport and loopReport use the network state and a persisted counter
 * to decide when reportPending queues a ProcessTask.
 */
package com.drarivik.base.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.drarivik.base.BaseManager;
import com.drarivik.base.LoadTaskListenerHolder;
import com.drarivik.base.app.DeviceIdHelper;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.http.NetworkUtils;
import com.drarivik.browser.news.NewsItem;
import com.drarivik.download.FileSizeUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class BehaviorLogManager extends LoadTaskListenerHolder {
	/**
	 * Maps each distinct record line to how many times it was seen; filled by mergePointCounts,
	 * emptied by readPointCounts, and guarded by its own monitor.
	 */
	private static HashMap<String, Integer> pointCounts = new HashMap();
	/**
	 * Record lines read back from clickr.kdb, waiting to be counted or flushed; every access locks
	 * this list.
	 */
	static ArrayList<String> pendingRecords = new ArrayList();
	/**
	 * When true, reportPending does nothing, and a reportUrl task stores its url in
	 * pendingReports.
	 */
	static boolean reportPaused = false;
	private static BehaviorLogManager instance = null;
	static File logDir;
	/**
	 * Sentinel meaning the network type has not been queried yet; getNetworkType queries lazily
	 * while networkType still holds it.
	 */
	private static int NETWORK_UNKNOWN = -100;
	private static int networkType = NETWORK_UNKNOWN;
	static DateFormat dateFormat;
	/**
	 * Text of the current upload round, kept so uploadRecords can write it to the backup file if
	 * the upload fails.
	 */
	private static String pendingUploadData;
	private Uploader uploader;
	/**
	 * Set by loadRecords once clickr.kdb has been read, and cleared after a successful upload.
	 */
	boolean recordsLoaded = false;

	/**
	 * Reports waiting for a connection, keyed by type, so a newer report of the same type replaces
	 * the older one.
	 */
	Map<String, String> pendingReports = Collections.synchronizedMap(new HashMap());
	private FileWorker fileWorker = null;

	private boolean started = false;

	static {
		// Locale.US keeps the yyyyMMdd digits in ASCII whatever the device locale; the fallback
		// uses the default locale.
		try {
			dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
		} catch (Exception e) {
			dateFormat = new SimpleDateFormat("yyyyMMdd");
		}
	}

	private BehaviorLogManager() {
	}

	public synchronized static BehaviorLogManager getInstance() {
		if (instance == null) {
			instance = new BehaviorLogManager();
		}
		return instance;
	}

	/**
	 * Does nothing while already started. logDir is assigned here, before the background task that
	 * reads and writes files under it is queued.
	 */
	public synchronized int start() {
		if (!this.started) {
			this.started = true;
			if (this.fileWorker != null) {
				this.fileWorker.stopWork();
			}

			this.fileWorker = null;

			this.fileWorker = new FileWorker(this);

			this.fileWorker.startWork();

			logDir = BaseManager.getAppContext().getFilesDir();

			// Order matters: loadRecords must fill pointCounts before uploadRecords reads and
			// clears it. cleanupRecordFile then removes clickr.kdb when the user has not joined.
			TaskExecutor.execute(new Runnable() {
				public void run() {
					BehaviorLogManager.getInstance().loadRecords();
					BehaviorLogManager.getInstance().uploadRecords();

					BehaviorLogManager.getInstance().cleanupRecordFile();
				}
			});
		}

		return 0;
	}

	/**
	 * Requires a prior start(). The non-immediate flushIfNeeded call always queues a flush, so
	 * pendingRecords is appended to clickr.kdb before the worker and uploader are released.
	 */
	public int stop() {
		Preconditions.checkState(this.started);
		this.started = false;

		flushIfNeeded(false);

		if (this.fileWorker != null) {
			this.fileWorker.stopWork();
		}
		this.fileWorker = null;

		if (this.uploader != null) {
			this.uploader.release();
			this.uploader = null;
		}
		return 0;
	}

	final void cleanupRecordFile() {
		// Only deletes the record file when the user has not joined the user-experience program,
		// so no earlier clicks survive without consent.
		if (!BaseManager.getInstance().isJoinUserExperience()) {
			File f = null;
			try {
				f = new File(logDir, "clickr.kdb");
			} catch (Exception ex) {
			}
			if ((f != null) && (f.exists()))
				f.delete();
		}
	}

	/**
	 * Example: buildKey("set", "agreement") gives "set_agreement", and buildKey("set", "") gives
	 * "set". A null para is not caught by the check and is formatted as the text "null".
	 */
	public static String buildKey(String action, String para) {
		if ("".equals(para)) {
			return String.format("%s", new Object[] { action });
		}
		return String.format("%s_%s", new Object[] { action, para });
	}

	/**
	 * Forces a fresh query, unlike getNetworkType, which only queries while the cached value is
	 * still the sentinel.
	 */
	public static void refreshNetworkState() {
		networkType = NetworkUtils.getNetworkType(BaseManager.getAppContext());
		Logger.debug("UserBehaviorLogManager", "getNetworkState in change: " + networkType);
	}

	private static String getNetworkType() {
		if (networkType == NETWORK_UNKNOWN) {
			networkType = NetworkUtils.getNetworkType(BaseManager.getAppContext());
			Logger.debug("UserBehaviorLogManager", "getNetworkState: " + networkType);
		}
		String netname;
		// Only types 1 and 0 get a name; every other value, the sentinel included, is reported as
		// "none".
		switch (networkType) {
		case 1:
			netname = "wifi";
			break;
		case 0:
			netname = "mobile";
			break;
		default:
			netname = "none";
		}

		return netname;
	}

	/**
	 * The result always starts with "&". Example: clktime 0 gives only
	 * "&vercode=<code>&nettype2=<net>", while a positive clktime adds clktime and an eight-digit
	 * clkdate first.
	 */
	private static String buildTimeParams(long clktime) {
		StringBuilder sb = new StringBuilder();
		if (clktime > 0L) {
			sb.append("&clktime=").append(clktime);

			sb.append("&clkdate=").append(formatDate(clktime));
		}
		sb.append("&vercode=").append(AppEnvUtils.getVersionCode());

		sb.append("&nettype2=").append(getNetworkType());
		return sb.toString();
	}

	public static String onClick(String type, String source) {
		return "";
	}

	public static String onClick(boolean checked, String type, String source) {
		return "";
	}

	public static String onClick(String type, String source, HashMap<String, String> values) {
		return "";
	}

	/**
	 * Returns "" at once; the record is built later on an executor task with checkDataAccess true,
	 * so the click time is taken when the task runs, not when this is called.
	 */
	public static String logEventAsync(final String type, final String act, final HashMap<String, String> values) {
		TaskExecutor.execute(TaskExecutor.createTask(new Runnable() {
			public void run() {
				BehaviorLogManager.logEventTimed(type, act, values, true);
			}
		}, "SYNC_BEHAVIORLOG"), "onClick_infoc");

		return "";
	}

	/** Starts the manager (loading and uploading earlier records) if it is not running yet. */
	public static void prepareReport() {
		getInstance().start();
	}

	public static String report(String type, String act, HashMap<String, String> values) {
		return logEventAsync(type, act, values);
	}

	public static String reportValue(String type, String value) {
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("value", value);
		// The single value is sent under the key "value" with act "value".
		return logEventAsync(type, "value", values);
	}

	public static String reportData(String type, HashMap<String, Integer> data) {
		HashMap<String, String> values = new HashMap<String, String>();
		// Integer counts become their decimal strings so they go through the same String encoding
		// path.
		for (Map.Entry<String, Integer> entry : data.entrySet()) {
			values.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
		return logEventAsync(type, "data", values);
	}

	public static void logNewsDetailStay(String mProductivity, String value, String pageid) {
		HashMap values = new HashMap();
		values.put("scenario", mProductivity);
		values.put("value", value + "");
		values.put("contentid", pageid);
		logEventAsync("lbandroid_news_detail", "stay", values);
	}

	public static void logNewsDetailStayFor(NewsItem item, String value, String pageid) {
		// The scenario id is cast to int and turned into a string; nothing is logged when the item
		// or its scenario is null.
		if ((item != null) && (item.getScenario() != null))
			logNewsDetailStay("" + (int) item.getScenario().getId(), value, pageid);
	}

	public static void logNewsListStay(String mProductivity, String value) {
		HashMap values = new HashMap();
		values.put("scenario", mProductivity);
		values.put("value", value + "");
		logEventAsync("lbandroid_news_list", "stay", values);
	}

	public static void logNewsListStayFor(NewsItem item, String value) {
		if ((item != null) && (item.getScenario() != null))
			logNewsListStay("" + (int) item.getScenario().getId(), value);
	}

	public static String onClick(boolean checked, String type, String act, HashMap<String, String> values) {
		return "";
	}

	/**
	 * Checked events take the optional path, which writes no time parameters; unchecked ones take
	 * the timed path.
	 */
	public static String logEventChecked(boolean checked, String type, String act, HashMap<String, String> values) {
		String rslt;
		if (checked)
			rslt = logEventTimedOptional(checked, type, act, values, true);
		else {
			rslt = logEventTimed(type, act, values, true);
		}
		return rslt;
	}

	public static String onClick(String type, String act, HashMap<String, String> values, boolean checkDataAccess) {
		return "";
	}

	/**
	 * checkDataAccess only decides whether a click time is recorded; with false, clktime stays 0
	 * and buildTimeParams omits clktime and clkdate.
	 */
	public static String logEventTimed(String type, String act, HashMap<String, String> values, boolean checkDataAccess) {
		long clktime = 0L;
		if (checkDataAccess) {
			clktime = System.currentTimeMillis();
		}
		return getInstance().buildEventRecord(type, act, clktime, values);
	}

	public static String onClick(boolean checked, String type, String act, HashMap<String, String> values,
			boolean checkDataAccess) {
		return "";
	}

	public static String logEventTimedOptional(boolean checked, String type, String act, HashMap<String, String> values,
			boolean checkDataAccess) {
		long clktime = 0L;
		if (checkDataAccess) {
			clktime = System.currentTimeMillis();
		}
		if (checked) {
			return getInstance().buildEventRecordOptional(checked, type, act, clktime, values);
		}
		return getInstance().buildEventRecord(type, act, clktime, values);
	}

	public static String onClick(String channel, String type, String act) {
		return "";
	}

	public static String onClick(boolean checked, String channel, String type, String act) {
		return "";
	}

	public String onClick(String type, String act, long clktime, HashMap<String, String> values) {
		return "";
	}

	/**
	 * Returns "" when the event is filtered out, values is empty or encoding fails, and otherwise
	 * whatever saveRecord returns (null).
	 */
	public String buildEventRecord(String type, String act, long clktime, HashMap<String, String> values) {
		if (!isEventAllowed(type, act)) {
			return "";
		}
		if ((values == null) || (values.isEmpty())) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		try {
			Iterator ite = values.entrySet().iterator();
			while (ite.hasNext()) {
				Map.Entry entry = (Map.Entry) ite.next();
				// Keys are appended unencoded and values are URL-encoded as UTF-8. Example:
				// {"value":"a b"} becomes "&value=a+b", and a null or empty value leaves just
				// "&value=". Pair order follows HashMap iteration.
				sb.append("&").append((String) entry.getKey()).append("=");
				String value = (String) entry.getValue();
				if (value == null) {
					value = "";
				}
				if (!value.isEmpty()) {
					sb.append(URLEncoder.encode(value, "utf-8"));
				}
			}
			return saveRecord(type, act, clktime, sb.toString());
		} catch (UnsupportedEncodingException e) {
			Logger.error("UserBehaviorLogManager", "onClick UnsupportedEncodingException.", e);
			return "";
		} catch (Exception e) {
			Logger.error("UserBehaviorLogManager", "onClick Exception.", e);
		}
		return "";
	}

	public String onClick(boolean checked, String type, String act, long clktime, HashMap<String, String> values) {
		return "";
	}

	public String buildEventRecordOptional(boolean checked, String type, String act, long clktime,
			HashMap<String, String> values) {
		// Unchecked calls go through buildEventRecord unchanged.
		if (!checked) {
			return buildEventRecord(type, act, clktime, values);
		}
		if (!isEventAllowed(type, act)) {
			return "";
		}
		if ((values == null) || (values.isEmpty())) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		try {
			Iterator ite = values.entrySet().iterator();
			boolean first = true;
			while (ite.hasNext()) {
				Map.Entry entry = (Map.Entry) ite.next();
				// Unlike buildEventRecord, the first pair has no leading "&", because
				// saveRecordChecked writes kvs without time parameters in front of it.
				sb.append(first ? "" : "&").append((String) entry.getKey()).append("=");
				String value = (String) entry.getValue();
				first = false;
				if (value == null) {
					value = "";
				}
				if (!value.isEmpty()) {
					sb.append(URLEncoder.encode(value, "utf-8"));
				}
			}
			return saveRecordChecked(checked, type, act, clktime, sb.toString());
		} catch (UnsupportedEncodingException e) {
			Logger.error("UserBehaviorLogManager", "onClick UnsupportedEncodingException.", e);
			return "";
		} catch (Exception e) {
			Logger.error("UserBehaviorLogManager", "onClick Exception.", e);
		}
		return "";
	}

	public static String onClick(String type, String act, long clktime, String kvs) {
		return "";
	}

	public static String onClick(boolean checked, String type, String act, long clktime, String kvs) {
		return "";
	}

	/**
	 * The agreement setting event is always allowed, even before consent. Every other event needs
	 * consent and a non-null type and act; the consent check comes first.
	 */
	private static boolean isEventAllowed(String type, String act) {
		if (("set".equals(type)) && ("agreement".equals(act))) {
			return true;
		}

		if (!BaseManager.getInstance().isJoinUserExperience()) {
			return false;
		}
		if ((type == null) || (act == null)) {
			return false;
		}
		return true;
	}

	private String saveRecord(String type, String act, long clktime, String kvs) {
		String builder = buildTimeParams(clktime);

		String key = buildKey(type, act);
		// The record passed to RecordWriter is the time parameters followed by the encoded pairs,
		// under the key from buildKey.
		RecordWriter.getInstance().append(false, key, builder + kvs);

		return null;
	}

	private String saveRecordChecked(boolean checked, String type, String act, long clktime, String kvs) {
		if (!checked) {
			saveRecord(type, act, clktime, kvs);
		} else {
			String builder = buildKey(type, act);
			// Checked records go to RecordWriter with the flag true and the bare key and kvs, with
			// no click time, version or network type.
			RecordWriter.getInstance().append(true, builder, kvs);
		}
		return null;
	}

	/**
	 * The persisted counter paces reports off Wi-Fi. Example: on mobile with a count of 10, it
	 * reports and resets to 0; with a count of 3 it only moves to 4. Offline, the count keeps
	 * rising, so the next mobile connection at 10 or more reports at once.
	 */
	public void checkAndReport() {
		int pingCount = BaseManager.getInstance().getUsrBehaviorAccumulateCount();

		if (NetworkUtils.isWifiConnected(BaseManager.getAppContext())) {
			reportPending();
			pingCount = 0;
		} else if (NetworkUtils.isConnected(BaseManager.getAppContext())) {
			if (pingCount >= 10) {
				reportPending();
				pingCount = 0;
			} else {
				pingCount++;
			}

		} else {
			pingCount++;
		}

		BaseManager.getInstance().setUsrBehaviorAccumulateCount(pingCount);
	}

	public void loopReport() {
		// Reports only on Wi-Fi and leaves the accumulate counter untouched.
		if (NetworkUtils.isWifiConnected(BaseManager.getAppContext())) {
			Logger.info("LoopReport", "LoopReport executed");

			reportPending();
		}
	}

	public void reportPending() {
		if ((!canReport()) || (reportPaused)) {
			return;
		}
		// The actual work is handed to ProcessTask with this manager, on the executor.
		TaskExecutor.execute(TaskExecutor.createTask(new ProcessTask(this), "SYNC_BEHAVIORLOG"), "process");
	}

	private boolean canReport() {
		if (!BaseManager.getInstance().isJoinUserExperience()) {
			return false;
		}
		if (!isInReportWindow()) {
			return false;
		}
		return true;
	}

	// Inside the configured time window the switch value is returned, outside it its inverse.
	private boolean isInReportWindow() {
		boolean switchOn = BaseManager.getInstance().isUsrBehaviorSwitchOn();
		long start = BaseManager.getInstance().getUsrBehaviorReportStartTime();
		long end = BaseManager.getInstance().getUsrBehaviorReportEndTime();
		long now = System.currentTimeMillis();
		// Example: start 1000, end 0 and now 500 means the window has not opened yet, so the
		// result stays !switchOn. With start and end both 0, switchOn is always returned.
		boolean inWindow = !switchOn;
		if ((start == 0L) && (end == 0L)) {
			inWindow = switchOn;
		} else if ((start != 0L) && (end == 0L)) {
			if (now >= start)
				inWindow = switchOn;
		} else if ((start == 0L) && (end != 0L)) {
			if (now <= end)
				inWindow = switchOn;
		} else if (end != 0L && start != 0L) {
			if (now >= start && now <= end)
				inWindow = switchOn;
		}
		return inWindow;
	}

	final void loadRecords() {
		File f = null;
		try {
			f = new File(logDir, "clickr.kdb");

			try {
				// A record file larger than 1048576 bytes (1 MiB) is deleted unread, so its clicks
				// are dropped.
				if ((f.exists()) && (f.length() > 1048576L)) {
					f.delete();
					return;
				}
			} catch (Exception e) {
			}
		} catch (Exception ex) {
		}
		if ((f != null) && (f.exists())) {
			BufferedReader in = null;
			String rslt = null;
			try {
				in = new BufferedReader(new FileReader(f));
				StringBuffer content = new StringBuffer();
				String line = "";
				synchronized (BehaviorLogManager.class) {
					// Reading stops at the first empty line as well as at end of file, so lines
					// after a blank line are not loaded.
					while (!TextUtils.isEmpty(line = in.readLine())) {
						content.append(line).append("\r\n");
					}
				}
				rslt = content.toString();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			} finally {
				if (in != null)
					try {
						in.close();
					} catch (Exception ex) {
					}
			}
			if (!TextUtils.isEmpty(rslt)) {
				try {
					// Trimming removes the final "\r\n" so the split produces no empty trailing
					// record.
					String[] records = rslt.trim().split("\r\n");
					synchronized (pendingRecords) {
						for (int i = 0; i < records.length; i++) {
							pendingRecords.add(records[i]);
						}
					}
				} catch (Exception e) {
				}
			}
			// The file is deleted after reading, even if reading failed; its lines now live only
			// in memory until the next flush or upload.
			f.delete();
		}

		// Runs even when there was no file, so records already in pendingRecords are still
		// counted.
		mergePointCounts();

		this.recordsLoaded = true;
	}

	private void mergePointCounts() {
		synchronized (pendingRecords) {
			synchronized (pointCounts) {
				// Each whole record line is a key. Example: pending lines "a", "b", "a" add 2 to
				// a's count and 1 to b's, and the list is then emptied.
				for (String record : pendingRecords) {
					Integer currentCount = (Integer) pointCounts.get(record);
					if (currentCount == null) {
						pointCounts.put(record, Integer.valueOf(1));
					} else {
						currentCount = Integer.valueOf(currentCount.intValue() + 1);
						pointCounts.put(record, currentCount);
					}
				}
				pendingRecords.clear();
			}
		}
	}

	/**
	 * The counts were already cleared from memory by readPointCounts. On failure, the uploaded
	 * text is therefore written to uploadrb.kdb so the next call can merge it back. On success,
	 * that backup is deleted.
	 */
	final void uploadRecords() {
		File recordFile = writePendingUpload();
		// The appended "&" makes params non-empty whatever buildUploadParams returns.
		String params = buildUploadParams("usr_data", BaseManager.getAppContext()) + "&";
		if ((recordFile != null) && (!TextUtils.isEmpty(params))) {
			boolean upfinish = false;
			String url = ServerSetting.apply("http://stats.example/sj");
			// When the size check refuses an upload, upfinish stays false and the data goes to the
			// backup file just as after a failed upload.
			if (FileSizeUtils.canUpload()) {
				upfinish = uploadFile(url, recordFile);
			}
			File backFile = new File(logDir, "uploadrb.kdb");
			if (upfinish) {
				this.recordsLoaded = false;
				if (backFile.exists())
					backFile.delete();
			} else {
				// Overwrite mode, because pendingUploadData already holds the counts from earlier
				// failed rounds that readPointCounts merged in from this file.
				writeRecordFile(pendingUploadData, backFile, false);
				pendingUploadData = null;
			}
			// The temporary upload file is removed in both cases; the only copy kept after a
			// failure is the backup file.
			recordFile.delete();
		}
	}

	private File writePendingUpload() {
		// readPointCounts has already cleared the in-memory counts, so an empty result here means
		// nothing is sent and no file is created.
		String params = readPointCounts();
		File f = new File(logDir, "uploadr.kdb");
		if (TextUtils.isEmpty(params))
			f = null;
		else {
			pendingUploadData = params;
			writeRecordFile(params, f, false);
		}
		return f;
	}

	/**
	 * Empty data or a null file writes nothing, and write errors are swallowed. Locking the class
	 * object keeps this write from overlapping the read loop in loadRecords.
	 */
	private static void writeRecordFile(String data, File f, boolean append) {
		if ((!TextUtils.isEmpty(data)) && (f != null)) {
			BufferedWriter out = null;
			try {
				File dir = logDir;
				if (!dir.exists())
					dir.mkdirs();
				f.createNewFile();
				if (append)
					out = new BufferedWriter(new FileWriter(f, true));
				else {
					out = new BufferedWriter(new FileWriter(f));
				}
				synchronized (BehaviorLogManager.class) {
					out.write(data);
				}
			} catch (Exception ex) {
			} finally {
				if (out != null)
					try {
						out.close();
					} catch (Exception ex) {
					}
			}
		}
	}

	private String readPointCounts() {
		HashMap tmpPointCounts;
		synchronized (pointCounts) {
			// The clone-and-clear under the lock lets new counts build up separately while this
			// round is uploaded.
			tmpPointCounts = (HashMap) pointCounts.clone();
			pointCounts.clear();
		}
		File f = new File(logDir, "uploadrb.kdb");
		if (f.exists()) {
			BufferedReader in = null;
			String rslt = null;
			try {
				in = new BufferedReader(new FileReader(f));
				StringBuffer content = new StringBuffer();
				String line = "";
				while (!TextUtils.isEmpty(line = in.readLine())) {
					content.append(line).append("\r\n");
				}
				rslt = content.toString();
			} catch (Throwable e) {
				Logger.warn("UserBehaviorLogManager", "getPointFileStr fail " + e.getMessage());
				rslt = null;
			} finally {
				if (in != null)
					try {
						in.close();
					} catch (Exception ex) {
					}
			}
			if (!TextUtils.isEmpty(rslt)) {
				String[] records = rslt.trim().split("\r\n");
				for (int i = 0; i < records.length; i++) {
					try {
						// Each backup line has the form "action=<key>&count=<n>". Example:
						// "action=a&count=3" with 2 already counted for a gives 5. Lines that fail
						// to parse are skipped.
						String[] pointDetail = records[i].split("&");
						String action = pointDetail[0].split("=")[1];
						Integer count = Integer.valueOf(pointDetail[1].split("=")[1]);
						Integer currentCount = (Integer) tmpPointCounts.get(action);
						if (currentCount != null) {
							count = Integer.valueOf(currentCount.intValue() + count.intValue());
						}
						tmpPointCounts.put(action, count);
					} catch (Exception e) {
					}
				}
			}
		}

		Object[] obs = tmpPointCounts.keySet().toArray();
		int count = obs.length;

		StringBuffer content = new StringBuffer();
		try {
			for (int i = 0; i < count; i++) {
				String key = String.valueOf(obs[i]);
				// Produces one line per key in the same format that the parser above reads back
				// from uploadrb.kdb.
				content.append("action=").append(key).append("&").append("count=").append(tmpPointCounts.get(key))
						.append("\r\n");
			}
			return content.toString();
		} catch (Exception ex) {
		}
		return null;
	}

	private String buildUploadParams(String action, Context context) {
		String channel = AppEnvUtils.getChannel(context);

		String model = "";
		try {
			// The model name is URL-encoded and left empty if encoding fails; the other fields are
			// passed to ParamBuilder as they are.
			model = URLEncoder.encode(Build.MODEL, "utf-8");
		} catch (Exception e) {
		}
		String install_chan_str = AppEnvUtils.getCachedChannel();

		return ParamBuilder.build(new String[][] { { "action", action }, { "channel", channel }, { "cn", channel },
				{ "install_channel", install_chan_str }, { "version", AppEnvUtils.getVersionCode() },
				{ "imei", AppEnvUtils.getDeviceId2(context) }, { "mcc", AppEnvUtils.getSimMcc() }, { "model", model },
				{ "release", Build.VERSION.RELEASE }, { "sdk", SystemUtils.getSdkVersion() + "" },
				{ "vga", SystemUtils.getScreenShortSide() + "_" + SystemUtils.getScreenLongSide() },
				{ "dpi", FileUtils3.getDensityDpi(context) + "" }, { "device", Build.DEVICE }, { "cpu1", Build.CPU_ABI },
				{ "cpu2", Build.CPU_ABI2 }, { "uid", FileUtils3.getUid(context) + "" },
				{ "cores", AppEnvUtils.getCpuCountString() }, { "did", DeviceIdHelper.getUserId(context) },
				{ "android_id", AppEnvUtils.getAndroidId() }, { "app", "assistant" },
				{ "aliyunosuuid", AppEnvUtils.getUuid() } });
	}

	private boolean uploadFile(String url, File f) {
		boolean rslt = false;
		FileInputStream in = null;
		DataOutputStream out = null;
		ByteArrayOutputStream outStream = null;
		BufferedReader reader = null;
		HttpURLConnection conn = null;
		try {
			// The whole file is read into memory in 8 KiB chunks; any Throwable leaves the result
			// false.
			byte[] buffer = new byte[8192];

			in = new FileInputStream(f);

			int len = 0;

			outStream = new ByteArrayOutputStream();

			while ((len = in.read(buffer, 0, 8192)) > 0) {
				outStream.write(buffer, 0, len);
			}

			// Success is whatever ResponseChecker reports for this url and body.
			rslt = ResponseChecker.check(url, outStream.toByteArray());
		} catch (Throwable ex) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ex) {
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (Exception ex) {
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception ex) {
				}
			}
			if (conn != null)
				conn.disconnect();
		}
		return rslt;
	}

	/**
	 * With isSync false, the copy runs on the executor and this returns at once.
	 */
	public void exportRecord(final String destPath, boolean isSync) {
		if (isSync)
			exportRecordToPath(destPath);
		else
			TaskExecutor.execute(new Runnable() {
				public void run() {
					BehaviorLogManager.getInstance().exportRecordToPath(destPath);
				}
			});
	}

	private void exportRecordToPath(String destPath) {
		Logger.verbose("UserBehaviorLogManager", "exportRecordToPath : %s", new Object[] { destPath });

		if (!TextUtils.isEmpty(destPath)) {
			try {
				// Copies clickr.kdb to destPath; a failure, such as a missing source file, is only
				// logged.
				FileUtils.copy(new File(logDir, "clickr.kdb"), new File(destPath));
			} catch (Exception e) {
				Logger.info("UserBehaviorLogManager", "Exception", e);
			}
		} else
			Logger.warn("UserBehaviorLogManager", "exportRecordToPath , destPath == null");
	}

	public void flushIfNeeded(boolean immediate) {
		// With immediate false a flush is always queued; with true, only once at least 10 records
		// are pending.
		if (!immediate) {
			TaskExecutor.execute(new Runnable() {
				public void run() {
					BehaviorLogManager.flushRecords();
				}
			});
		} else if (pendingRecords.size() >= 10)
			TaskExecutor.execute(new Runnable() {
				public void run() {
					BehaviorLogManager.flushRecords();
				}
			});
	}

	static void flushRecords() {
		// Appends to clickr.kdb rather than overwriting it, so records flushed earlier stay until
		// loadRecords reads them.
		String rslt = drainRecordsToString();
		if (rslt != null) {
			File f = null;
			try {
				f = new File(logDir, "clickr.kdb");
			} catch (Exception ex) {
			}
			if (f != null)
				writeRecordFile(rslt, f, true);
		}
	}

	private static String drainRecordsToString() {
		String rslt = null;
		// Building the text and clearing the list happen under one lock, so each record is drained
		// exactly once. Returns null when nothing is pending.
		synchronized (pendingRecords) {
			if (pendingRecords.size() > 0) {
				StringBuffer content = new StringBuffer();
				for (String current : pendingRecords) {
					content.append(current).append("\r\n");
				}
				rslt = content.toString();

				pendingRecords.clear();
			}
			return rslt;
		}
	}

	private static String formatDate(long clktime) {
		// A negative time is replaced by the current time; zero is formatted as given.
		if (clktime < 0L) {
			clktime = System.currentTimeMillis();
		}
		return dateFormat.format(new Date(clktime));
	}

	public void onFlush(String tag, boolean immediate) {
	}

	public void onAttach(Context context) {
	}

	public void reportEvent(Context context, String kvs, HashMap<String, String> values) {
		queueReport(context, kvs, values);
	}

	public static String getHost2(String data1) {
		String rst = "";
		try {
			URL url = new URL(data1);
			rst = url.getHost();
		} catch (Exception e) {
			Logger.verbose("UserBehaviorLogManager", "get report error : %s", new Object[] { e });
		}
		return rst;
	}

	private void queueReport(Context context, String type, HashMap<String, String> kvs) {
		// Each extra pair is appended with its value URL-encoded by the one-argument encoder.
		String params = "http://stats.example/lb3d/?" + buildUploadParams(type, context);

		for (Map.Entry entry : kvs.entrySet()) {
			params = params + "&" + (String) entry.getKey() + "=" + URLEncoder.encode((String) entry.getValue());
		}

		// When offline, the url is stored in pendingReports under its type, replacing any earlier
		// one of that type.
		if (NetworkUtils.isConnected(context)) {
			reportUrl(params, type);
		} else
			synchronized (this.pendingReports) {
				this.pendingReports.put(type, params);
			}
	}

	final void reportUrl(final String url, final String type) {
		// The queued task only stores the url back into pendingReports, keyed by type, when
		// reporting is paused at the moment it runs.
		Runnable run = new Runnable() {
			public void run() {
				if (BehaviorLogManager.reportPaused) {
					synchronized (BehaviorLogManager.instance.pendingReports) {
						BehaviorLogManager.instance.pendingReports.put(type, url);
					}
				}
			}
		};
		TaskExecutor.execute(TaskExecutor.createTask(run, "SYNC_BEHAVIORLOG"), "ReportUrl");
	}
}
