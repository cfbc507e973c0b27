/*
 * Holds six identifier strings: Android id, app id, channel, device id, hardware serial and user
 * agent. Each has a getter and a setter, and all are null until set.
 */
package com.xiaomi.librasdk.libraSDK.bean.encryptbean;

import com.xiaomi.librasdk.libraSDK.bean.BaseEntity;

/**
 * The implicit no-argument constructor lets BaseEntity's CREATOR rebuild this class. Because all
 * six fields are strings, Gson's toString leaves out any that are still null.
 */
public class MetaEncryptBean extends BaseEntity {
    private String androidId;
    private String appId;
    private String channel;
    private String deviceId;
    private String hardwareSerial;
    private String userAgent;

    public String getAndroidId() {
        return androidId;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getHardwareSerial() {
        return hardwareSerial;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setHardwareSerial(String hardwareSerial) {
        this.hardwareSerial = hardwareSerial;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
