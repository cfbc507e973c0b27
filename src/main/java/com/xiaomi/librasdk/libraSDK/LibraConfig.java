package com.xiaomi.librasdk.libraSDK;

import com.xiaomi.librasdk.libraSDK.bean.ParamsBean;

import java.util.concurrent.ConcurrentHashMap;

/*this class is for Configration*/
class LibraConfig {

    /*this long is for the current time when the app is open*/
    static long activeTime;
    /*this long is for the online time*/
    static long onlineTime;
    /*this long is for the current time when the battle begin*/
    static long battleTime;
    /*this boolean identify weather driller is battling currently*/
    static boolean isBattleBegin;
    /*this int is for the duration of the current battle*/
    static int battleDuration;
    /*identify weather app is active currently*/
    static boolean isAppActive;
    /*roleLogin params*/
    static ParamsBean roleLoginParams;

    /*prevent from instantiate*/
    private LibraConfig() {

    }

    /*status of some interface*/
    static ConcurrentHashMap<String, Boolean> switchMap = new ConcurrentHashMap<>(10);


    /*put all switch into the map*/
    static {
        // Every interface starts enabled. The heartbeat and personas keys must stay present,
        // because isLanuchTimerTask unboxes their values.
        switchMap.put(LibraConstrains.INTERFACE_LIBRA_HEARTBEAT, true);
        switchMap.put(LibraConstrains.INTERFACE_LIBRA_OPEN, true);
        switchMap.put(LibraConstrains.INTERFACE_LIBRA_ACCOUNT_CREATE, true);
        switchMap.put(LibraConstrains.INTERFACE_LIBRA_ACCOUNT_LOGIN, true);
        switchMap.put(LibraConstrains.INTERFACE_LIBRA_ROLE_CREATE, true);
        switchMap.put(LibraConstrains.INTERFACE_LIBRA_ROLE_LOGIN, true);
        switchMap.put(LibraConstrains.INTERFACE_LIBRA_ROLE_LEVELUP, true);
        switchMap.put(LibraConstrains.INTERFACE_LIBRA_RECHARGE, true);
        switchMap.put(LibraConstrains.INTERFACE_LIBRA_PERSONAS, true);
    }

    /**
     * if we need to lanuch a schedule service
     */
    static boolean isLanuchTimerTask() {
        // True when either heartbeat or personas is on. If a key is missing, get returns null and
        // the unboxing throws.
        return switchMap.get(LibraConstrains.INTERFACE_LIBRA_HEARTBEAT) || switchMap.get(LibraConstrains.INTERFACE_LIBRA_PERSONAS);
    }
}
