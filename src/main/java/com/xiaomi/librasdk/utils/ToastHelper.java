/*
 * Sends toast requests to the main thread. Each show call posts a ShowResToastTask or
 * ShowTextToastTask to a Handler bound to the main Looper, and those tasks create or update the
 * Toast kept in the toast field.
 */
package com.xiaomi.librasdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastHelper {
    private static volatile ToastHelper instance;

    Toast toast = null;
    protected Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Double-checked locking creates one instance. The volatile field makes other threads see it
     * fully constructed.
     */
    public static ToastHelper getInstance() {
        if (instance == null) {
            synchronized (ToastHelper.class) {
                if (instance == null) {
                    instance = new ToastHelper();
                }
            }
        }
        return instance;
    }

    public static void show(@StringRes int resId) {
        show(resId, Toast.LENGTH_SHORT);
    }

    public static void show(@StringRes int resId, int duration) {
        ToastHelper.getInstance().handler.post(new ShowResToastTask(resId, duration));
    }

    public static void show(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(String text, int duration) {
        // Null or empty text is dropped without posting anything.
        if (!TextUtils.isEmpty(text)) {
            ToastHelper.getInstance().handler.post(new ShowTextToastTask(text, duration));
        }
    }
}
