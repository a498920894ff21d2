/*
 * Records uncaught Java exceptions to per-process text files and reports them, then passes control
 * to the handler that was installed before. getInstance creates the singleton and captures the
 * existing handler, the device model and the device id, which uncaughtException and saveCrashLog
 * use later. saveCrashLog writes one report with build properties, storage and memory figures,
 * buffered log output, the exception chain, a dump key and the last visited URLs. Before writing,
 * it prunes old reports down to the newest twenty. A handlingCrash flag, set while the crash is
 * saved and reported, makes addVisitedUrl ignore new URLs while the list is being written.
 */
package com.drarivik.base.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemProperties;
import android.util.Log;

import com.drarivik.base.BaseManager;
import com.drarivik.base.LoadTaskListenerHolder;
import com.drarivik.base.core.LogWriter;
import com.drarivik.base.utils.AppEnvUtils;
import com.drarivik.base.utils.BehaviorLogManager;
import com.drarivik.base.utils.CrashKeyGenerator;
import com.drarivik.base.utils.FileUtils3;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.ProcessUtils;
import com.drarivik.base.utils.SystemUtils;
import com.drarivik.base.utils.ThreadUtils;
import com.drarivik.browser.BrowserPrefs;
import com.drarivik.browser.KApplication;
import com.drarivik.browser.MainController;
import com.drarivik.browser.core.glue.BrowserReporter;
import com.drarivik.browser.screen.BrowserActivity;
import com.drarivik.media.utils.MediaLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

