/*
 * Keeps process-wide state for the SDK utilities. init stores the Application and registers an
 * ActivityTracker, which then keeps the activity list, current activity and foreground count held
 * here up to date. getApplication throws until init has run.
 */
package com.xiaomi.librasdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public final class AppUtils {
    @SuppressLint("StaticFieldLeak")
    private static Application application;
    static List<Activity> activities = new LinkedList<>();
    static ForegroundListener listener;
    static int foregroundCount = 0;
    /**
     * Held weakly, so remembering the current activity does not by itself keep that activity in
     * memory.
     */
    static WeakReference<Activity> currentActivity;
    private static Application.ActivityLifecycleCallbacks callbacks =  new ActivityTracker();

    private AppUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void init(@NonNull final Application application) {
        AppUtils.application = application;
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public static void setForegroundListener(ForegroundListener frontListener) {
        listener = frontListener;
    }

    static void setCurrentActivity(Activity activity) {
        // Replaces the reference only when none exists or it holds a different activity. A cleared
        // reference returns null from get(), which never equals a real activity, so it is replaced
        // too.
        if (currentActivity == null || !activity.equals(currentActivity.get())) {
            currentActivity = new WeakReference<>(activity);
        }
    }

    public static Application getApplication() {
        if (application == null) {
            throw new NullPointerException("u should init first");
        }
        return application;
    }

    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }
}
