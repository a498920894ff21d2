/*
 * Appends a marked logcat section to a report writer. Any failure is written into the report as a
 * line, and a second failure is ignored, so write never throws.
 */
package com.drarivik.base.core;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Writer;

/** Writes this process's recent log lines (logcat -d) into a crash report. */
public class LogWriter {
    private static final int MAX_LINES = 500;

    public static void write(Writer writer) {
        try {
            writer.write("\n----logcat----\n");
            // -d dumps and exits, so the read loop ends. -t keeps only the last 500 lines, and
            // --pid keeps only this process's lines.
            Process p = Runtime.getRuntime().exec(new String[] { "logcat", "-d", "-t", String.valueOf(MAX_LINES),
                    "--pid=" + android.os.Process.myPid() });
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            for (String line; (line = in.readLine()) != null; ) {
                writer.write(line);
                writer.write('\n');
            }
            in.close();
        } catch (Exception e) {
            try {
                writer.write("logcat unavailable: " + e + "\n");
            } catch (Exception ignored) {
            }
        }
    }
}
