/*
 * Describes the calling app and SDK: app id, SDK version, platform, track id and a timestamp.
 * SwitchRequestBean carries it as its meta.
 */
package com.xiaomi.librasdk.libraSDK.bean;

public class SwitchData extends BaseEntity {
    private String appId;
    private String sdkVersion;
    private String platform;
    private String trackId;
    /**
     * timestamp is a primitive long, so Gson always writes it, as 0 when unset, while it omits the
     * string fields when they are null.
     */
    private long timestamp;

    /**
     * The empty constructor lets BaseEntity's CREATOR rebuild this class by reflection; timestamp
     * then stays 0 until set.
     */
    public SwitchData() {
    }

    public SwitchData(String appId, String sdkVersion, String platform, String trackId, long timestamp) {
        this.appId = appId;
        this.sdkVersion = sdkVersion;
        this.platform = platform;
        this.trackId = trackId;
        this.timestamp = timestamp;
    }

    public String getAppId() {
        return appId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }


    public long getTimestamp() {
        return timestamp;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }
}
