package com.dornebex.util;

import android.app.Activity;

/**
 * Answer of a request, delivered on the activity's main thread. source names the request.
 */
public abstract class RequestCallback {

	private Activity activity;

	public RequestCallback(Activity activity, String source) {
		this.activity = activity;
	}

	public abstract void onSuccess(int code, String msg);

	public abstract void onError(int code, String msg);

	public void deliverSuccess(final int code, final String msg) {
		activity.runOnUiThread(() -> onSuccess(code, msg));
	}

	public void deliverError(final int code, final String msg) {
		activity.runOnUiThread(() -> onError(code, msg));
	}
}
