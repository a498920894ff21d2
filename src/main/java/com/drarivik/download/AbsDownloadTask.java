/*
 * Downloads one URL into a file on a background thread and reports to its own listener and to the
 * manager. resume bumps a generation number and hands it to download, which runs fetch and then
 * receive. pause bumps the number too, so each step of an older thread compares its id under the
 * lock and stops without touching state. Every state change goes through setState, which tells the
 * listener and the manager, and the manager saves the list. toJson, infoFromJson and restore carry
 * a task across restarts.
 */
package com.drarivik.download;

import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.FileNameUtils;
import com.drarivik.base.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One download: fetched over HTTP in the background into the download folder, resumed with an
 * HTTP Range from the bytes already on disk. The task is its own controller (pause, resume).
 */
public abstract class AbsDownloadTask {
    private static final String TAG = "AbsDownloadTask";
    /**
     * 200 ms in nanoseconds, so receive reports at most about five times a second and sums the
     * bytes read in between.
     */
    private static final long PROGRESS_INTERVAL_NS = 200_000_000L;

    final DownloadManager manager;
    final DownloadTaskInfo info;
    AbsDownloadTask$DownloadTaskListener listener;
    /**
     * Volatile because the download thread writes these fields while other threads read them
     * without the lock.
     */
    private volatile DownloadState state = DownloadState.NOT_STARTED;
    private volatile DownloadError error = DownloadError.NONE;
    private volatile long downloadedBytes;
    private volatile long totalBytes = -1;
    private volatile String filePath;
    private volatile boolean mobileNetworkAllowed = true;
    /** Counts the starts and pauses: a download thread stops when it is no longer the current one. */
    private int generation;
    /**
     * The HTTP call in flight, set and cleared under the lock so pause can cancel it.
     */
    private Call call;

    protected AbsDownloadTask(DownloadManager manager, DownloadTaskInfo info) {
        this.manager = manager;
        this.info = info;
    }

    public String getKey() {
        return info.url;
    }

    public DownloadState getState() {
        return state;
    }

    public DownloadError getError() {
        return error;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    /** The file's size; -1 while the server hasn't told it. */
    public long getTotalBytes() {
        return totalBytes;
    }

    public boolean isCompleted() {
        return state == DownloadState.FINISH;
    }

    /** What the kind of task adds (a video's info); none for a plain file. */
    public Object getExtraInfo() {
        return null;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isMobileNetworkAllowed() {
        return mobileNetworkAllowed;
    }

    public void setMobileNetworkAllowed(boolean allowed) {
        mobileNetworkAllowed = allowed;
        // Saves at once so the choice survives a restart. A download already running is not paused
        // by this.
        manager.save();
    }

    public AbsDownloadTask getController() {
        return this;
    }

    /**
     * Starts or continues the download. A task the user paused waits for the user (byUser); one
     * not allowed on mobile data pauses with NO_WIFI_CONNECTIVITY while only mobile data is there.
     */
    public void resume(boolean byUser) {
        final int id;
        synchronized (this) {
            // Nothing to do while the state counts as running, or once finished. An automatic
            // resume (byUser false) also leaves alone a pause with error NONE, the user's own, but
            // may retry a pause with a reason such as NO_WIFI_CONNECTIVITY or IO_ERROR.
            if (state.isRunning() || state == DownloadState.FINISH
                    || (!byUser && state == DownloadState.PAUSE && error == DownloadError.NONE)) {
                return;
            }
            // The same test add makes, so a task resumed later while only mobile data is up keeps
            // waiting for Wi-Fi.
            if (!mobileNetworkAllowed && !manager.isWifiConnected() && manager.isMobileConnected()) {
                setState(DownloadState.PAUSE, DownloadError.NO_WIFI_CONNECTIVITY);
                return;
            }
            id = ++generation;
            setState(DownloadState.WAITING, DownloadError.NONE);
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download(id);
            }
        }, "download");
    }

