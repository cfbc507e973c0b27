/*
 * Mirrors activity lifecycle events into the static state of AppUtils. Created activities join its
 * list and destroyed ones leave it, and each created, started or resumed activity becomes the
 * current one. A started-minus-stopped count drives the foreground and background callbacks.
 */
package com.xiaomi.librasdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class ActivityTracker implements Application.ActivityLifecycleCallbacks  {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppUtils.activities.add(activity);
        AppUtils.setCurrentActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        AppUtils.setCurrentActivity(activity);
        AppUtils.foregroundCount++;
        // front
        if (AppUtils.foregroundCount == 1 && AppUtils.listener != null) {
            AppUtils.listener.onForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppUtils.setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        AppUtils.foregroundCount--;
        // back
        if (AppUtils.foregroundCount == 0 && AppUtils.listener != null) {
            AppUtils.listener.onBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AppUtils.activities.remove(activity);
    }
}
