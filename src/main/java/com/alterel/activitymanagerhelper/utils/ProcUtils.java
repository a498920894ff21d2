/*
 * Reads single fields of a process from its proc-style directory through FileUtils.read. Each
 * getter appends an entry name to path, so path must end with a separator. None of them throws on
 * unparsable content; each falls back to a fixed default instead.
 */
package com.alterel.activitymanagerhelper.utils;

import java.io.IOException;

public final class ProcUtils {

    /**
     * This is a regex for a run of whitespace, used to split the tab-separated Uid line.
     */
    public static final String SPACE = "\\s+";
    public static final String COLON = ":";
    public static final String LINE_SEPARATOR = "line.separator";

    /**
     * 获取进程命令名
     *
     * @param path
     * @return
     * @throws IOException
     */
    public static String getCmdline(String path) throws IOException {
        String cmdline = FileUtils.read(path + "cmdline");
        // Arguments in cmdline are NUL-separated, so element 0 is the command. Empty content gives
        // "" because split returns [""].
        return cmdline.split("\0")[0];
    }

    /**
     * 获取进程oom_adj值，解析失败时返回-32
     */
    public static int getOomAdj(String path) throws IOException {
        String value = FileUtils.read(path + "oom_adj");
        // -32 is returned for empty or non-numeric content.
        int defValue = -32;
        try {
            defValue = Integer.parseInt(value);
        } catch (NumberFormatException e) {
        }
        return defValue;
    }

    public static int getPPid(String path) throws IOException {
        int defValue = 1;
        String line = FileUtils.read(path + "status");
        // status is split into lines and scanned for the first line containing "PPid:". If no such
        // line parses, 1 is returned.
        String[] info = line.split(System.getProperty(LINE_SEPARATOR));
        for (String i : info) {
            if (i.contains("PPid:")) {
                String[] tmp = i.split(COLON);
                // A line such as "PPid:\t123" splits into ["PPid", "\t123"], and the trimmed
                // second part gives 123.
                if (tmp.length == 2) {
                    try {
                        defValue = Integer.parseInt(tmp[1].trim());
                    } catch (NumberFormatException e) {
                        defValue = 1;
                    }
                    break;
                }
            }
        }
        return defValue;
    }

    public static int getUid(String path) throws IOException {
        int defValue = 0;
        String line = FileUtils.read(path + "status");
        String[] info = line.split(System.getProperty(LINE_SEPARATOR));
        String[] tmp = null;
        for (String i : info) {
            if (i.contains("Uid:")) {
                try {
                    // "Uid:\t1000\t1000\t1000\t1000" splits into five parts, and tmp[1] is the
                    // first uid, 1000.
                    tmp = i.split(SPACE);
                } catch (StringIndexOutOfBoundsException boe) {
                }

                // A Uid line without a value is skipped and the scan continues. The default 0
                // stays if nothing parses.
                if (tmp != null && tmp.length >= 2) {
                    try {
                        defValue = Integer.parseInt(tmp[1]);
                    } catch (NumberFormatException e) {
                        defValue = 0;
                    }
                    break;
                }
            }
        }
        return defValue;
    }
}
