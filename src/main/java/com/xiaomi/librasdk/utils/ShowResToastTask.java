/*
 * Shows a string-resource toast through the single Toast kept in ToastHelper. Later messages
 * replace the text of that toast rather than stacking new ones.
 */
package com.xiaomi.librasdk.utils;

import android.widget.Toast;

final class ShowResToastTask implements Runnable {
    final int resId;
    final int duration;

    ShowResToastTask(int resId, int duration) {
        this.resId = resId;
        this.duration = duration;
    }

    @Override
    public void run() {
        // The first run creates the shared Toast; later runs update its text and duration.
        if (ToastHelper.getInstance().toast == null) {
            ToastHelper.getInstance().toast = Toast.makeText(AppUtils.getApplication(), resId, duration);
            ToastHelper.getInstance().toast.show();
            return;
        }
        ToastHelper.getInstance().toast.setText(resId);
        ToastHelper.getInstance().toast.setDuration(duration);
        ToastHelper.getInstance().toast.show();
    }
}
