package com.alterel.base.crash;

import android.os.AsyncTask;

import java.io.File;

/**
 * Started when the handler is installed: makes the dump and temp folders, then sends the dumps
 * that an earlier run left (the process that crashed ended before its upload could), except in
 * a debuggable build.
 */
class DumpInitTask extends AsyncTask<Void, Void, Void> {
    private final MyCrashHandler handler;

    DumpInitTask(MyCrashHandler handler) {
        this.handler = handler;
    }

    @Override
    protected Void doInBackground(Void... params) {
        new File(handler.getDumpDir()).mkdirs();
        new File(handler.getTempDir()).mkdirs();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (!handler.isDebugMode()) {
            CrashReportService.startUpload();
        }
    }
}
