package com.xiaomi.librasdk.libraSDK;

import android.app.Application;
import android.util.Log;

import com.xiaomi.librasdk.info.ExtraInformation;
import com.xiaomi.librasdk.libraSDK.bean.ActionBean;
import com.xiaomi.librasdk.libraSDK.bean.ParamsBean;
import com.xiaomi.librasdk.libraSDK.bean.PersonasExtBean;
import com.xiaomi.librasdk.utils.AppUtils;
import com.xiaomi.librasdk.utils.ContextHolder;
import com.xiaomi.librasdk.utils.LibraChannelUtils;
import com.xiaomi.librasdk.utils.LibraFileUtils;
import com.xiaomi.librasdk.utils.LibraLogger;
import com.xiaomi.librasdk.utils.SessionStore;
import com.xiaomi.librasdk.utils.network.NetworkUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Implementation behind LibraSDK. Events are built here and handed to LibraDataCollect, which
 * stores and uploads them.
 */
final class LibraSDKImpl {
    private static final String TAG = LibraConstrains.TAG;

    /**
     * Seconds between two timer runs (heartbeat and personas); the first run comes after one
     * period. Read when initLibraSDK starts the timer.
     */
    static long heartbeatPeriod = 60;

    private static boolean isSandbox;
    private static LibraDataCollect collect;
    private static ScheduledExecutorService timer;

    private LibraSDKImpl() {

    }

    static void initLibraSDK(String appId, String channel, Application application) {
        AppUtils.init(application);
        ContextHolder.init(application);
        // The track must exist before LibraDataSender is first created, since it reads it.
        LibraFileUtils.createDirs(application);
        LibraFileUtils.saveTrackIfEmpty(application);
        SessionStore.setSessionId(ExtraInformation.generateUuid());
        LibraDataSender.getInstance().getMetaEncryptBean().setChannel(channel);
        collect = new LibraDataCollect(appId, isSandbox);

        LibraConfig.activeTime = System.currentTimeMillis();
        LibraConfig.isAppActive = true;
        AppUtils.setForegroundListener(new AppUtils.ForegroundListener() {
            @Override
            public void onForeground() {
                LibraConfig.activeTime = System.currentTimeMillis();
                LibraConfig.isAppActive = true;
            }

            @Override
            public void onBackground() {
                if (LibraConfig.isAppActive) {
                    LibraConfig.onlineTime += System.currentTimeMillis() - LibraConfig.activeTime;
                    LibraConfig.isAppActive = false;
                }
            }
        });

        if (LibraConfig.isLanuchTimerTask()) {
            startTimer();
        }
        LibraLogger.info(TAG, "init appId=" + appId + " sandbox=" + isSandbox);
    }

