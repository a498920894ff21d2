package com.alterel.base.crash;

import android.content.Context;

import java.io.File;
import java.util.Enumeration;
import java.util.concurrent.TimeoutException;
import java.util.zip.ZipFile;

/**
 * Which extra facts a crash dump needs, by the kind of throwable along its cause chain:
 * the stacks of all threads when the fault lies with other threads (a thread that could not be
 * started, a watchdog or finalizer time-out); the runtime and dex state when classes or native
 * libraries failed to load; the log when the crash has no frame outside the platform's own code.
 */
class CrashTypeChecker {
    private static final String[] PLATFORM_PREFIXES = {
        "java.", "javax.", "sun.", "jdk.", "dalvik.", "libcore.", "android.", "com.android.", "org.apache.harmony."
    };

    /** Counts the app's dex files for RuntimeInfo: in the APK, loaded, and in multidex's folder. */
    static void init(Context context) {
        try {
            ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir);
            int count = 0;
            for (Enumeration<?> e = apk.entries(); e.hasMoreElements(); ) {
                String name = e.nextElement().toString();
                if (name.startsWith("classes") && name.endsWith(".dex")) {
                    count++;
                }
            }
            apk.close();
            RuntimeInfo.dexCount = count;
        } catch (Exception e) {
            RuntimeInfo.dexCount = -1;
        }
        // a dex class loader names each of its elements as: zip file "..." or dex file "..."
        String loader = String.valueOf(context.getClassLoader());
        RuntimeInfo.loadedDexCount = loader.split("(zip|dex) file \"", -1).length - 1;
        String[] secondary = new File(context.getApplicationInfo().dataDir, "code_cache/secondary-dexes").list();
        RuntimeInfo.secondaryDexCount = secondary == null ? 0 : secondary.length;
    }

    static boolean needsAllThreadTraces(Throwable ex) {
        for (Throwable t = ex; t != null; t = t.getCause()) {
            if (t instanceof TimeoutException
                    || (t instanceof OutOfMemoryError && String.valueOf(t.getMessage()).contains("pthread_create"))) {
                return true;
            }
        }
        return false;
    }

    static boolean needsRuntimeInfo(Throwable ex) {
        for (Throwable t = ex; t != null; t = t.getCause()) {
            if (t instanceof LinkageError || t instanceof ClassNotFoundException) {
                return true;
            }
        }
        return false;
    }

    static boolean needsLogcat(Throwable ex) {
        for (Throwable t = ex; t != null; t = t.getCause()) {
            for (StackTraceElement e : t.getStackTrace()) {
                if (!isPlatformClass(e.getClassName())) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean isPlatformClass(String className) {
        for (String prefix : PLATFORM_PREFIXES) {
            if (className.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
