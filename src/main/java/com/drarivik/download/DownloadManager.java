/*
 * Keeps the app's download tasks and links them to the rest of the app. Loading is lazy: each
 * access through tasks() calls start, which reads download_tasks.json once, while save writes the
 * whole list through a temp file and is skipped until that load has run. Tasks call onTaskProgress
 * and onTaskStateChanged, which save on state changes, post a notice on completion and hand on to
 * the state listeners. New tasks come in only through add; lookups and queries scan the list in
 * order.
 */
package com.drarivik.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cmcm.assistant.R;
import com.drarivik.base.BaseManager;
import com.drarivik.base.utils.Logger;
import com.drarivik.browser.model.impl.BrowserSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

/**
 * The app's downloads: adds, finds, pauses, resumes and removes tasks, tells listeners of their
 * changes, and keeps the task list in the app's data dir so it outlives a restart. The last one
 * made is the one getInstance() hands out.
 */
public class DownloadManager {
    private static final String TAG = "DownloadManager";
    private static final String LIST_FILE = "download_tasks.json";
    private static final String CHANNEL = "downloads";
    private static final int NOTIFICATION_BASE = 0x4000;
    /** The video task compiles with the media core's VideoInfo, so it is looked up by name. */
    private static final String VIDEO_TASK = "com.drarivik.download.videodownload.VideoDownloadTask";
    /**
     * Read and written under the class lock, which both the constructor and the static
     * synchronized getInstance take.
     */
    private static DownloadManager instance;

    /**
     * Copy-on-write lists let download threads iterate while the UI adds or removes entries, with
     * no lock.
     */
    private final List<AbsDownloadTask> tasks = new CopyOnWriteArrayList<AbsDownloadTask>();
    private final List<DownloadManager$DownloadStateListener> stateListeners = new CopyOnWriteArrayList<DownloadManager$DownloadStateListener>();
    private final List<Integer> notificationIds = new CopyOnWriteArrayList<Integer>();
    private final Object saveLock = new Object();
    /**
     * Volatile so tasks() can test it without the lock; start tests it again under the lock.
     */
    private volatile boolean initialized;
    private OkHttpClient client;

