// Stand-in for the ad SDK's app-log agent: logs each call with its arguments, nothing more.
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public class TeaAgent {
	private static final String TAG = "TeaAgent";

	public static void init(TeaConfig config) {
		Log.i(TAG, "init " + config);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume " + context);
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause " + context);
	}

	public static void setUserUniqueID(String id) {
		Log.i(TAG, "setUserUniqueID " + id);
	}
}
