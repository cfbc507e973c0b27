// Stand-in for the ad-tracking SDK's CPA entry point: logs each call with its arguments, nothing more.
package com.tendcloud.appcpa;

import android.content.Context;
import android.util.Log;

/**
 * Each method here only logs; the real TalkingData SDK sends these calls to its tracking service.
 */
public class TalkingDataAppCpa {
	private static final String TAG = "TalkingDataAppCpa";

	public static void init(Context context, String appId, String channelId) {
		Log.i(TAG, "init " + context + " " + appId + " " + channelId);
	}

	public static void onRegister(String userId) {
		Log.i(TAG, "onRegister " + userId);
	}

	public static void onLogin(String userId) {
		Log.i(TAG, "onLogin " + userId);
	}

	public static void onPay(String userId, String orderId, int amount, String currency, String payType) {
		Log.i(TAG, "onPay " + userId + " " + orderId + " " + amount + " " + currency + " " + payType);
	}

	public static void onCreateRole(String roleId) {
		Log.i(TAG, "onCreateRole " + roleId);
	}
}
