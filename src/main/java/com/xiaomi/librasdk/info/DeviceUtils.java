package com.xiaomi.librasdk.info;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.xiaomi.librasdk.utils.AppUtils;

import java.io.File;
import java.util.TimeZone;

/**
 * Device and app facts for the meta data. Identifiers that need a permission come back as ""
 * when it is missing.
 */
public final class DeviceUtils {
    private static final String TAG = "DeviceUtils";
    /**
     * Version of this data SDK, reported as sdkVersion.
     */
    public static final String SDK_VERSION = "1.0.0";
    private static final String PLATFORM = "android";

    private DeviceUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Package info of the host app, or null when it cannot be read.
     */
    public static PackageInfo getPackageInfo() {
        try {
            Context context = AppUtils.getApplication();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            Log.w(TAG, "getPackageInfo: ", e);
            return null;
        }
    }

    public static String getPackageName() {
        return AppUtils.getApplication().getPackageName();
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getPlatform() {
        return PLATFORM;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCpuModel() {
        return Build.HARDWARE;
    }

    /**
     * True when an su binary is found in one of the usual places.
     */
    public static boolean isRooted() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/data/local/bin/su", "/data/local/xbin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static long getCurrentTimestamp() {
        return System.currentTimeMillis();
    }

    public static String getTimeZoneName() {
        return TimeZone.getDefault().getID();
    }

    /**
     * Total memory in bytes, as text, or "" when it cannot be read.
     */
    public static String getTotalMemory() {
        try {
            ActivityManager manager = (ActivityManager) AppUtils.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(memoryInfo);
            return String.valueOf(memoryInfo.totalMem);
        } catch (Exception e) {
            Log.w(TAG, "getTotalMemory: ", e);
            return "";
        }
    }

    public static String getAndroidId() {
        String androidId = Settings.Secure.getString(AppUtils.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * Build.SERIAL, which needs no permission (it reads "unknown" from Android 8).
     */
    @SuppressWarnings("deprecation")
    public static String getSerialNumber(Context context) {
        String serial = Build.SERIAL;
        return serial == null ? "" : serial;
    }

    /**
     * Build.getSerial() from Android 8, which needs READ_PHONE_STATE; "" without it.
     */
    @SuppressWarnings("deprecation")
    public static String getHardwareSerial(Context context) {
        try {
            String serial = Build.VERSION.SDK_INT >= 26 ? Build.getSerial() : Build.SERIAL;
            return serial == null ? "" : serial;
        } catch (SecurityException e) {
            Log.w(TAG, "getHardwareSerial: " + e.getMessage());
            return "";
        }
    }

    /**
     * TelephonyManager device id, which needs READ_PHONE_STATE; "" without it.
     */
    @SuppressWarnings("deprecation")
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = manager == null ? null : manager.getDeviceId();
            return deviceId == null ? "" : deviceId;
        } catch (SecurityException e) {
            Log.w(TAG, "getDeviceId: " + e.getMessage());
            return "";
        }
    }
}