    private static void startTimer() {
        if (timer != null) {
            timer.shutdownNow();
        }
        timer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "LibraTimer");
                thread.setDaemon(true);
                return thread;
            }
        });
        timer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // An exception would cancel the schedule, so it is only logged.
                try {
                    if (isOn(LibraConstrains.INTERFACE_LIBRA_HEARTBEAT)) {
                        collect.sendHeartBeatMessage();
                    }
                    if (isOn(LibraConstrains.INTERFACE_LIBRA_PERSONAS)) {
                        sendPersonas();
                    }
                } catch (Exception e) {
                    Log.w(TAG, "timer: ", e);
                }
            }
        }, heartbeatPeriod, heartbeatPeriod, TimeUnit.SECONDS);
    }

    static void setSandboxEnabled(boolean sandbox) {
        isSandbox = sandbox;
        NetworkUtils.baseUrl = sandbox ? LibraConstrains.SANDBOXURL : LibraConstrains.NORMALURL;
    }

    static void setLogEnabled(boolean log) {
        LibraLogger.setEnabled(log);
    }

    static void setChannelInfo(String channelData) {
        String channel = LibraChannelUtils.convertChannelInfo(channelData);
        LibraFileUtils.saveChannel(AppUtils.getApplication(), channel);
        LibraDataSender.getInstance().getMetaEncryptBean().setChannel(channel);
    }

    static String getMetaInfo() {
        return collect.getMetaInfo().toString();
    }

    static void onOpen() {
        if (!isOn(LibraConstrains.INTERFACE_LIBRA_OPEN)) {
            return;
        }
        send(LibraConstrains.INTERFACE_LIBRA_OPEN, null);
    }

    static void onAccountCreate(String userId, String eventId, String authName, String organizationName, String productId, String language, String subEventId) {
        if (!isOn(LibraConstrains.INTERFACE_LIBRA_ACCOUNT_CREATE)) {
            return;
        }
        send(LibraConstrains.INTERFACE_LIBRA_ACCOUNT_CREATE, new ParamsBean(userId, eventId, organizationName, productId, null, null, null));
    }

    static void onAccountLogin(String userId, String eventId, String authName, String organizationName, String productId, String language, String subEventId) {
        if (!isOn(LibraConstrains.INTERFACE_LIBRA_ACCOUNT_LOGIN)) {
            return;
        }
        send(LibraConstrains.INTERFACE_LIBRA_ACCOUNT_LOGIN, new ParamsBean(userId, eventId, organizationName, productId, null, null, null));
    }

    static void onRoleCreate(String userId, String roleId, String eventId, String subEventId, int level, String authName, String organizationName, String productId, String productName, String secondId, String secondName) {
        if (!isOn(LibraConstrains.INTERFACE_LIBRA_ROLE_CREATE)) {
            return;
        }
        send(LibraConstrains.INTERFACE_LIBRA_ROLE_CREATE, roleParams(userId, roleId, eventId, subEventId, level, authName, organizationName, productId, productName, secondId, secondName));
    }

    static void onRoleLogin(String userId, String roleId, String eventId, String subEventId, int level, String authName, String organizationName, String productId, String productName, String secondId, String secondName) {
        if (!isOn(LibraConstrains.INTERFACE_LIBRA_ROLE_LOGIN)) {
            return;
        }
        ParamsBean params = roleParams(userId, roleId, eventId, subEventId, level, authName, organizationName, productId, productName, secondId, secondName);
        LibraConfig.roleLoginParams = params;
        send(LibraConstrains.INTERFACE_LIBRA_ROLE_LOGIN, params);
    }

    static void onRoleLevelUp(String userId, String roleId, String eventId, String subEventId, int level, String authName, String organizationName, String productId, String productName, String secondId, String secondName) {
        if (!isOn(LibraConstrains.INTERFACE_LIBRA_ROLE_LEVELUP)) {
            return;
        }
        ParamsBean params = roleParams(userId, roleId, eventId, subEventId, level, authName, organizationName, productId, productName, secondId, secondName);
        if (LibraConfig.roleLoginParams != null) {
            params.setPreRoleLevel(LibraConfig.roleLoginParams.getRoleLevel());
            // The kept params are replaced, not changed, since the earlier bean may still be
            // waiting to be written.
            LibraConfig.roleLoginParams = params;
        }
        send(LibraConstrains.INTERFACE_LIBRA_ROLE_LEVELUP, params);
    }

    static void onRecharge(String userId, String roleId, String eventId, String subEventId, int value, String currencyCode, String currencyRate, String productId, String productName, String secondId, String secondName, String authName, String organizationName, String language) {
        if (!isOn(LibraConstrains.INTERFACE_LIBRA_RECHARGE)) {
            return;
        }
        ParamsBean params = new ParamsBean(userId, roleId, organizationName, productId, productName, secondId, secondName,
                eventId, subEventId, null, authName, null, String.valueOf(value), currencyCode);
        send(LibraConstrains.INTERFACE_LIBRA_RECHARGE, params);
    }

    static void onBattleBegin() {
        LibraConfig.isBattleBegin = true;
        LibraConfig.battleTime = System.currentTimeMillis();
    }

    static void onBattleFinish() {
        if (LibraConfig.isBattleBegin) {
            LibraConfig.battleDuration = (int) ((System.currentTimeMillis() - LibraConfig.battleTime) / 1000);
            LibraConfig.isBattleBegin = false;
        }
    }

    /**
     * Sent by the timer: active, online and battle durations in seconds.
     */
    private static void sendPersonas() {
        long activeStretch = LibraConfig.isAppActive ? System.currentTimeMillis() - LibraConfig.activeTime : 0;
        PersonasExtBean ext = new PersonasExtBean();
        ext.setActiveDuration((int) (activeStretch / 1000));
        ext.setOnlineDuration((int) ((LibraConfig.onlineTime + activeStretch) / 1000));
        ext.setBattleDuration(LibraConfig.battleDuration);
        ActionBean bean = collect.getActionInfo(LibraConstrains.INTERFACE_LIBRA_PERSONAS, null);
        bean.setExt(ext);
        collect.saveAndSendActionInfo(bean);
    }

    /**
     * Positions of the role calls: 1 account id, 2 third-party account, 3 role id, 4 role type,
     * 5 level, 6 role name, 7 server id, 8 server name, 9 server version, 10 zone id, 11 zone name.
     */
    private static ParamsBean roleParams(String userId, String roleId, String eventId, String subEventId, int level, String authName, String organizationName, String productId, String productName, String secondId, String secondName) {
        return new ParamsBean(userId, roleId, organizationName, productId, productName, secondId, secondName, eventId, subEventId, level, authName);
    }

    @SuppressWarnings("unchecked")
    private static void send(String action, ParamsBean params) {
        ActionBean bean = collect.getActionInfo(action, null);
        bean.setParams(params);
        collect.saveAndSendActionInfo(bean);
    }

    private static boolean isOn(String action) {
        boolean on = Boolean.TRUE.equals(LibraConfig.switchMap.get(action));
        if (!on) {
            LibraLogger.info(TAG, action + " is switched off");
        }
        return on;
    }
}
