/*
 * Describes the app and device: package and version, track id, SDK version, platform, OS,
 * hardware, carrier, time zone, root status and a timestamp, next to an encryption string. Every
 * field has a getter and a setter and no constructor sets any of them, so callers fill the bean
 * piece by piece.
 */
package com.xiaomi.librasdk.libraSDK.bean.encryptbean;

import com.xiaomi.librasdk.libraSDK.bean.BaseEntity;

/**
 * With no constructor declared, Java supplies a public no-argument one, which BaseEntity's CREATOR
 * uses to rebuild the bean.
 */
public class MetaBean extends BaseEntity {
    private String packageName;
    /**
     * versionCode, timestamp and androidRoot are primitives, so an unset bean reports 0, 0 and
     * false. Gson writes them even then, while unset strings stay null and are omitted.
     */
    private int versionCode;
    private String versionName;
    private String trackId;
    private String sdkVersion;
    private String platform;
    private String osVersion;
    private String brand;
    private String model;
    private String cpu;
    private String memory;
    private String carrier;
    /**
     * The encryption string is stored exactly as given; nothing in this class produces or checks
     * it.
     */
    private String encryption;
    private long timestamp;
    /**
     * Parcelling sends each primitive through writeValue as a boxed value, and the reader sets it
     * back with Field.set, which unboxes it.
     */
    private boolean androidRoot;
    private String timeZone;

    public String getBrand() {
        return brand;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getCpu() {
        return cpu;
    }

    public String getEncryption() {
        return encryption;
    }

    public String getMemory() {
        return memory;
    }

    public String getModel() {
        return model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTrackId() {
        return trackId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isAndroidRoot() {
        return androidRoot;
    }

    public void setAndroidRoot(boolean androidRoot) {
        this.androidRoot = androidRoot;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }


    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
