// Stand-in for the ad SDK's event reporter: logs each call with its arguments, nothing more.
package com.ss.android.common.lib;

import android.util.Log;

import org.json.JSONObject;

public class AppLogNewUtils {
	public static void onEventV3(String event, JSONObject params) {
		Log.i("AppLogNewUtils", "onEventV3 " + event + " " + params);
	}
}
