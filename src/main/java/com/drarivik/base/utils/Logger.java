/*
 * Every public method maps to one priority and funnels into print. print drops the message when
 * its priority is below logPriority, appends the throwable's stack trace when one is given, and
 * uses DEFAULT_TAG for a null or empty tag. Varargs variants first pass through format. For d,
 * debug, w, warn, e and error, a Throwable passed as the third argument selects the fixed-arity
 * (tag, msg, Throwable) overload over the varargs one, so its stack trace is logged instead of it
 * being used as a format argument.
 */
package com.drarivik.base.utils;

import android.util.Log;

/**
 * The app's log: every call goes to android.util.Log under its tag. Messages below
 * {@link #getLogPriority()} are dropped; format variants build the message with String.format.
 */
public class Logger {
    private static final String DEFAULT_TAG = "KBrowser";
    /**
     * This is INFO and nothing in this class changes it. So VERBOSE and DEBUG calls (log, v, d,
     * debug and the format helpers) are dropped, and isDebug returns false.
     */
    private static int logPriority = Log.INFO;

    public static int getLogPriority() {
        return logPriority;
    }

    public static boolean isDebug() {
        return logPriority <= Log.DEBUG;
    }

    private static void print(int priority, String tag, String msg, Throwable t) {
        // Android's priorities rise from VERBOSE (2) through DEBUG (3), INFO (4) and WARN (5) to
        // ERROR (6). With the default INFO, a DEBUG message has 3 < 4 and returns here.
        if (priority < logPriority) {
            return;
        }
        // String.valueOf turns a null message into the text "null" instead of failing.
        String text = String.valueOf(msg);
        if (t != null) {
            text = text + '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, tag == null || tag.isEmpty() ? DEFAULT_TAG : tag, text);
    }

    private static String format(String format, Object... args) {
        // With no arguments the text is returned as it is, so a lone "%" in a plain message cannot
        // break it.
        if (format == null || args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }

    public static void log(String msg) {
        print(Log.DEBUG, DEFAULT_TAG, msg, null);
    }

    public static void log(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void v(String tag, String msg) {
        print(Log.VERBOSE, tag, msg, null);
    }

    public static void verbose(String tag, String msg, Object... args) {
        print(Log.VERBOSE, tag, format(msg, args), null);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String msg, Object... args) {
        print(Log.DEBUG, tag, format(msg, args), null);
    }

    public static void d(String tag, String msg, Throwable t) {
        print(Log.DEBUG, tag, msg, t);
    }

    public static void debug(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable t) {
        print(Log.DEBUG, tag, msg, t);
    }

    public static void debug(String tag, String msg, Object... args) {
        print(Log.DEBUG, tag, format(msg, args), null);
    }

    public static void debugFormat(String tag, String format, Object... args) {
        print(Log.DEBUG, tag, format(format, args), null);
    }

    public static void logFormat(String tag, String format, Object... args) {
        print(Log.DEBUG, tag, format(format, args), null);
    }

    public static void logWithArgs(String tag, String format, Object... args) {
        print(Log.DEBUG, tag, format(format, args), null);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg, Object... args) {
        print(Log.INFO, tag, format(msg, args), null);
    }

    public static void info(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, String msg, Object... args) {
        print(Log.INFO, tag, format(msg, args), null);
    }

    public static void w(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Object... args) {
        print(Log.WARN, tag, format(msg, args), null);
    }

    public static void w(String tag, String msg, Throwable t) {
        print(Log.WARN, tag, msg, t);
    }

    public static void warn(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable t) {
        print(Log.WARN, tag, msg, t);
    }

    public static void warn(String tag, String msg, Object... args) {
        print(Log.WARN, tag, format(msg, args), null);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Object... args) {
        print(Log.ERROR, tag, format(msg, args), null);
    }

    public static void e(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, t);
    }

    public static void error(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, t);
    }

    public static void error(String tag, String msg, Object... args) {
        print(Log.ERROR, tag, format(msg, args), null);
    }

    /**
     * This behaves like error(tag, msg, t): ERROR priority with the stack trace appended.
     */
    public static void logException(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, t);
    }
}
