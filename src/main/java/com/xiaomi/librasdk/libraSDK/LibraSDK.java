/*
 * Public, static entry point for the SDK: each static method forwards its arguments unchanged to
 * LibraSDKImpl, which does the actual work. Initialization, getMetaInfo and the log and sandbox
 * switches forward directly, so their exceptions reach the caller. setChannelInfo and each event
 * method catch any Exception and only log it, so a failing event call returns normally and the
 * caller cannot tell that it failed.
 */
package com.xiaomi.librasdk.libraSDK;

import android.app.Application;
import android.support.annotation.NonNull;
import android.util.Log;

/**
 * Stateless apart from TAG, which marks the log lines written when a wrapped call throws.
 */
public class LibraSDK {
    private static final String TAG = "LibraSDK";

    /**
     * Initializes the SDK.
     */
    public static void initLibraSDK(@NonNull String appId, @NonNull String channel, @NonNull Application application) {
        // Not wrapped, so an exception from LibraSDKImpl during setup propagates to the caller.
        LibraSDKImpl.initLibraSDK(appId, channel, application);
    }

    /**
     * Get meta information.
     */
    public static String getMetaInfo() {
        // Returns whatever LibraSDKImpl produces, with no caching or checks here.
        return LibraSDKImpl.getMetaInfo();
    }

    /**
     * Set channel data
     */
    public static void setChannelInfo(String channelData) {
        try {
            // Failures here are logged at error level, unlike the event methods, which log at
            // warning level.
            LibraSDKImpl.setChannelInfo(channelData);
        } catch (Exception e) {
            Log.e(TAG, "setChannelInfo: ", e);
        }
    }

    /**
     * Switches logging on or off.
     */
    public static void setLogEnabled(boolean log) {
        // Forwards the flag directly, without exception handling.
        LibraSDKImpl.setLogEnabled(log);
    }

    /**
     * Whether to link to the test server.
     */
    public static void setSandboxEnabled(boolean sandbox) {
        LibraSDKImpl.setSandboxEnabled(sandbox);
    }

    /**
     * Add account registration information.
     */
    public static void onAccountCreate(@NonNull String userId, @NonNull String eventId, String authName, String organizationName, String productId, String language, String subEventId) {
        try {
            // The @NonNull markers on userId and eventId are annotations only; nothing here checks
            // them, so nulls reach LibraSDKImpl and any exception that results is caught below.
            LibraSDKImpl.onAccountCreate(userId, eventId, authName, organizationName, productId, language, subEventId);
        } catch (Exception e) {
            Log.w(TAG, "onAccountCreate: ", e);
        }
    }

    /**
     * Add account information.
     */
    public static void onAccountLogin(@NonNull String userId, @NonNull String eventId, String authName, String organizationName, String productId, String language, String subEventId) {
        try {
            LibraSDKImpl.onAccountLogin(userId, eventId, authName, organizationName, productId, language, subEventId);
        } catch (Exception e) {
            Log.w(TAG, "onAccountLogin: ", e);
        }
    }

    /**
     * Add start game information.
     */
    public static void onBattleBegin() {
        try {
            // Nothing is passed along, so the call itself is the whole event as far as this class
            // is concerned.
            LibraSDKImpl.onBattleBegin();
        } catch (Exception e) {
            Log.w(TAG, "onBattleBegin: ", e);
        }
    }

    /**
     * Add finish game information.
     */
    public static void onBattleFinish() {
        try {
            LibraSDKImpl.onBattleFinish();
        } catch (Exception e) {
            Log.w(TAG, "onBattleFinish: ", e);
        }
    }

    /**
     * Add recharge information.
     */
    public static void onRecharge(@NonNull String userId, @NonNull String roleId, @NonNull String eventId, String subEventId, @NonNull int value, @NonNull String currencyCode, @NonNull String currencyRate, String productId, String productName, String secondId, String secondName, @NonNull String authName, @NonNull String organizationName, @NonNull String language) {
        try {
            // All fourteen arguments are passed by position in declaration order, so any
            // reordering here must match LibraSDKImpl; value is an int amount and currencyRate a
            // string, both forwarded without conversion.
            LibraSDKImpl.onRecharge(userId, roleId, eventId, subEventId, value, currencyCode, currencyRate, productId, productName, secondId, secondName, authName, organizationName, language);
        } catch (Exception e) {
            Log.w(TAG, "onRecharge: ", e);
        }
    }

    /**
     * Add role registration information.
     */
    public static void onRoleCreate(@NonNull String userId, @NonNull String roleId, @NonNull String eventId, String subEventId, @NonNull int level, @NonNull String authName, @NonNull String organizationName, String productId, String productName, String secondId, String secondName) {
        try {
            // onRoleCreate, onRoleLevelUp and onRoleLogin share the same eleven-parameter list and
            // forward it in identical order.
            LibraSDKImpl.onRoleCreate(userId, roleId, eventId, subEventId, level, authName, organizationName, productId, productName, secondId, secondName);
        } catch (Exception e) {
            Log.w(TAG, "onRoleCreate: ", e);
        }
    }

    /**
     * Add upgrade information.
     */
    public static void onRoleLevelUp(@NonNull String userId, @NonNull String roleId, @NonNull String eventId, String subEventId, @NonNull int level, @NonNull String authName, @NonNull String organizationName, String productId, String productName, String secondId, String secondName) {
        try {
            LibraSDKImpl.onRoleLevelUp(userId, roleId, eventId, subEventId, level, authName, organizationName, productId, productName, secondId, secondName);
        } catch (Exception e) {
            Log.w(TAG, "onRoleLevelUp: ", e);
        }
    }

    /**
     * Add role information.
     */
    public static void onRoleLogin(@NonNull String userId, @NonNull String roleId, @NonNull String eventId, String subEventId, @NonNull int level, @NonNull String authName, @NonNull String organizationName, String productId, String productName, String secondId, String secondName) {
        try {
            LibraSDKImpl.onRoleLogin(userId, roleId, eventId, subEventId, level, authName, organizationName, productId, productName, secondId, secondName);
        } catch (Exception e) {
            Log.w(TAG, "onRoleLogin: ", e);
        }
    }

    /**
     * Private and empty so the class is used only through its static methods.
     */
    private LibraSDK() {

    }

}
