package cn.dalvotor.commonsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the app's settings from the manifest's meta-data.
 */
public class PhoneInfoUtil {

    public static final String META_MI_APPID = "dalvotor_mi_appid";
    public static final String META_MI_APPKEY = "dalvotor_mi_appkey";

    private static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? new Bundle() : info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.logException(e);
            return new Bundle();
        }
    }

    /**
     * The value as text, whatever type aapt gave it; null when it is missing.
     */
    public static String getMetaString(Context context, String key) {
        Object value = getMetaData(context).get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * 0 when the value is missing or not a number.
     */
    public static int getMetaInt(Context context, String key) {
        try {
            return Integer.parseInt(getMetaString(context, key).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The platform's app id and app key, or null when either is missing.
     */
    public static String[] getKeyIdMi(Context context) {
        String appId = getMetaString(context, META_MI_APPID);
        String appKey = getMetaString(context, META_MI_APPKEY);
        if (appId == null || appKey == null) {
            return null;
        }
        return new String[]{appId, appKey};
    }

    public static String getGameName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
