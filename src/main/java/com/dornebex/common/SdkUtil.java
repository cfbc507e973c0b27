/*
 * Static helpers for the order flow: an info log under one tag, and a single shared progress
 * dialog that show replaces and dismiss clears.
 */
package com.dornebex.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

public class SdkUtil {

	private static final String TAG = "dornebex";

	private static ProgressDialog dialog;

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	/**
	 * Shows a progress dialog; call on the main thread.
	 */
	public static void show(Activity activity, String msg) {
		// Dismissing first keeps at most one dialog open.
		dismiss();
		dialog = ProgressDialog.show(activity, null, msg);
	}

	public static void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Cleared even when the dialog is no longer showing, so a stale one is dropped.
		dialog = null;
	}
}