    /** Stops the download with the given reason; a running one stops after its current read. */
    public void pause(DownloadError reason) {
        synchronized (this) {
            if (state == DownloadState.FINISH) {
                return;
            }
            // Moving the number makes the running thread's next id check fail, even while it is
            // only WAITING.
            generation++;
            if (state == DownloadState.CONNECTING || state == DownloadState.RECEIVING) {
                // PAUSE_CONDUCTING marks a thread still unwinding; download's finally turns it
                // into PAUSE with this reason. Cancelling makes a blocked execute or read throw,
                // and download drops that exception because the number has moved.
                setState(DownloadState.PAUSE_CONDUCTING, reason);
                if (call != null) {
                    call.cancel();
                }
            } else {
                setState(DownloadState.PAUSE, reason);
            }
        }
    }

    private synchronized boolean isCurrent(int id) {
        return id == generation;
    }

    private void download(int id) {
        synchronized (this) {
            if (id != generation) {
                return;
            }
            setState(DownloadState.CONNECTING, DownloadError.NONE);
        }
        try {
            fetch(id);
        } catch (IOException e) {
            // An IOException from a cancelled or stale thread is dropped; only the current thread
            // records IO_ERROR.
            if (isCurrent(id)) {
                Logger.warn(TAG, "download failed: " + info.url, e);
                end(id, DownloadState.PAUSE_ERROR, DownloadError.IO_ERROR);
            }
        } finally {
            synchronized (this) {
                call = null;
                if (state == DownloadState.PAUSE_CONDUCTING) {
                    setState(DownloadState.PAUSE, error);
                }
            }
        }
    }

    private void fetch(int id) throws IOException {
        // HttpUrl.parse returns null for text that is not an http or https URL, so such links end
        // as URL_INVALID before any request.
        HttpUrl url = info.url == null ? null : HttpUrl.parse(info.url);
        if (url == null) {
            end(id, DownloadState.PAUSE_ERROR_URL_INVALID, DownloadError.URL_INVALID);
            return;
        }
        File file = filePath == null ? null : new File(filePath);
        // Resumes from the file's real length, not the saved count, so bytes written before a
        // crash count. Example: 1,000 bytes on disk sends "Range: bytes=1000-".
        long from = file != null && file.exists() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(url);
        if (from > 0) {
            request.header("Range", "bytes=" + from + "-");
        }
        Call current = manager.client().newCall(request.build());
        // The call is stored only if this thread is still current, so pause can cancel it;
        // otherwise it is never executed.
        synchronized (this) {
            if (id != generation) {
                return;
            }
            call = current;
        }
        try (Response response = current.execute()) {
            if (!response.isSuccessful()) {
                if (response.code() == 416 && from > 0) {
                    // the file on disk already holds every byte the server has
                    downloadedBytes = from;
                    totalBytes = from;
                    end(id, DownloadState.FINISH, DownloadError.NONE);
                    return;
                }
                // a missing page means the link is wrong; other answers are the server's failure
                boolean notFound = response.code() >= 400 && response.code() < 500;
                // Example: a 404 or 403 ends as PAUSE_ERROR_URL_INVALID with URL_INVALID, a 500 or
                // 503 as PAUSE_ERROR with HTTP_ERROR.
                end(id, notFound ? DownloadState.PAUSE_ERROR_URL_INVALID : DownloadState.PAUSE_ERROR,
                        notFound ? DownloadError.URL_INVALID : DownloadError.HTTP_ERROR);
                return;
            }
            // Only 206 continues the file. A 200 means the server ignored the Range and sends
            // everything, so from drops to 0 and the file is rewritten from its start.
            boolean append = response.code() == 206;
            if (!append) {
                from = 0;
            }
            ResponseBody body = response.body();
            long length = body.contentLength();
            // Content-Length counts only the part sent, so the bytes on disk are added: 1,000 held
            // plus 4,000 sent gives 5,000. A length of -1 keeps the total unknown.
            totalBytes = length < 0 ? -1 : from + length;
            // On the first run the name comes from the task info or else from the URL and headers;
            // newFile makes a unique file, and filePath stays fixed from then on.
            if (file == null) {
                String name = info.fileName != null ? info.fileName : FileNameUtils.resolveFileName(info.url, null,
                        response.header("Content-Disposition"), response.header("Content-Type"), true);
                file = manager.newFile(name);
                filePath = file.getPath();
            }
            downloadedBytes = from;
            synchronized (this) {
                if (id != generation) {
                    return;
                }
                setState(DownloadState.RECEIVING, DownloadError.NONE);
            }
            receive(id, body.byteStream(), file, append);
        }
    }

