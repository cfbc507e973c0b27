/*
 * Starts the SDK's open flow from an activity once location and phone-state permissions have been
 * dealt with. onCreate checks the three permissions on API 23 and later, and either asks for them
 * or goes straight to requestInfo. onRequestPermissionsResult resumes the flow when the system
 * answers. requestInfo runs its work only once per process, guarded by a static flag. That work is
 * posted to the main thread: it fills the device id and hardware serial into the sender's meta
 * bean and then calls LibraSDKImpl.onOpen.
 */
package com.xiaomi.librasdk.libraSDK;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.xiaomi.librasdk.info.DeviceUtils;
import com.xiaomi.librasdk.utils.ContextHolder;

/**
 * collect startup mes
 */

public class LibraCycle {

	private static final String TAG = "LibraCycle";

	/*this is for open interface ,when this variable is true ,will not invoke open interface again*/
	private static boolean isCalledOpen;
	/**
	 * Request code passed to requestPermissions; onRequestPermissionsResult continues only when it
	 * gets this value back.
	 */
	private static final int REQUEST_DANGEROUS_PERMISSION = 1210;

	/*prevent from construct*/
	private LibraCycle() {

	}

	public static void onCreate(final Activity context) {

		boolean requestPermission = false;

		if (Build.VERSION.SDK_INT >= 23) {
			// If any one of the three permissions is missing, all three are requested together.
			if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
					|| context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
					|| context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				requestPermission = true;

			}
		}

		if (requestPermission) {
			String[] needPermissionList = new String[] {
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.READ_PHONE_STATE};
			context.requestPermissions(needPermissionList, REQUEST_DANGEROUS_PERMISSION);
		} else {
			requestInfo();
		}
	}


	public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		try {
			// Continues whether or not the permissions were granted; only an empty result array
			// stops the flow here.
			if (requestCode == REQUEST_DANGEROUS_PERMISSION && grantResults.length > 0) {
				requestInfo();
			}
		} catch (Exception e) {
			Log.w(TAG, "onRequestPermissionsResult: ", e);
		}
	}


	/**
	 * Request basic info. It must be called after the required permission is granted.
	 */
	private static void requestInfo(){
		// The flag is set before the work is posted and is never reset, so any later call only
		// logs an error.
		if (!isCalledOpen) {
			isCalledOpen = true;
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					LibraDataSender.getInstance().getMetaEncryptBean().setDeviceId(DeviceUtils.getDeviceId(ContextHolder.getContext()));
					LibraDataSender.getInstance().getMetaEncryptBean().setHardwareSerial(DeviceUtils.getHardwareSerial(ContextHolder.getContext()));
					LibraSDKImpl.onOpen();
				}
			});

		} else {
			Log.e(LibraConstrains.TAG, "You can't call LibraCycle.onCreate() method many times");
		}
	}
}
