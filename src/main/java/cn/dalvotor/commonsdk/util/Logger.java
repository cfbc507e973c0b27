package cn.dalvotor.commonsdk.util;

import android.util.Log;

/**
 * Debug log of the common SDK; silent until the game's init info turns debug on.
 */
public class Logger {

    public static final String TAG = "commonsdk";

    private static boolean debug = false;

    public static void setDebug(boolean debug) {
        Logger.debug = debug;
    }

    public static void d(String msg) {
        d(msg, TAG);
    }

    public static void d(String msg, String tag) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
