/*
 * Holds one heartbeat record: timestamp, event and session ids, send count, network, a network
 * delay string and an encryption string, all fixed by the constructor. With no getters or setters,
 * its contents leave only through reflection, in the Gson toString or the parcel writer.
 */
package com.xiaomi.librasdk.libraSDK.bean.encryptbean;

import com.xiaomi.librasdk.libraSDK.bean.BaseEntity;

public class HeartBeatBean extends BaseEntity {

    private long timestamp;
    private String eventId;
    private int sendNum;
    private String sessionId;
    private String network;
    private String networkDelay;
    private String encryption;

    public HeartBeatBean(long timestamp, String eventId, int sendNum, String sessionId, String network, String networkDelay, String encryption) {
        this.timestamp = timestamp;
        this.eventId = eventId;
        this.sendNum = sendNum;
        this.sessionId = sessionId;
        this.network = network;
        this.networkDelay = networkDelay;
        this.encryption = encryption;
    }

}
