/*
 * Static wrappers over android.util.Log that log whatever Logger's debug switch says. log and info
 * both write at info level, and logException writes the whole stack trace at error level.
 */
package cn.dalvotor.commonsdk.util;

import android.util.Log;

/**
 * Tagged log of the reporter and the adverts; every level goes to the Android log.
 */
public class Logger2 {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logException(String tag, Throwable e) {
        Log.e(tag, ExceptionUtil.getStackTraceString(e));
    }

    public static void logException(Throwable e) {
        // With no tag given, falls back to Logger's "commonsdk" tag.
        logException(Logger.TAG, e);
    }
}