public class CrashHandler extends LoadTaskListenerHolder implements
		Thread.UncaughtExceptionHandler {
	/**
	 * Lazily created singleton, which release resets to null.
	 */
	private static CrashHandler instance;
	private static boolean initialized = false;
	/**
	 * Device model from AppEnvUtils, set once in getInstance and used both in report file names
	 * and on the "me=" line.
	 */
	private static String userName;
	/**
	 * Device id read in getInstance; it stays empty until that first call.
	 */
	private static String imei = "";
	private static String appVersion = "0";
	/**
	 * Written into the report as-is and tested against FLAG_DEBUGGABLE for the debug line, so a
	 * value of 0 yields debug=false.
	 */
	private static int appFlags = 0;
	/**
	 * Last dump key generated by saveCrashLog; each crash overwrites it.
	 */
	private static String dumpKey = "0";
	private static boolean reportEnabled = true;
	/**
	 * Monitor that uncaughtException waits on while dialogPending is true.
	 */
	private static Object lock = new Object();
	private static boolean dialogPending = false;
	/**
	 * True from the start of uncaughtException until notifyBrowserCrash finishes; the synchronized
	 * accessors publish it to threads calling addVisitedUrl.
	 */
	private boolean handlingCrash = false;
	/**
	 * Handler forwarded to at the very end of uncaughtException, so earlier crash handling still
	 * runs after this class is done.
	 */
	private static Thread.UncaughtExceptionHandler defaultHandler;

	/**
	 * Builds the crash root under the app's internal files directory, always ending with a
	 * separator so callers can append a name directly.
	 */
	private String getCrashDir() {
		StringBuilder sb = new StringBuilder(256);
		sb.append(BaseManager.getAppContext().getFilesDir().getAbsolutePath());
		sb.append("/kbrowser_assistant");
		sb.append(File.separator);
		sb.append("kbrowser_crash");
		sb.append(File.separator);

		return sb.toString();
	}

	/**
	 * Appends the name and a separator to the crash root and creates the whole path with mkdirs; a
	 * failed mkdirs is not reported, and the path is returned either way.
	 */
	private String createSubDir(String dirName) {
		StringBuilder sb = new StringBuilder(256);
		sb.append(getCrashDir());
		sb.append(dirName);
		sb.append(File.separator);
		File f = new File(sb.toString());
		f.mkdirs();

		return sb.toString();
	}

	/**
	 * Each process gets its own directory: process index 0 uses "java/" and index 2 uses "java2/",
	 * so one process never lists or prunes another's reports.
	 */
	private String getJavaCrashDir() {
		StringBuilder sb = new StringBuilder(256);
		sb.append("java");
		sb.append(getProcessSuffix());

		return createSubDir(sb.toString());
	}

	/**
	 * Index 0 maps to an empty suffix so that process keeps the plain directory name.
	 */
	private String getProcessSuffix() {
		String suffix = "";
		int index = KApplication.getInstance().getProcessIndex();
		switch (index) {
		case 0:
			break;
		default:
			suffix = String.valueOf(index);
			break;
		}

		return suffix;
	}

	/**
	 * The singleton doesn't exist before this call, so the handler captured here is whatever was
	 * installed before it; registering the returned instance afterward keeps a chain to that
	 * earlier handler instead of a reference back to itself.
	 */
	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			userName = AppEnvUtils.getModel();
			imei = AppEnvUtils.getDeviceId2(BaseManager.getAppContext());
		}
		return instance;
	}

	/**
	 * Drops the singleton so the next getInstance builds a new one and captures the default
	 * handler again.
	 */
	public static synchronized void release() {
		if (instance != null) {
			instance.getState();
			instance = null;
		}
	}

	/**
	 * With all true, every listed report is deleted; otherwise only the oldest ones beyond twenty
	 * are. listCrashFiles sorts by name, and the yyyyMMdd_HHmmss stamp after a fixed model prefix
	 * makes that order chronological, so with 25 files indexes 0 to 4 are deleted and the newest
	 * 20 remain. Failed deletes are ignored.
	 */
	public void cleanOldFiles(boolean all) {
		File[] files = listCrashFiles();
		if (files != null) {
			if (all) {
				for (int i = 0; i < files.length; i++) {
					files[i].delete();
				}
			} else {
				if (files.length > 20) {
					for (int i = 0; i < files.length - 20; i++) {
						files[i].delete();
					}
				}
			}
		}
	}

	/**
	 * Pruning runs before the new file is written, so after a crash at most twenty older reports
	 * plus the new one exist. Every exception is swallowed, so this method never throws back into
	 * the crash handler.
	 */
	private void saveCrashLog(Throwable ex) {
		try {
			cleanOldFiles(false);
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyyMMdd_HHmmss");
			Date curDate = new Date();
			// The stamp has one-second resolution, so two crashes of the same process within one
			// second map to the same file name.
			String time = dateFormat.format(curDate);
			File file = new File(getJavaCrashDir());
			
			if (file != null) {
				if (!file.exists()) {
					file.mkdir();
				}

				// The name has the form crash_<model>_<stamp>.txt, and the crash_ prefix is what
				// listCrashFiles filters on.
				File crashFile = new File(getJavaCrashDir() + "crash_" + userName
						+ "_" + time + ".txt");

				if (crashFile != null) {
					FileWriter writer = new FileWriter(crashFile);
					if (writer != null) {
						Context context = BaseManager.getAppContext();
						writer.write("-----infromation----\n");

						// Each build property falls back to "unknown", so a missing property still
						// leaves its key=value line in place.
						writer.write("me=" + userName
								+ "\nbuildno=" + "91282"
								+ "\nchannel="
										+ AppEnvUtils.getChannel(context)
								+ "\nappflags=" + String.valueOf(appFlags)
								+ "\ndebug="
										+ String.valueOf((appFlags
												& ApplicationInfo.FLAG_DEBUGGABLE) != 0)
								+ "\nimei=" + imei
								+ "\ndid = " + DeviceIdHelper.getUserId(context)
								+ "\nboard="
										+ SystemProperties.get(
												"ro.product.board", "unknown")
								+ "\nbootloader="
										+ SystemProperties.get("ro.bootloader",
												"unknown")
								+ "\nbrand="
										+ SystemProperties.get(
												"ro.product.brand", "unknown")
								+ "\ncpu_abi="
										+ SystemProperties.get(
												"ro.product.cpu.abi", "unknown")
								+ "\ncpu_abi2="
										+ SystemProperties.get(
												"ro.product.cpu.abi2", "unknown")
								+ "\ndevice="
										+ SystemProperties.get(
												"ro.product.device", "unknown")
								+ "\ndisplay="
										+ SystemProperties.get(
												"ro.build.display.id", "unknown")
								+ "\nfingerprint="
										+ SystemProperties.get(
												"ro.build.fingerprint", "unknown")
								+ "\nhardware="
										+ SystemProperties.get("ro.hardware",
												"unknown")
								+ "\nhost="
										+ SystemProperties.get("ro.build.host",
												"unknown")
								+ "\nid="
										+ SystemProperties.get("ro.build.id",
												"unknown")
								+ "\nmanufacturer="
										+ SystemProperties.get(
												"ro.product.manufacturer",
												"unknown")
								+ "\nmodel="
										+ SystemProperties.get("ro.product.model",
												"unknown")
								+ "\nproduct="
										+ SystemProperties.get("ro.product.name",
												"unknown")
								+ "\nradio="
										+ SystemProperties.get(
												"gsm.version.baseband", "unknown")
								+ "\ntags="
										+ SystemProperties.get("ro.build.tags",
												"unknown")
								+ "\ntype="
										+ SystemProperties.get("ro.build.type",
												"unknown")
								+ "\nuser="
										+ SystemProperties.get("ro.build.user",
												"unknown")
								+ "\ncodename="
										+ SystemProperties.get(
												"ro.build.version.codename",
												"unknown")
								+ "\nincremental="
										+ SystemProperties.get(
												"ro.build.version.incremental",
												"unknown")
								+ "\nrelease="
										+ SystemProperties.get(
												"ro.build.version.release",
												"unknown")
								+ "\nsdk="
										+ SystemProperties.get(
												"ro.build.version.sdk", "unknown")
								+ "\nprocessName:"
										+ ProcessUtils.getProcessName());

						// /data 磁盘可用空间信息
						File path = Environment.getDataDirectory();
						StatFs stat = new StatFs(path.getPath());
						// Sizes are reported in KB by multiplying the block count by the block
						// size shifted right by 10: a 4096-byte block gives 4 KB, so 1000 blocks
						// show as 4000.
						int blockSize = stat.getBlockSize();
						int totalBlocks = stat.getBlockCount();
						int availableBlocks = stat.getAvailableBlocks();

						writer.write("\n\n----storage and shared library information----\n");
						writer.write("\ntotal size of /data filesystem(KB):"
								+ (totalBlocks * (blockSize >> 10)));
						writer.write("\ntotal available size of /data filesystem(KB):"
								+ (availableBlocks * (blockSize >> 10)));

						// 外部存储信息
						if (Environment.MEDIA_MOUNTED
								.equals(Environment.getExternalStorageState())) {
							// Reached only when external storage is mounted; otherwise the two
							// external storage lines are left out.
							path = Environment.getExternalStorageDirectory();
							stat = new StatFs(path.getPath());
							blockSize = stat.getBlockSize();
							totalBlocks = stat.getBlockCount();
							availableBlocks = stat.getAvailableBlocks();
							writer.write("\ntotal size of external storage(KB):"
									+ (totalBlocks * (blockSize >> 10)));
							writer.write("\ntotal available size of external storage(KB):"
									+ (availableBlocks * (blockSize >> 10)));
						}

						// Memory info
						Debug.MemoryInfo memInfo = new Debug.MemoryInfo();
						// Fills the memory figures for the current process, which is the one that
						// crashed.
						Debug.getMemoryInfo(memInfo);
						writer.write("\n\n----Memory Info----\n");
						writer.write("\ndalvikPss (KB):" + memInfo.dalvikPss);
						writer.write("\nnativePss (KB):" + memInfo.nativePss);
						writer.write("\notherPss (KB):" + memInfo.otherPss);
						writer.write("\ndalvikPrivateDirty (KB):"
								+ memInfo.dalvikPrivateDirty);
						writer.write("\nnativePrivateDirty (KB):"
								+ memInfo.nativePrivateDirty);
						writer.write("\notherPrivateDirty (KB):"
								+ memInfo.otherPrivateDirty);

						writer.write("\ndalvikSharedDirty (KB):"
								+ memInfo.dalvikSharedDirty);
						writer.write("\nnativeSharedDirty (KB):"
								+ memInfo.nativeSharedDirty);
						writer.write("\notherSharedDirty (KB):"
								+ memInfo.otherSharedDirty);

						// LogWriter's buffered output follows directly after the memory section.
						writer.write("\n");

						// Dump logs
						LogWriter.write(writer);

						String localMessage = null;
						writer.write("\n\n----exception localized message----\n");
						localMessage = ex.getLocalizedMessage();
						if (localMessage != null) {
							try {
								// This message also triggers deleting the HTTP auth database and
								// its journal. Errors from the deletion are caught, so the message
								// is still written.
								if (localMessage
										.contains("table httpauth already exists")) {
									FileUtils3.deleteRecursive(BaseManager
											.getAppContext().getDatabasePath(
													"http_auth.db")
											.getAbsolutePath());
									FileUtils3.deleteRecursive(BaseManager
											.getAppContext().getDatabasePath(
													"http_auth.db-journal")
											.getAbsolutePath());
								}
							} catch (Throwable e) {
							}
							writer.write(localMessage);
						}

						writer.write("\n\n----exception stack trace----\n");

						PrintWriter printWriter = new PrintWriter(writer);

						if (printWriter != null) {
							boolean dumpKeyDone = false;

							// Walks the cause chain from the thrown exception downward, printing
							// each link in turn.
							Throwable cause = ex;

							while (cause != null) {
								cause.printStackTrace(printWriter);

								{
									StackTraceElement[] elements = cause
											.getStackTrace();

									// The dump key is generated once, from the top exception and
									// the first stack trace available, and written right after the
									// first printed trace. A failure to generate it still marks it
									// done, so no retry happens on deeper causes.
									if (elements != null
											&& !dumpKeyDone) {
										try {
											dumpKey = CrashKeyGenerator
													.getInstance()
													.generateKey(ex, elements);

											writer.write("-----dumpkey----");
											writer.write("\ndumpkey=" + dumpKey
													+ "\n\n");
										} catch (Exception e) {
										}

										dumpKeyDone = true;
									}
								}

								cause = cause.getCause();
							}

							printWriter.flush();
						}

						try {
							// The webview database and its journal are deleted only when the full
							// stack text contains both the disk I/O error and the native_setLocale
							// frame. A failure here does not stop the rest of the report.
							if (Log.getStackTraceString(ex)
									.contains(
											"android.database.sqlite.SQLiteDiskIOException: disk I/O error")
									&& Log.getStackTraceString(ex)
											.contains(
													"android.database.sqlite.SQLiteDatabase.native_setLocale")) {
								FileUtils3.deleteRecursive(BaseManager
										.getAppContext().getDatabasePath(
												"webview.db").getAbsolutePath());
								FileUtils3.deleteRecursive(BaseManager
										.getAppContext()
										.getDatabasePath("webview.db-journal")
										.getAbsolutePath());
							}
						} catch (Throwable ex2) {
						}
						// Visited URLs are written last, and closing the writer flushes everything
						// to the file.
						writeVisitedUrls(writer);
						writer.close();
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the reports in the current process's directory whose names start with crash_, sorted
	 * ascending by name. Returns null, never an empty array, when the directory is missing or
	 * holds no match.
	 */
	public File[] listCrashFiles() {
		File dir = null;
		File file = new File(getJavaCrashDir());
		if (file != null) {
			if (file.exists())
				dir = file;
		}

		if (dir != null) {
			String[] fileNames = dir.list(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					return name.startsWith("crash_");
				}
			});

			if (fileNames == null || fileNames.length == 0) {
				return null;
			}
			// Plain String ordering; because of the shared prefix and stamp this puts the oldest
			// first, which cleanOldFiles relies on.
			Arrays.sort(fileNames, new Comparator() {

				@Override
				public int compare(Object s1, Object s2) {
					String file1 = (String) s1;
					String file2 = (String) s2;

					return compareNames(file1, file2);
				}

				public int compareNames(String file1, String file2) {
					return file1.compareTo(file2);

				}
			});
			File[] fileArray = new File[fileNames.length];

			for (int index = 0; index < fileNames.length; ++index) {
				// getJavaCrashDir rebuilds the path and calls mkdirs again for every entry.
				fileArray[index] = new File(getJavaCrashDir() + fileNames[index]);
			}
			return fileArray;
		} else {
			return null;
		}
	}

	/**
	 * The steps run in a fixed order: mark crash handling, save the report, log it, send the
	 * behavior event, clear notifications, record and report the crash in the browser, wait if a
	 * dialog is pending, then hand off to the earlier handler. That handoff comes last because it
	 * may end the process.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		setHandlingCrash(true);

		saveCrashLog(ex);
		MediaLogger.getInstance().log(
				"CrashLog==>" + Log.getStackTraceString(ex));
		if (AppConfig.behaviorReportEnabled) {
			BehaviorLogManager.onClick("crash", "java");
			BehaviorLogManager.getInstance().flushIfNeeded(false);
		}

		SystemUtils.cancelAllNotifications(BaseManager.getAppContext());

		notifyBrowserCrash();

		// When dialogPending is set, the crashing thread blocks here until another thread notifies
		// lock; an interrupt simply lets it continue.
		synchronized (lock) {
			if (dialogPending) {
				try {
					lock.wait();
				} catch (InterruptedException ex2) {
				}
			}
		}

		showCrashDialog();

		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	/**
	 * Acts only when a browser activity with a tab controller exists. The first crash time is
	 * stored only while it is still 0, and the crash count grows by one on every crash. The report
	 * always runs on the main thread, posted there when the crash happened on another thread.
	 * handlingCrash is cleared at the end in every case.
	 */
	private void notifyBrowserCrash() {
		BrowserActivity activity = BrowserActivity.getInstance();
		if (activity != null) {
			MainController controller = activity.getMainController();
			if (controller != null && controller.getTabController() != null) {
				if (BrowserPrefs.getLastCrashTime() == 0) {
					BrowserPrefs.setLastCrashTime(System.currentTimeMillis(),
							true);
				}
				BrowserPrefs.setCrashCount(BrowserPrefs.getCrashCount() + 1,
						true);
				final BrowserReporter reporter = new BrowserReporter(
						controller.getTabController());
				if (ThreadUtils.isOnMainThread()) {
					reporter.report(1, true);
				} else {
					ThreadUtils.postToMainThread(new Runnable() {

						@Override
						public void run() {
							reporter.report(1, true);
						}
					});
				}
			}
		}
		setHandlingCrash(false);
	}

	/**
	 * Synchronized so a flag change made on the crashing thread is seen by threads adding URLs.
	 */
	public synchronized boolean getHandlingCrash() {
		return handlingCrash;
	}

	private synchronized void setHandlingCrash(boolean b) {
		handlingCrash = b;
	}

	private void showCrashDialog() {
		Logger.info("CrashLog", "notifyShowCrashDlg");

		Context app = BaseManager.getAppContext();
		if (app == null) {
			return;
		}
	}

	public int getState() {
		return 0;
	}

	/**
	 * Holds at most the last 10 URLs, oldest first; the list's own monitor guards both adds and
	 * the write at crash time.
	 */
	private ArrayList<String> visitedUrls = new ArrayList<String>(10);

	/**
	 * Null URLs, and URLs arriving while a crash is being handled, are ignored. When the list
	 * already holds 10, the oldest is removed first, so after 11 adds it holds adds 2 through 11.
	 */
	public void addVisitedUrl(String url) {
		if (getHandlingCrash() || null == url) {
			return;
		}
		synchronized (visitedUrls) {
			if (visitedUrls.size() == 10) {
				visitedUrls.remove(0);
			}
			visitedUrls.add(url);
		}
	}

	/**
	 * Writes under the list's lock so a concurrent add cannot change the list during iteration; an
	 * IOException passes up to saveCrashLog, which swallows it.
	 */
	private void writeVisitedUrls(FileWriter writer) throws IOException {
		writer.append("\n----Visited Urls----");
		synchronized (visitedUrls) {
			for (String url : visitedUrls) {
				writer.append("\nurl:" + url);
			}
		}
		writer.append("\n");
	}
}
