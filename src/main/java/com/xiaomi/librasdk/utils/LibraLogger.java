package com.xiaomi.librasdk.utils;

import android.util.Log;

/**
 * Logger that only writes to the Android log while it is enabled.
 */
public class LibraLogger {
    /**
     * This is a process-wide switch shared by every caller, and it is off by default.
     */
    private static boolean enabled = false;

    /**
     * You can call this method to activate the LibraLogger. The default setting of the LibraLogger would be false.
     * @param enable true if you want to log
     */
    public static void setEnabled(boolean enable) {
        // Takes effect for all later calls from any class.
        enabled = enable;
    }

    private LibraLogger() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    private static boolean isEnabled() {
        return enabled;
    }

    /**
     * Used to send a verbose log message.
     *
     * @param tag log tag
     * @param msg message
     */
    public static void verbose(String tag, String msg) {
        // While logging is disabled the message is dropped, not buffered. Callers still pay for
        // building the msg string before the call.
        if (isEnabled()) {
            Log.v(tag, msg);
        }
    }

    /**
     * Used to send a verbose log message.
     *
     * @param tag log tag
     * @param msg message
     * @param tr  throwable
     */
    public static void verbose(String tag, String msg, Throwable tr) {
        if (isEnabled()) {
            Log.v(tag, msg, tr);
        }
    }

    /**
     * Used to send an info log message.
     *
     * @param tag log tag
     * @param msg message
     */
    public static void info(String tag, String msg) {
        if (isEnabled()) {
            Log.i(tag, msg);
        }
    }

    /**
     * Used to send an info log message.
     *
     * @param tag log tag
     * @param msg message
     * @param tr  throwable
     */
    public static void info(String tag, String msg, Throwable tr) {
        if (isEnabled()) {
            Log.i(tag, msg, tr);
        }
    }

    /**
     * Used to send a debug log message.
     *
     * @param tag log tag
     * @param msg message
     */
    public static void debug(String tag, String msg) {
        if (isEnabled()) {
            Log.d(tag, msg);
        }
    }

    /**
     * Used to send a debug log message.
     *
     * @param tag log tag
     * @param msg message
     * @param tr  throwable
     */
    public static void debug(String tag, String msg, Throwable tr) {
        if (isEnabled()) {
            Log.d(tag, msg, tr);
        }
    }

    /**
     * Used to send an error log message.
     *
     * @param tag log tag
     * @param msg message
     */
    public static void error(String tag, String msg) {
        // Errors are suppressed too when logging is off, so nothing reaches the Android log at any
        // level.
        if (isEnabled()) {
            Log.e(tag, msg);
        }
    }

    /**
     * Used to send an error log message.
     *
     * @param tag log tag
     * @param msg message
     * @param tr  throwable
     */
    public static void error(String tag, String msg, Throwable tr) {
        if (isEnabled()) {
            Log.e(tag, msg, tr);
        }
    }

    /**
     * Used to send an warn log message.
     *
     * @param tag log tag
     * @param msg message
     */
    public static void warn(String tag, String msg) {
        if (isEnabled()) {
            Log.w(tag, msg);
        }
    }

    /**
     * Used to send an warn log message.
     *
     * @param tag log tag
     * @param msg message
     * @param tr  throwable
     */
    public static void warn(String tag, String msg, Throwable tr) {
        if (isEnabled()) {
            Log.w(tag, msg, tr);
        }
    }
}
