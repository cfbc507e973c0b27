/*
 * Pairs an action name with a local IP, both set once in the constructor and readable only by
 * reflection.
 */
package com.xiaomi.librasdk.libraSDK.bean.encryptbean;

import com.xiaomi.librasdk.libraSDK.bean.BaseEntity;

public class HeartBeatEncryptBean extends BaseEntity {
    private String action;
    private String localIp;

    public HeartBeatEncryptBean(String action, String localIp) {
        this.action = action;
        this.localIp = localIp;
    }
}
