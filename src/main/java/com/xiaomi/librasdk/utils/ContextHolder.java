package com.xiaomi.librasdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Holds the application context, set once during SDK initialization.
 */
public final class ContextHolder {
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    private ContextHolder() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
