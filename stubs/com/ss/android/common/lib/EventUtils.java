// Stand-in for the ad SDK's predefined events: logs each call with its arguments, nothing more.
package com.ss.android.common.lib;

import android.util.Log;

public class EventUtils {
	private static final String TAG = "EventUtils";

	public static void setRegister(String method, boolean success) {
		Log.i(TAG, "setRegister " + method + " " + success);
	}

	public static void setPurchase(String type, String name, String id, int num, String channel,
			String currency, boolean success, int amount) {
		Log.i(TAG, "setPurchase " + type + " " + name + " " + id + " " + num + " " + channel + " "
				+ currency + " " + success + " " + amount);
	}

	public static void setUpdateLevel(int level) {
		Log.i(TAG, "setUpdateLevel " + level);
	}
}
