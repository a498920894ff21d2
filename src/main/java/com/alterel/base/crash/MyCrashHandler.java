/*
 * Installs itself as the process-wide default uncaught-exception handler and, on a crash, writes a
 * report into a dump folder and a copy into a temp folder. The report holds an app and device
 * header, the exception message, stack traces for the whole cause chain, a dump key, and
 * optionally all-thread traces or logcat output. The static collaborator set by initCrashHandler
 * supplies paths, versions, ids and callbacks, so it must be set before getInstance; register must
 * run before a crash so that the version fields and previous handler are filled. After saving, a
 * non-debuggable app sends the dump key to two endpoints and starts an upload, then either kills
 * the process or hands the crash to the previous handler. ANR traces go through saveAnrLog with
 * the same header.
 */
package com.alterel.base.crash;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import com.alterel.base.crash.util.debug.DebugExecutor;
import com.alterel.base.crash.util.debug.DebugLogger;
import com.alterel.base.crash.util.hash.PackageHasher;
import com.alterel.base.crash.util.io.StorageHelper;
import com.alterel.base.crash.util.io.StorageInfo;
import com.alterel.base.crash.util.system.ConflictCommons;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;

public class MyCrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Lazily created by getInstance; stays null if the constructor throws, so a later call tries
	 * again.
	 */
	private static MyCrashHandler instance = null;
	
	/**
	 * Set only by initCrashHandler. Almost every method dereferences it, so calling them before it
	 * is set fails with NullPointerException; the constructor and getBaseDependence throw a
	 * RuntimeException instead.
	 */
	static BaseDependence dependence = null;

	/**
	 * These flags cache the derived folder paths on first use, so a later change in
	 * getFileSavePath is not seen by getDumpDir or getTempDir.
	 */
	private static boolean dumpDirLoaded = false;
	private static boolean tempDirLoaded = false;
	private static String dumpDir = null;
	private static String tempDir = null;
	
	/**
	 * The subfolder name is appended directly to getFileSavePath with no separator in between, so
	 * that path is expected to end with one.
	 */
	static String getMinidumpDir() {
		return dependence.getFileSavePath() + "minidump/";
	}
	
	static String getAnrDir() {
		return dependence.getFileSavePath() + "anr/";
	}
	
	static String getAnrLogsDir() {
		return dependence.getFileSavePath() + "app_anrlogs/";
	}
	
	/**
	 * This is an instance method, but it fills a static cache that all callers share.
	 */
	String getDumpDir() {
		if (!dumpDirLoaded) {
			dumpDir = dependence.getFileSavePath() + "dump/";
			dumpDirLoaded = true;
		}
		return dumpDir;
	}
	
	String getTempDir() {
		if (!tempDirLoaded) {
			tempDir = dependence.getFileSavePath() + "temp/";
			tempDirLoaded = true;
		}
		return tempDir;
	}

	/**
	 * Guards register so the handler is installed and the fields are loaded once per process.
	 */
	private static boolean initialized = false;
	/**
	 * Captured in register before this object replaces it; uncaughtException chains to it when the
	 * process is not killed.
	 */
	private static Thread.UncaughtExceptionHandler prevHandler = null;

	private static String versionName;
	private static String codeVersion;
	private static String androidId = null;
	private static int appFlags = 0;
	/**
	 * Dump key of the latest crash. It stays "0" until saveCrashLog computes one, and it is reused
	 * in temp file names and uploads.
	 */
	private static String dumpKey = "0";

	/**
	 * Synchronized so concurrent first calls build only one instance.
	 */
	public static synchronized MyCrashHandler getInstance() {
		if (instance == null) {
			instance = new MyCrashHandler();
		}
		return instance;
	}

	private MyCrashHandler() {
		if (dependence == null) {
			throw new RuntimeException("call initCrashHandler(BaseDependence dependence) first !!");
		}
	}
	
	public static void initCrashHandler(BaseDependence _dependence) {
		dependence = _dependence;
	}
	
	public static BaseDependence getBaseDependence() {
		if (null == dependence) {
			throw new RuntimeException("call initCrashHandler(BaseDependence dependence) first !!");
		}
		return dependence;
	}

	/**
	 * Free bytes on the data partition, computed as available blocks times block size; for
	 * example, 10000 blocks of 4096 bytes gives 40960000. Returns 0 if the directory is missing or
	 * StatFs throws.
	 */
	private long getAvailableDataSize() {
		File f = Environment.getDataDirectory();
		if (f == null || !f.exists()) {
			return 0;
		}

		try {
			StatFs fs = new StatFs(f.getPath());
			long count = fs.getAvailableBlocks();
			long size = fs.getBlockSize();

			return count * size;
		} catch (Exception e) {
		}

		return 0;
	}

	/**
	 * Should be call before other methods.
	 * 
	 * @param context
	 */
	public void register(Context context) {
		// Runs on every call, even after the first registration.
		CrashTypeChecker.init(context);
		
		if (!initialized) {
			// Set before the try block, so a failure below still counts as registered and nothing
			// is installed twice.
			initialized = true;
			versionName = "";
			codeVersion = "";
			appFlags = 0;

			try {
				channel = "101";
				new DumpInitTask(this).execute();
				// The old handler is read before the replacement so chaining can reach it.
				prevHandler = Thread.getDefaultUncaughtExceptionHandler();
				Thread.setDefaultUncaughtExceptionHandler(this);
				versionName = dependence.getVersionName(context);
				codeVersion = String.valueOf(dependence.getVersionCode(context));
				ApplicationInfo appInfo = context.getApplicationInfo();
				if (appInfo != null) {
					appFlags = appInfo.flags;
				}
			} catch (Exception e) {
				versionName = "";
				codeVersion = "";
				channel = "";
			}

			// Runs whether or not the try block succeeded.
			DebugExecutor.getInstance().setCallback(new DebugCallback(this));
		}
	}

	/**
	 * Saves ANR info to the anr folder and returns the written text.
	 * 
	 * @param trace
	 * @return
	 */
	String saveAnrLog(String trace, long timeMillis) {
		String result = "";
		try {
			// Keeps at most three existing anr_ files before adding the new one, so up to four
			// remain afterwards.
			File fs[] = listCrashFiles(getAnrDir(), "anr_");
			trimFiles(false, fs);

			String t = new SimpleDateFormat("yyyyMMdd_HHmmss")
					.format(new Date());

			File file = null;
			FileWriter writer = null;
			File dir = new File(getAnrDir());
			if (dir != null && !dir.exists()) {
				dir.mkdir();
			}
			// The name has the form anr_<versionName>_<yyyyMMdd_HHmmss>_<timeMillis>.txt.
			file = new File(getAnrDir() + "anr_" + versionName + "_" + t + "_" + timeMillis + ".txt");
			if (file != null) {
				writer = new FileWriter(file);
				if (writer != null) {
					result = buildInfoHeader();
					result += "\n\n";
					result += trace;
					writer.write(result);
					writer.close();
				}
			}
		} catch (Exception e) {
			// Failures are only logged; result stays empty if the failure came before the header
			// was built.
			Log.v("crash_sdk", Log.getStackTraceString(e));
		}
		
		Log.v("crash_sdk", "anr==>file");
		// nextInt(100) yields 0 to 99, so values 0 to 4 start an upload, about one ANR in twenty;
		// this happens even when writing failed.
		int r = new Random().nextInt(100);
		if (r < 5) {
			CrashReportService.startUpload();
		}
		
		return result;
	}

	/**
	 * A null array does nothing. With cleanAll every file is deleted; otherwise, when there are
	 * more than three files, they are sorted with FileTimeComparator and all but the last three
	 * are deleted. For example, with 5 files, indexes 0 and 1 are removed.
	 */
	void trimFiles(boolean cleanAll, File[] fs) {
		if (fs != null) {
			if (cleanAll) {
				for (int i = 0; i < fs.length; i++) {
					fs[i].delete();
				}
			} else if (fs.length > 3) {
				Arrays.sort(fs, new FileTimeComparator(this));
				for (int i = 0; i < fs.length - 3; i++) {
					fs[i].delete();
				}
			}
		}
	}

	/**
	 * Returns totalPss/dalvikPss/nativePss/otherPss/maxMemory/otherStats. The PSS values are in kB
	 * and maxMemory is in bytes. otherStats is read by reflection from a non-public field and
	 * comma-joined; if that read fails, the last part is empty.
	 */
	static String getMemInfo() {
		Debug.MemoryInfo info = new Debug.MemoryInfo();
		Debug.getMemoryInfo(info);
		
		StringBuffer otherStats = new StringBuffer(128);
		try {
			Field fd = info.getClass().getDeclaredField("otherStats");
			fd.setAccessible(true);
			int[] stats = (int[]) fd.get(info);
			
			if (stats != null && stats.length > 0) {
				for (int i = 0; i < stats.length; ++i) {
					otherStats.append(stats[i]);
					if (i < stats.length - 1) {
						otherStats.append(',');
					}
				}
			}
		} catch (Exception e) {
		}
		
		int totalMemory = (int) (info.getTotalPss());
		String w = totalMemory + "/"
				+ info.dalvikPss
				+ "/" + info.nativePss + "/" + info.otherPss + "/" + Runtime.getRuntime().maxMemory() +
				"/" + otherStats.toString();
		return w;
	}

	/**
	 * Counts the entries in /proc/self/fd. It returns 0 when the path is missing, -2 when it is
	 * not a directory, and -1 on any exception, including a null listing.
	 */
	private static int getOpenFdCount() {
		try {
			File fdDir = new File("/proc/self/fd");
			if (fdDir.exists()) {
				if (fdDir.isDirectory()) {
					File[] files = fdDir.listFiles();
					return files.length;
				} else {
					return -2;
				}
			} else {
				return 0;
			}
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Load android id setting.
	 * 
	 */
	final void loadAndroidId() {
		try {
			if (androidId == null) {
				androidId = dependence.getAndroidID(dependence.getContext());
			}
		} catch (Exception e) {
			androidId = "";
		}
	}

	private static String sqliteVersion = null;
	/**
	 * Catches Throwable so errors such as missing classes also end in the cached value "-1".
	 */
	private void loadSqliteVersion() {
		if (sqliteVersion == null) {
			try {
				sqliteVersion = dependence.getSQLiteDatabaseVersion();
			} catch (Throwable e) {
				sqliteVersion = "-1";
			}
		}
	}

	/**
	 * Build info header for exception stack trace.
	 * 
	 * @return
	 */
	private String buildInfoHeader() {
		
		// Ends between 0 and 2, one point for each of the two root checks that reports true.
		int rootState = 0;
		if (dependence.isMobileRoot()) {
			rootState++;
		}
		boolean isRoot;
		isRoot = dependence.checkRoot();
		if (isRoot) {
			rootState++;
		}
		// storage
		Context context = dependence.getContext().getApplicationContext();
		String storageStr = "";
		StorageInfo storageInfo = StorageHelper.getStorageInfo();
		if (storageInfo != null) {
			storageStr = storageInfo.location + "/"
					+ storageInfo.type;
		}

		loadAndroidId();
		loadSqliteVersion();
		// One key=value pair per line. The same androidId is written under both imei and aid, and
		// each system property falls back to "unknown".
		StringBuilder sb = new StringBuilder("-----infromation----\n");
		sb.append("me=").append(versionName).append("\n").append("codeme=")
				.append(codeVersion).append("\n").append("appflags=")
				.append(String.valueOf(appFlags)).append("\n").append("debug=")
				.append(String.valueOf((appFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0))
				.append("\n").append("imei=").append(androidId).append("\n")
				.append("aid=").append(androidId).append("\n").append("board=")
				.append(SystemProperties.get("ro.product.board", "unknown"))
				.append("\n").append("bootloader=")
				.append(SystemProperties.get("ro.bootloader", "unknown"))
				.append("\n").append("brand=")
				.append(SystemProperties.get("ro.product.brand", "unknown"))
				.append("\n").append("cpu_abi=")
				.append(SystemProperties.get("ro.product.cpu.abi", "unknown"))
				.append("\n").append("cpu_abi2=")
				.append(SystemProperties.get("ro.product.cpu.abi2", "unknown"))
				.append("\n").append("device=")
				.append(SystemProperties.get("ro.product.device", "unknown"))
				.append("\n").append("display=")
				.append(SystemProperties.get("ro.build.display.id", "unknown"))
				.append("\n").append("fingerprint=")
				.append(SystemProperties.get("ro.build.fingerprint", "unknown"))
				.append("\n").append("hardware=")
				.append(SystemProperties.get("ro.hardware", "unknown"))
				.append("\n").append("host=")
				.append(SystemProperties.get("ro.build.host", "unknown"))
				.append("\n").append("id=")
				.append(SystemProperties.get("ro.build.id", "unknown"))
				.append("\n").append("manufacturer=")
				.append(SystemProperties.get("ro.product.manufacturer", "unknown"))
				.append("\n").append("model=")
				.append(SystemProperties.get("ro.product.model", "unknown"))
				.append("\n").append("product=")
				.append(SystemProperties.get("ro.product.name", "unknown"))
				.append("\n").append("radio=")
				.append(SystemProperties.get("gsm.version.baseband", "unknown"))
				.append("\n").append("tags=")
				.append(SystemProperties.get("ro.build.tags", "unknown"))
				.append("\n").append("type=")
				.append(SystemProperties.get("ro.build.type", "unknown"))
				.append("\n").append("user=")
				.append(SystemProperties.get("ro.build.user", "unknown"))
				.append("\n").append("codename=")
				.append(SystemProperties.get("ro.build.version.codename", "unknown"))
				.append("\n").append("incremental=")
				.append(SystemProperties.get("ro.build.version.incremental", "unknown"))
				.append("\n").append("release=")
				.append(SystemProperties.get("ro.build.version.release", "unknown"))
				.append("\n").append("sdk=")
				.append(SystemProperties.get("ro.build.version.sdk", "unknown"))
				.append("\n").append("language=")
				.append(Locale.getDefault().getLanguage()).append("\n")
				.append("channel=").append(channel).append("\n")
				.append("actnumber=").append(dependence.GetActivityNumber()).append("\n")
				.append("foregact=").append(dependence.GetForegroundActName()).append("\n")
				.append("meminfo=").append(getMemInfo()).append("\n")
				.append("nativefd=").append(getOpenFdCount()).append("\n")
				.append("runtime=").append(System.currentTimeMillis() - dependence.GetAppStartTime()).append("\n")
				.append("Launcher=").append(dependence.getCurrentLaucherName(context)).append("\n")
				.append("Root=").append(Integer.toString(rootState)).append("\n")
				.append("storage=").append(storageStr).append("\n")
				.append("procname=").append(dependence.GetProcName()).append("\n")
				.append("msver=").append(Integer.toString(dependence.getDataVersionInt())).append("\n")
				.append("sqlite_ver=").append(sqliteVersion).append("\n")
				.append("prodid=").append(ConflictCommons.PRODUCT_ID).append("\n")
				.append("dexnum=").append(RuntimeInfo.dexCount + "/" + RuntimeInfo.loadedDexCount + "/" + RuntimeInfo.secondaryDexCount)
				;
		
			// The package hash line is added only when getHashInfo returns exactly two entries;
			// the second entry is used, with no trailing newline.
			com.alterel.base.crash.util.hash.PackageHasher ph =
				new com.alterel.base.crash.util.hash.PackageHasher();
			String hash[] = ph.getHashInfo(context.getPackageName());
			if (hash != null && hash.length == 2) {
				sb.append("\n" + hash[1]);
			}
		
		return sb.toString();
	}

	/**
	 * Runs logcat with the given options into a temporary file in the cache folder, waits for it
	 * to exit, then reads the file back. The file is deleted afterwards, and each kept line is
	 * prefixed with a tab. Any failure returns whatever was built, usually "".
	 */
	private String readLogcat(String tail) {
		StringBuilder sb = new StringBuilder();
		List<String> lines = new ArrayList<String>();
		try {
			File rootDir = dependence.getContext().getApplicationContext().getCacheDir();
			File logcatFile = new File(rootDir, "logcat_txt.temp");

			// The old file is removed first so only this run's output is read.
			if (logcatFile.exists()) {
				logcatFile.delete();
			}

			try {
				// An IOException from exec is skipped; the read below then fails if no file
				// exists, and that failure is caught, giving "".
				Process clearLogProcess = Runtime.getRuntime().exec("logcat " + tail + " -f " + logcatFile.getAbsolutePath());
				clearLogProcess.waitFor();
				clearLogProcess.destroy();
			} catch (IOException e) {
				// skip
			}
			
			BufferedReader reader = new BufferedReader(new FileReader(logcatFile));
			String line = null;
			while ((line = reader.readLine()) != null) {
				// The oldest line is dropped only once the list is over 300, before the add, so
				// the last 301 lines are kept.
				if (lines.size() > 300) {
					lines.remove(0);
				}
				lines.add(line);
			}
			reader.close();
			logcatFile.delete();
			
			for (String latest : lines) {
				sb.append("\t" + latest + "\n");
			}
		} catch (Throwable e) {
		}
		
		return sb.toString();
	}

	/**
	 * Reads the main and system logcat buffers.
	 * 
	 */
	private String collectLogs() {
		
		// A value of 0 is PackageManager.PERMISSION_GRANTED; without that permission, a fixed
		// placeholder text is returned.
		boolean canAccessLogs = 
			dependence.getContext().getApplicationContext().checkCallingOrSelfPermission("android.permission.READ_LOGS") == 0;
		String cl = " UNABLE READ LOGCAT MESSAGE "; 
		if (canAccessLogs) {
			// Each buffer is dumped once (-d), limited to its last 600 entries, with thread and
			// time columns.
			cl = "****** MAIN LOG ******\n" +
					readLogcat("-d -v threadtime -b main -t 600")
					+ "\n\n****** SYSTEM LOG ******" +
					readLogcat("-d -v threadtime -b system -t 600");
		}
		return cl;
	}
	
	// save to the dump folder
	private String saveCrashLog(Throwable ex, String extraMessage) {
		String result = "";
		try {

			// clean old file
			File fs[] = listCrashFiles(getInstance().getDumpDir(), "crash_");

			trimFiles(false, fs);

			// If the generator throws, "1000" marks the key as unknown.
			try {
				dumpKey = DumpKeyGenerator.getDumpKey(ex);
			} catch (Exception e) {
				dumpKey = "1000";
			}

			String t = new SimpleDateFormat("yyyyMMdd_HHmmss")
					.format(new Date());

			File file = null;
			FileWriter writer = null;
			File dir = new File(getDumpDir());
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			// The name has the form crash_<versionName>_<yyyyMMdd_HHmmss>_<dumpKey>.txt and is
			// fixed here, before the low-space check below may change dumpKey.
			file = new File(getDumpDir() + "crash_" + versionName + "_" + t + "_" + dumpKey + ".txt");
			if (file != null) {
				writer = new FileWriter(file);
				if (writer != null) {
					result = buildInfoHeader();
					result += "\n\n----exception localized message----\n";
					String msg = ex.getLocalizedMessage();
					if (msg != null) {
						result += msg;
					}
					result += "\n\n----exception stack trace----\n";
					// Only for exception types picked by CrashTypeChecker are runtime details
					// added. If fewer than 31457280 bytes (30 × 1024 × 1024) are free, dumpKey
					// becomes "65535". The file name keeps the generated key, while the key line,
					// the temp file name and the uploads use "65535".
					if (CrashTypeChecker.needsRuntimeInfo(ex)) {
						result += RuntimeInfo.describe(dependence.getContext().getApplicationContext()) + "\n";
                        long avail = getAvailableDataSize();
                        // less than 30 MB free on the data partition
                        if (avail < 31457280L) {
                            dumpKey = "65535";
                        }
					}
					// The returned string mirrors the file content step by step, so the temp copy
					// matches the dump file.
					writer.write(result);
					
					PrintWriter printer = new PrintWriter(writer);
					if (printer != null) {
						// Walks the cause chain, printing each link to the file and also into
						// result through a separate buffer.
						Throwable cause = ex;
						while (cause != null) {
							//write to file
							cause.printStackTrace(printer);
							//write to stringbuilder
							ByteArrayOutputStream os = new ByteArrayOutputStream();
							PrintWriter errPrinter = new PrintWriter(os);
							cause.printStackTrace((PrintWriter)errPrinter);
							errPrinter.flush();
							result += new String(os.toByteArray());
							result += "\n";
							cause = cause.getCause();
						}
						writer.write("-----dumpkey----");
						result += "-----dumpkey----";
						writer.write("\ndumpkey=" + dumpKey + "\n\n");
						result += "\ndumpkey=" + dumpKey + "\n\n";
						// The all-thread traces or logcat text from uncaughtException are added
						// only when non-empty.
						if (!TextUtils.isEmpty(extraMessage)) {
							String x = "\n\n----attachinfo----\n" + extraMessage;
							result += x;
							writer.write(x);
						}

						printer.close();

					}
					writer.close();
				}
			}

		} catch (Exception e) {
			// On failure, result holds whatever had been built so far.
			e.printStackTrace();
		}
		return result;
	}

	// Writes s to a new file in the temp folder; prefix is the log type, e.g. "crash".
	final void saveTempLog(String prefix, String s) {
		// The name has the form <yyyyMMdd_HHmmss>_<prefix>_<versionName>_<dumpKey>.txt. The oldest
		// file is removed before writing only when more than 10 already exist, so the folder
		// settles at 11 files: 11 existing, minus one, plus the new one.
		final String t = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		File dir = new File(getTempDir());
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(getTempDir() + t + "_" + prefix + "_" + versionName + "_" + dumpKey + ".txt");
		deleteOldestFile(file);
		writeFile(file, s);
	}
	
	/**
	 * Returns an empty array when the temp folder does not exist.
	 */
	public File [] getTempLogs() {
		File dir = new File(getTempDir());
		if (dir != null && dir.exists()) {
			return dir.listFiles();
		}
		
		return new File[]{};
	}

	// When the folder holds more than 10 files, deletes the oldest one.
	private int deleteOldestFile(File file) {
		File parent = file.getParentFile();
		if (parent != null && parent.canWrite()) {
			File[] files = parent.listFiles();
			if (files != null && files.length > 10) {
				File oldest = files[0];
				long oldestTime = files[0].lastModified();
				for (int i = 1; i < files.length; i++) {
					if (files[i].lastModified() < oldestTime) {
						oldestTime = files[i].lastModified();
						oldest = files[i];
					}
				}
				oldest.delete();
			}
		}
		return 0;
	}

	/**
	 * Errors are printed and the writer is closed; nothing is returned to signal a failure.
	 */
	private void writeFile(File file, String info) {
		FileWriter writer = null;
		try {
			writer = new FileWriter(file);
			if (writer != null) {
				writer.write(info);
				writer.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception ex) {
				}
			}
		}
	}

	/**
	 * Uses the flags loaded in register; before that appFlags is 0, so this is false.
	 */
	boolean isDebugMode() {
		return ((appFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
	}

	/**
	 * Lists the files in dir accepted by the file name filter, sorted by name.
	 * 
	 * @return
	 */
	File[] listCrashFiles(String dir, String fileNagic) {
		File dump = new File(dir);

		if (dump != null && dump.exists()) {
			String[] list = dump.list(new CrashFileFilter(this, fileNagic));
			if (list == null || list.length == 0) {
				return null;
			}

			Arrays.sort(list, new FileNameComparator(this));

			File[] ret = new File[list.length];
			for (int i = 0; i < list.length; i++) {
				ret[i] = new File(withTrailingSeparator(dir) + list[i]);
			}
			return ret;
		}

		return null;
	}

	/**
	 * Null or empty becomes the bare separator; "a/dump" becomes "a/dump/", and "a/dump/" is
	 * returned unchanged.
	 */
	private String withTrailingSeparator(String path) {
		if (path == null || path.length() <= 0) {
			path = File.separator;
		} else if (path.charAt(path.length() - 1) != File.separatorChar) {
			path += File.separatorChar;
		}
		return path;
	}

	/**
	 * Builds a GET query from the given values. The calc parameter is the decimal CRC32 of the
	 * full URL computed with a fixed calc value in its place, and then the real checksum replaces
	 * that value in the sent URL.
	 */
	void sendToServer(String server, String dk, String platformSign, String pkgname, String osver,
			String procName, String apkver, String devId, String channel) {
		StringBuilder urlsb = new StringBuilder();
		urlsb.append(server);
		urlsb.append("?ver=1.6&upflag=0&dumpkey=").append(dk)
				.append("&prod_id=").append(platformSign)
				.append("&mdl_file_name=").append(pkgname)
				.append("&mdl_ver=").append(osver)
				.append("&proc_name=").append(procName)
				.append("&proc_ver=").append(apkver)
				.append("&uuid=").append(devId)
				.append("&product_ver=").append(channel);
				
		String url = urlsb.toString() + "&calc=examplecorp";
		CRC32 crc32 = new CRC32();
		crc32.update(url.getBytes());
		String calc = Long.toString(crc32.getValue());
		
		urlsb.append("&calc=").append(calc);
		CrashReportService.sendRequest(urlsb.toString());
	}
	
	/**
	 * The same parameters go to two endpoints in order. An exception from the first call skips the
	 * second.
	 */
	void uploadDumpKeys() {
		loadAndroidId();

		try {
			sendToServer("https://dump-query.example/dump/publicnet/querydumpkey.php",
					dumpKey,
					dependence.getCrashKey(),
					dependence.getPkgName(dependence.getContext().getApplicationContext()),
					String.valueOf(Build.VERSION.SDK_INT),
					dependence.GetProcName(),
					versionName,
					androidId,
					dependence.getChannelIdString()
					);
			sendToServer("https://crash-report.example/api/index",
					dumpKey,
					dependence.getCrashKey(),
					dependence.getPkgName(dependence.getContext().getApplicationContext()),
					String.valueOf(Build.VERSION.SDK_INT),
					dependence.GetProcName(),
					versionName,
					androidId,
					dependence.getChannelIdString()
					);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set to "101" by register, or to "" if registration fails.
	 */
	static String channel = null;

	/**
	 * 600000 ms, that is 10 minutes, must pass between feedback callbacks.
	 */
	private static int feedbackIntervalMs = 10 * 60 * 1000;
	
	/**
	 * When false, uncaughtException still saves files and starts the upload, but skips clearing
	 * databases, uploading the dump key, feedback, killing and chaining.
	 */
	private boolean reportEnabled = true;

	/**
	 * Wraps e and runs the full crash handling on the calling thread, which may chain to the
	 * previous handler or kill the process.
	 */
	public void throwOne(Throwable e) {
		RuntimeException ex = new RuntimeException(e);
		MyCrashHandler.getInstance().uncaughtException(Thread.currentThread(), ex);
	}
	
	/**
	 * With delegatePrev false, reporting side effects are skipped and the method returns normally.
	 * With true, handling runs in full and then the wrapper is thrown. In both cases the flag is
	 * reset to true afterwards.
	 */
	public void throwOne(Throwable e, boolean delegatePrev) {
		reportEnabled = delegatePrev;
		RuntimeException ex = new RuntimeException(e);
		MyCrashHandler.getInstance().uncaughtException(Thread.currentThread(), ex);
		reportEnabled = true;
		if (delegatePrev) {
			throw ex;
		}
	}

	/**
	 * Logs only in the UI process while reporting is enabled. The end marker in the finally block
	 * is written even if logging the traces fails.
	 */
	private void logUncaughtTrace(Thread thread, Throwable ex) {
		if (thread == null) {
			return;
		}
		if (ex == null) {
			return;
		}
		
		if (!dependence.IsUIProcess() 
				|| !reportEnabled) {
			return;
		}

		try {
			String dumpkey = "1000";
			try {
				dumpkey = DumpKeyGenerator.getDumpKey(ex);
			} catch (Exception e) {
			}
			DebugLogger.log(
				"UNEXC", 
				"===== uncaughtException.TraceBegin:"
				+ thread.toString()
				+ " Msg:"
				+ ex.getMessage()
				+ " DumpKey:"
				+ dumpkey
				+ "=====");
			Throwable curr = ex;
			while (curr != null) {
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				PrintWriter errPrinter = new PrintWriter(os);
				curr.printStackTrace((PrintWriter)errPrinter);
				errPrinter.flush();
				DebugLogger.log("UNEXC", new String(os.toByteArray()));
				curr = curr.getCause();
			}
		} catch (Throwable e) {
			// skip any exception
		} finally {
			DebugLogger.log(
				"UNEXC", 
				"===== uncaughtException.TraceEnd:"
				+ thread.toString()
				+ " =====");
		}
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		boolean killProcess = false;
		Log.v("crash_sdk", "crash!! " + dependence.getCrashKey());
		logUncaughtTrace(thread, ex);
		dependence.saveRecentCrashTime(System.currentTimeMillis());

		String exMsg = null;

		try {
			// The exception type decides between an all-thread dump and logcat; a failure here
			// leaves exMsg null, and then no attachment is written.
			if (CrashTypeChecker.needsAllThreadTraces(ex)) {
				Map<Thread, StackTraceElement[]> stackMap = Thread.getAllStackTraces();
				exMsg = "\n";
				for (Map.Entry<Thread, StackTraceElement[]> entry : stackMap.entrySet()) {
					Thread trd = entry.getKey();
					exMsg = exMsg + trd.toString() + "\n";
					for (StackTraceElement elem : entry.getValue()) {
						exMsg = exMsg + "\t" + elem.toString() + "\n";
					}
				}
			} else if (CrashTypeChecker.needsLogcat(ex)) {
				exMsg = collectLogs();
			}
		} catch (Throwable e) {
		}
		// Must come before saveTempLog, because saveCrashLog sets the dumpKey used in the temp
		// file name.
		String exInfo = saveCrashLog(ex, exMsg);

		saveTempLog("crash", exInfo);

		if (reportEnabled) {
			clearDatabases();
		}
		
		if (isDebugMode()) {
			Log.v("crash_sdk", "isdebug skip");
		}

		// Debuggable apps skip both the dump key upload and the upload start.
		if (!isDebugMode()) {
			if (reportEnabled) {
				uploadDumpKeys();
			}
			CrashReportService.startUpload();
		}

		if (reportEnabled) {
			// This one dump key forces a kill without calling the feedback callback.
			if (!TextUtils.isEmpty(dumpKey) && "3992010516".equals(dumpKey)) {
				killProcess = true;
			} else {
				try {
					long now = System.currentTimeMillis();
					// The callback runs at most once per interval, and its return value decides
					// whether to kill; the time is recorded after the call. An exception from the
					// callback leaves killProcess false.
					if (now - dependence.getLastCrashFeedbackTime() > feedbackIntervalMs) {
						killProcess = dependence.onCrashFeedback(dependence.getContext().getApplicationContext(), exInfo, dumpKey);
						dependence.setLastCrashFeedbackTime(now);
					}
				} catch (Exception e) {
				}
			}
		}

		if (reportEnabled) {
			dependence.onFinishReport();
	
			if (!killProcess) {
				// The original thread and exception are handed on unchanged; with no previous
				// handler, nothing more is done.
				if (prevHandler != null && thread != null) {
					prevHandler.uncaughtException(thread, ex);
				}
			} else {
				dependence.killMyself();
			}
		}
	}

	private void clearDatabases() {
		dependence.clearDbFiles();
	}

	public void showLastLogs() {
		LogActivity.start(dependence.getContext());
	}
}
