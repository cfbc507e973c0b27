/*
 * Shows a text toast through the single Toast kept in ToastHelper, so a new message replaces the
 * current one instead of queuing another.
 */
package com.xiaomi.librasdk.utils;

import android.widget.Toast;

final class ShowTextToastTask implements Runnable {
    final String text;
    final int duration;

    ShowTextToastTask(String text, int duration) {
        this.text = text;
        this.duration = duration;
    }

    @Override
    public void run() {
        // The first run creates the shared Toast from the Application; later runs reuse it.
        if (ToastHelper.getInstance().toast == null) {
            ToastHelper.getInstance().toast = Toast.makeText(AppUtils.getApplication(), text, duration);
            ToastHelper.getInstance().toast.show();
            return;
        }
        ToastHelper.getInstance().toast.setText(text);
        ToastHelper.getInstance().toast.setDuration(duration);
        ToastHelper.getInstance().toast.show();
    }
}