    public DownloadManager() {
        synchronized (DownloadManager.class) {
            instance = this;
        }
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            // The constructor stores itself in instance, so nothing is assigned here.
            new DownloadManager();
        }
        return instance;
    }

    /** Reads the saved task list once. */
    public synchronized void start() {
        if (initialized) {
            return;
        }
        File list = listFile();
        // With no file the list stays empty and is still marked loaded.
        if (list.exists()) {
            try {
                JSONArray array = new JSONArray(new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8));
                for (int i = 0; i < array.length(); i++) {
                    // A try per entry, so one bad entry (a missing key, an unknown state name) is
                    // skipped and the others still load.
                    try {
                        JSONObject json = array.getJSONObject(i);
                        AbsDownloadTask task = newTask(AbsDownloadTask.infoFromJson(json));
                        task.restore(json);
                        tasks.add(task);
                    } catch (JSONException | IllegalArgumentException e) {
                        Logger.error(TAG, "task entry unreadable", e);
                    }
                }
            } catch (IOException | JSONException | IllegalArgumentException e) {
                // On an unreadable file the entries read so far stay, and since initialized is
                // still set, the next save overwrites the file with them.
                Logger.error(TAG, "task list unreadable", e);
            }
        }
        // Set only after loading, so save, which returns early until then, never writes a
        // half-read list.
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    private List<AbsDownloadTask> tasks() {
        if (!initialized) {
            start();
        }
        return tasks;
    }

    /**
     * Made on first use and shared by every task, so they share one connection pool.
     */
    synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private AbsDownloadTask newTask(DownloadTaskInfo info) {
        // Falls back to a plain file task when the video class is absent or its constructor fails,
        // so a saved video entry still loads.
        if (info.downloadType == DownloadType.VIDEO) {
            try {
                return (AbsDownloadTask) Class.forName(VIDEO_TASK)
                        .getConstructor(DownloadManager.class, DownloadTaskInfo.class).newInstance(this, info);
            } catch (ReflectiveOperationException | LinkageError e) {
                Logger.warn(TAG, "no video task", e);
            }
        }
        // An empty anonymous subclass, as the abstract task needs nothing added for a plain file.
        return new AbsDownloadTask(this, info) {
        };
    }

    /**
     * Adds a task for info (started at once when start is set) unless one for its URL exists,
     * tells checkListener the answer and returns the new task, or null when refused.
     */
    public AbsDownloadTask addTask(DownloadTaskInfo info, boolean start, boolean mobileNetworkAllowed,
            AbsDownloadTask$DownloadTaskListener listener, DownloadManager$DownloadTaskCheckListener checkListener) {
        return add(info, start, mobileNetworkAllowed, listener, null, checkListener);
    }

    /** Adds and starts a task for info; on mobile data it waits for Wi-Fi when the user allows downloads on Wi-Fi only. */
    public boolean addTask(DownloadTaskInfo info, ParamBuilder params, DownloadManager$DownloadTaskCheckListener checkListener) {
        // Returns true for OK and WAIT_FOR_WIFI, false only when refused; the task gets no
        // listener of its own.
        return add(info, true, !BrowserSettings.getInstance().isWifiOnlyDownload(), null, params, checkListener) != null;
    }

    private AbsDownloadTask add(DownloadTaskInfo info, boolean start, boolean mobileNetworkAllowed,
            AbsDownloadTask$DownloadTaskListener listener, ParamBuilder params,
            DownloadManager$DownloadTaskCheckListener checkListener) {
        // Tasks are keyed by URL; a null URL skips the lookup, so such a task is never refused.
        AbsDownloadTask task = info.url == null ? null : getTask(info.url);
        DownloadCheckResult result;
        DownloadCheckReason reason;
        if (task != null) {
            result = DownloadCheckResult.REFUSED;
            reason = DownloadCheckReason.TASK_EXISTS;
        } else {
            task = newTask(info);
            task.listener = listener;
            task.setMobileNetworkAllowed(mobileNetworkAllowed);
            // The same test resume makes, so when only mobile data is up, resume(true) pauses the
            // task with NO_WIFI_CONNECTIVITY and the caller hears WAIT_FOR_WIFI.
            boolean waitForWifi = !mobileNetworkAllowed && !isWifiConnected() && isMobileConnected();
            result = waitForWifi ? DownloadCheckResult.WAIT_FOR_WIFI : DownloadCheckResult.OK;
            reason = waitForWifi ? DownloadCheckReason.NO_WIFI_CONNECTIVITY : DownloadCheckReason.NONE;
            tasks().add(task);
            save();
            if (start) {
                // Started after it is listed, since onTaskStateChanged ignores tasks not in the
                // list.
                task.resume(true);
            }
        }
        if (checkListener != null) {
            // Both overloads are called each time; each listener overrides the one it reads, the
            // reason or its own params (null from the first addTask).
            checkListener.onTaskChecked(result, reason, task);
            checkListener.onTaskChecked(result, params, task);
        }
        return result == DownloadCheckResult.REFUSED ? null : task;
    }

    public AbsDownloadTask getTask(String key) {
        for (AbsDownloadTask task : tasks()) {
            if (TextUtils.equals(key, task.getKey())) {
                return task;
            }
        }
        return null;
    }

    public AbsDownloadTask findTaskByKey(String key) {
        return getTask(key);
    }

    /** The video task of a series' chapter. */
    public AbsDownloadTask findTask(long tsid, String chapter) {
        for (AbsDownloadTask task : tasks()) {
            if (task.info.tsid == tsid && TextUtils.equals(chapter, task.info.chapter)) {
                return task;
            }
        }
        return null;
    }

    /** NORMAL: the tasks the download list shows; HIDDEN: the others. */
    public List<AbsDownloadTask> getTasks(DownloadTaskState state) {
        List<AbsDownloadTask> found = new ArrayList<AbsDownloadTask>();
        for (AbsDownloadTask task : tasks()) {
            // NORMAL matches visible tasks; any other value matches the hidden ones.
            if (task.info.visibleInList == (state == DownloadTaskState.NORMAL)) {
                found.add(task);
            }
        }
        return found;
    }

    /** The tasks of a type in two groups: those still downloading, then the finished ones. */
    public List<List<AbsDownloadTask>> getGroupedTasks(DownloadType type) {
        List<List<AbsDownloadTask>> groups = new ArrayList<List<AbsDownloadTask>>();
        groups.add(new ArrayList<AbsDownloadTask>());
        groups.add(new ArrayList<AbsDownloadTask>());
        for (AbsDownloadTask task : tasks()) {
            if (task.info.downloadType == type) {
                // Index 0 takes each unfinished task whatever its state, index 1 only FINISH; both
                // lists exist even when empty.
                groups.get(task.isCompleted() ? 1 : 0).add(task);
            }
        }
        return groups;
    }

    /** Removes the task, stopping it first, and its file when deleteFile is set. */
    public boolean removeTask(AbsDownloadTask task, boolean deleteFile, boolean notifyListeners) {
        // Removing first makes onTaskStateChanged ignore the pause below, so it neither saves nor
        // reaches the manager's listeners; the save after it writes the shorter list. A task not
        // in the list returns false.
        if (task == null || !tasks().remove(task)) {
            return false;
        }
        task.pause(DownloadError.NONE);
        if (deleteFile && task.getFilePath() != null) {
            new File(task.getFilePath()).delete();
        }
        save();
        if (notifyListeners) {
            for (DownloadManager$DownloadStateListener l : stateListeners) {
                l.onStateChanged(task);
            }
        }
        return true;
    }

    /** Pauses every running task (the app is closing). */
    public void stopAll() {
        for (AbsDownloadTask task : tasks()) {
            // Pausing with NONE means after a restart resume(false) leaves these for the user.
            if (task.getState().isRunning()) {
                task.pause(DownloadError.NONE);
            }
        }
    }

    /** The engine stops: its downloads pause. */
    public void stop() {
        stopAll();
    }

    public boolean hasActiveDownloads() {
        for (AbsDownloadTask task : tasks()) {
            if (task.getState().isRunning()) {
                return true;
            }
        }
        return false;
    }

    /** Whether a running download shows in the list, where the user can follow it. */
    public boolean canTrackDownloads() {
        for (AbsDownloadTask task : tasks()) {
            if (task.getState().isRunning() && task.info.visibleInList) {
                return true;
            }
        }
        return false;
    }

    public boolean isWifiConnected() {
        NetworkType type = NetworkState.of(BaseManager.getAppContext()).getNetworkType();
        // Ethernet counts as Wi-Fi, so a wired link never holds back a Wi-Fi-only task.
        return type == NetworkType.NETWORK_WIFI || type == NetworkType.NETWORK_ETHERNET;
    }

    public boolean isMobileConnected() {
        return NetworkState.of(BaseManager.getAppContext()).getNetworkType() == NetworkType.NETWORK_MOBILE;
    }

    public List<Integer> getNotificationIds() {
        return new ArrayList<Integer>(notificationIds);
    }

    public void addStateListener(DownloadManager$DownloadStateListener listener) {
        stateListeners.add(listener);
    }

    public void removeStateListener(DownloadManager$DownloadStateListener listener) {
        stateListeners.remove(listener);
    }

    /** A series' downloads for its page: chapter to {state, progress in percent}. */
    public JSONObject getDownloadListJson(long tsid) {
        List<AbsDownloadTask> found = new ArrayList<AbsDownloadTask>();
        for (AbsDownloadTask task : tasks()) {
            if (task.info.tsid == tsid) {
                found.add(task);
            }
        }
        return listJson(found);
    }

    /** The downloads of a page that has no series id, in the same form. */
    public JSONObject getDownloadListJsonByUrl(String webUrl) {
        List<AbsDownloadTask> found = new ArrayList<AbsDownloadTask>();
        for (AbsDownloadTask task : tasks()) {
            // A null webUrl matches no task, not the tasks that have no page URL.
            if (webUrl != null && webUrl.equals(task.info.pageUrl)) {
                found.add(task);
            }
        }
        return listJson(found);
    }

    private JSONObject listJson(List<AbsDownloadTask> found) {
        JSONObject json = new JSONObject();
        try {
            for (AbsDownloadTask task : found) {
                long total = task.getTotalBytes();
                // Integer percent in long math: 2,500 of 10,000 bytes gives 25; an unknown or zero
                // total gives 0, and a finished task always 100.
                int progress = task.isCompleted() ? 100 : total > 0 ? (int) (task.getDownloadedBytes() * 100 / total) : 0;
                // Keyed by chapter: a null chapter becomes "null", and tasks sharing a chapter
                // leave only the last one.
                json.put(String.valueOf(task.info.chapter),
                        new JSONObject().put("state", task.getState().name()).put("progress", progress));
            }
        } catch (JSONException e) {
            Logger.error(TAG, "download list", e);
        }
        return json;
    }

    /** A new file in the download folder, numbered when the name is taken. */
    File newFile(String name) throws IOException {
        File dir = SdCardManager.getDownloadDir();
        if (!dir.mkdirs() && !dir.isDirectory()) { // another download may make it at the same time
            throw new IOException("can't make " + dir);
        }
        int dot = name.lastIndexOf('.');
        // A dot at index 0 stays in the base, so ".nomedia" gets no extension.
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        File file = new File(dir, name);
        // createNewFile makes the file in one step and returns false when it exists: with "a.mp4"
        // taken the next is "a(1).mp4", then "a(2).mp4".
        for (int i = 1; !file.createNewFile(); i++) {
            file = new File(dir, base + "(" + i + ")" + extension);
        }
        return file;
    }

    void onTaskProgress(AbsDownloadTask task) {
        for (DownloadManager$DownloadStateListener l : stateListeners) {
            l.onProgressChanged(task);
        }
    }

    void onTaskStateChanged(AbsDownloadTask task) {
        // Tasks no longer listed, such as one paused inside removeTask, are neither saved nor
        // announced.
        if (!tasks.contains(task)) {
            return;
        }
        save();
        // Only FINISH with notifyOnComplete set posts a notice; progress alone is never saved.
        if (task.isCompleted() && task.info.notifyOnComplete) {
            notifyComplete(task);
        }
        for (DownloadManager$DownloadStateListener l : stateListeners) {
            l.onStateChanged(task);
        }
    }

    private void notifyComplete(AbsDownloadTask task) {
        Context context = BaseManager.getAppContext();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // API 26 and later need a channel; creating one that exists keeps it, so this runs on each
        // notice.
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.download_channel), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        // Masking keeps 12 bits even of a negative hashCode, so ids stay within 0x4000 to 0x4FFF
        // and two URLs may share one, the later notice replacing the earlier.
        int id = NOTIFICATION_BASE + (task.getKey().hashCode() & 0xfff);
        nm.notify(id, builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(new File(task.getFilePath()).getName())
                .setContentText(context.getString(R.string.download_complete)).setAutoCancel(true).build());
        // Listed once per id, so getNotificationIds holds no repeats.
        if (!notificationIds.contains(id)) {
            notificationIds.add(id);
        }
    }

    /** Writes the task list to the app's data dir. */
    void save() {
        // Before start has run the list in memory may be incomplete, so nothing is written.
        if (!initialized) {
            return;
        }
        // One writer at a time, since each save reuses the same temp file.
        synchronized (saveLock) {
            JSONArray array = new JSONArray();
            try {
                // Uses the field, not tasks(), so saving never triggers a load.
                for (AbsDownloadTask task : tasks) {
                    array.put(task.toJson());
                }
                File list = listFile();
                // Writing a temp file and renaming it keeps the old list whole if writing fails
                // partway.
                File temp = new File(list.getPath() + ".tmp");
                try (OutputStream out = new FileOutputStream(temp)) {
                    out.write(array.toString().getBytes(StandardCharsets.UTF_8));
                }
                if (!temp.renameTo(list)) {
                    throw new IOException("can't replace " + list);
                }
            } catch (IOException | JSONException e) {
                // Only logged: the list stays in memory and the next save tries again.
                Logger.error(TAG, "task list not saved", e);
            }
        }
    }

    private static File listFile() {
        return new File(BaseManager.getAppContext().getFilesDir(), LIST_FILE);
    }
}