    private void receive(int id, InputStream in, File file, boolean append) throws IOException {
        byte[] buffer = new byte[8192];
        long unreported = 0;
        long lastReport = System.nanoTime();
        try (OutputStream out = new FileOutputStream(file, append)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                downloadedBytes += read;
                unreported += read;
                // Reports the bytes gathered since the last report, not the running total, so
                // listeners sum the calls.
                if (System.nanoTime() - lastReport >= PROGRESS_INTERVAL_NS) {
                    progress(unreported);
                    unreported = 0;
                    lastReport = System.nanoTime();
                }
                // A stale thread returns here: the file closes, and neither the last report nor
                // FINISH follows.
                if (!isCurrent(id)) {
                    return;
                }
            }
        }
        progress(unreported);
        if (totalBytes < 0) {
            // Without a Content-Length the size is known only now, as the bytes received.
            totalBytes = downloadedBytes;
        }
        end(id, DownloadState.FINISH, DownloadError.NONE);
    }

    private synchronized void end(int id, DownloadState newState, DownloadError newError) {
        if (id == generation) {
            setState(newState, newError);
        }
    }

    private void progress(long addSize) {
        if (listener != null) {
            listener.onProgress(this, addSize);
        }
        manager.onTaskProgress(this);
    }

    /**
     * Every caller holds this task's lock, so state and error change together; listeners and the
     * manager run on the thread making the change.
     */
    private void setState(DownloadState newState, DownloadError newError) {
        state = newState;
        error = newError;
        if (listener != null) {
            listener.onStateChanged(this, newState, newError);
        }
        manager.onTaskStateChanged(this);
    }

    JSONObject toJson() throws JSONException {
        // A null value such as a missing fileName makes JSONObject.put drop the key, and
        // optString's null default reads it back as null.
        return new JSONObject().put("url", info.url).put("fileName", info.fileName).put("pageUrl", info.pageUrl)
                .put("type", info.downloadType.name()).put("tsid", info.tsid).put("chapter", info.chapter)
                .put("visible", info.visibleInList).put("notify", info.notifyOnComplete).put("path", filePath)
                .put("state", state.name()).put("error", error.name()).put("downloaded", downloadedBytes)
                .put("total", totalBytes).put("mobile", mobileNetworkAllowed);
    }

    static DownloadTaskInfo infoFromJson(JSONObject json) {
        DownloadTaskInfo info = new DownloadTaskInfo();
        info.url = json.optString("url", null);
        info.fileName = json.optString("fileName", null);
        info.pageUrl = json.optString("pageUrl", null);
        // A missing type becomes FILE; an unknown name makes valueOf throw
        // IllegalArgumentException, which the manager's start catches for that entry alone.
        info.downloadType = DownloadType.valueOf(json.optString("type", DownloadType.FILE.name()));
        info.tsid = json.optLong("tsid", -1);
        info.chapter = json.optString("chapter", null);
        info.visibleInList = json.optBoolean("visible", true);
        info.notifyOnComplete = json.optBoolean("notify", true);
        return info;
    }

    /** Takes back the saved progress; a download cut off by the app's end stands paused. */
    void restore(JSONObject json) {
        filePath = json.optString("path", null);
        DownloadState saved = DownloadState.valueOf(json.optString("state", DownloadState.NOT_STARTED.name()));
        // With a saved error of NONE, a later resume(false) leaves the task for the user to
        // restart.
        state = saved.isRunning() ? DownloadState.PAUSE : saved;
        error = DownloadError.valueOf(json.optString("error", DownloadError.NONE.name()));
        downloadedBytes = json.optLong("downloaded", 0);
        totalBytes = json.optLong("total", -1);
        mobileNetworkAllowed = json.optBoolean("mobile", true);
    }

    @Override
    public String toString() {
        return "AbsDownloadTask{" + info.url + ", " + state + ", " + downloadedBytes + "/" + totalBytes + "}";
    }
}
