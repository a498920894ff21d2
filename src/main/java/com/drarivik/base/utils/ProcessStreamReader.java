/*
 * Drains one stream of a child process on its own thread. For the stream labelled INPUT, it saves
 * the collected text as the MIUI version name in BrowserSettings. getMiuiVersionName starts one
 * reader for stdout and one for stderr. Only the label decides whether the text is stored; readers
 * with other labels read and discard it.
 */
package com.drarivik.base.utils;

import android.text.TextUtils;

import com.drarivik.browser.model.impl.BrowserSettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

class ProcessStreamReader extends Thread {
    private InputStream stream;
    private String label;

    public ProcessStreamReader(InputStream stream, String label) {
        this.stream = stream;
        this.label = label;
    }

    @Override
    public void run() {
        String line = "";
        BufferedReader breader = null;
        try {
            breader = new BufferedReader(new InputStreamReader(this.stream),
                    1024);
            StringBuilder builder = new StringBuilder();
            // Lines are joined with no separator, so two output lines "V8" and "x" become "V8x".
            while ((line = breader.readLine()) != null) {
                builder.append(line);
            }
            line = builder.toString();
            breader.close();
        } catch (IOException e) {
            Logger.error("DeviceUtils", "Unable to read sysprop ", label + e);
            line = "UNKNOWN";
        } finally {
            if (breader != null) {
                try {
                    breader.close();
                } catch (IOException e) {
                    Logger.error("DeviceUtils",
                            "Exception while closing InputStream", label + e);
                }
            }
            // An empty read and a read error both end as "UNKNOWN", so the stored name is never
            // empty and later lookups use the cache instead of running getprop again.
            if (TextUtils.isEmpty(line)) {
                line = "UNKNOWN";
            }
            if (label.equals("INPUT")) {
                Logger.debug("DeviceUtils", "setSystemProperty line:" + line);
                BrowserSettings.getInstance().setMiuiVersionName(line);
            }
        }
    }
}
