/*
 * Holds optional extra measurements: three durations, plus a latitude and longitude kept as
 * strings. ActionBean and ActionEncryptionBean attach it as ext. It has setters only, so its
 * values are read back solely by reflection, through Gson's toString or the parcel writer.
 */
package com.xiaomi.librasdk.libraSDK.bean;

public class PersonasExtBean extends BaseEntity {

    private Integer activeDuration;
    private Integer battleDuration;
    private String latitude;
    private String longitude;
    private Integer onlineDuration;

    public PersonasExtBean() {
    }

    public void setActiveDuration(Integer activeDuration) {
        this.activeDuration = activeDuration;
    }

    public void setBattleDuration(Integer battleDuration) {
        this.battleDuration = battleDuration;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOnlineDuration(Integer onlineDuration) {
        this.onlineDuration = onlineDuration;
    }
}
