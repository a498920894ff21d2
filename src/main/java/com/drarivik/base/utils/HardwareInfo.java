package com.drarivik.base.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.drarivik.base.BaseManager;

import java.io.BufferedReader;
import java.io.FileReader;

/** Memory use, CPU cores and the top CPU frequency, for device reports. */
public class HardwareInfo {

    /** The share of memory in use, 0..1 (0 when unknown). */
    public static double getMemoryRatio() {
        ActivityManager am = (ActivityManager) BaseManager.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem <= 0 ? 0 : (double) (info.totalMem - info.availMem) / info.totalMem;
    }

    public static int getCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** The first core's top frequency in kHz, 0 when it cannot be read. */
    public static int getMaxFrequency() {
        try (BufferedReader in = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            return Integer.parseInt(in.readLine().trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
