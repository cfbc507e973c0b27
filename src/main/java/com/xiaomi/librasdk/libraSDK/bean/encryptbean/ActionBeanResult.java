/*
 * Holds an event's timestamp, ids, send count, network, serial id and params, next to an
 * encryption string that is set afterward through setEncryption. It can be built from raw values
 * or copied from an ActionBean.
 */
package com.xiaomi.librasdk.libraSDK.bean.encryptbean;

import com.xiaomi.librasdk.libraSDK.bean.ActionBean;
import com.xiaomi.librasdk.libraSDK.bean.BaseEntity;

public class ActionBeanResult<T> extends BaseEntity {
    private String encryption;
    private long timestamp;
    private String eventId;
    private int sendNum;
    private String sessionId;
    private String userAgent;
    private String source;
    private String network;
    private Integer eventSerialId;
    private T params;

    public ActionBeanResult(long timestamp, String eventId, int sendNum, String sessionId, String network, Integer eventSerialId) {
        this.timestamp = timestamp;
        this.eventId = eventId;
        this.sendNum = sendNum;
        this.sessionId = sessionId;
        this.network = network;
        this.eventSerialId = eventSerialId;
    }

    /**
     * Copies timestamp, eventId, sendNum, sessionId, network, eventSerialId and the params
     * reference. action, localIp and ext are left out, and userAgent and source are not copied, so
     * they stay null.
     */
    public ActionBeanResult(ActionBean<T> actionBean) {
        this.timestamp = actionBean.getTimestamp();
        this.eventId = actionBean.getEventId();
        this.sendNum = actionBean.getSendNum();
        this.sessionId = actionBean.getSessionId();
        this.network = actionBean.getNetwork();
        this.eventSerialId = actionBean.getEventSerialId();
        this.params = actionBean.getParams();

    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

}
