package com.alterel.base.crash;

import android.util.Log;

import com.alterel.base.crash.util.net.CrashUploader;
import com.alterel.base.crash.util.system.ConflictCommons;
import com.drarivik.base.task.TaskExecutor;
import com.drarivik.base.utils.ServerSetting;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends the saved crash files to the crash server, one serial queue in the background: each file
 * of the dump, minidump, anr and app_anrlogs folders is posted to its URL and deleted once the
 * server took it. When an upload fails (CrashUploader records it), the files are sent once more
 * by the server's address instead of its name.
 */
public class CrashReportService {
    private static final String QUEUE = "crash_upload";
    private static volatile boolean uploadFailed = false;

    public static void startUpload() {
        TaskExecutor.execute(TaskExecutor.createTask(new Runnable() {
            @Override
            public void run() {
                uploadAll(false);
            }
        }, QUEUE));
    }

    public static void handleUploadFailure() {
        TaskExecutor.execute(TaskExecutor.createTask(new Runnable() {
            @Override
            public void run() {
                uploadAll(true);
            }
        }, QUEUE));
    }

    static void uploadAll(boolean useIp) {
        MyCrashHandler handler = MyCrashHandler.getInstance();
        upload(handler.listCrashFiles(handler.getDumpDir(), "crash_"), ConflictCommons.getPostCrashLogUrl(useIp));
        upload(handler.listCrashFiles(MyCrashHandler.getMinidumpDir(), ""), ConflictCommons.getPostMiniDumpUrl(useIp));
        upload(handler.listCrashFiles(MyCrashHandler.getAnrDir(), "anr_"), ConflictCommons.getPostANRDumpUrl(useIp));
        upload(handler.listCrashFiles(MyCrashHandler.getAnrLogsDir(), ""), ConflictCommons.getPostAppAnrLogUrl(useIp));
    }

    private static void upload(File[] files, String url) {
        if (files == null || url == null) {
            return;
        }
        for (File file : files) {
            if (file.exists() && CrashUploader.upload(file.getName(), url, file)) {
                file.delete();
            }
        }
    }

    /** A GET of the given crash server URL (the dump key queries); the answer is not used. */
    public static void sendRequest(String url) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(ServerSetting.apply(url)).openConnection();
            try {
                con.setConnectTimeout(10000);
                con.setReadTimeout(10000);
                InputStream in = con.getInputStream();
                try {
                    while (in.read() != -1) {
                    }
                } finally {
                    in.close();
                }
            } finally {
                con.disconnect();
            }
        } catch (Exception e) {
            Log.v("crash_sdk", "query failed " + e);
        }
    }

    public static boolean isUploadFailed() {
        return uploadFailed;
    }

    public static void setUploadFailed(boolean failed) {
        uploadFailed = failed;
    }
}
