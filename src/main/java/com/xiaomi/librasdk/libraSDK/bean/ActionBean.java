/*
 * Holds one tracked event: an action name, its timestamp, event and session ids, a send count,
 * local IP, network, a serial id and a params payload of type T, plus an optional PersonasExtBean.
 * The constructor fills the core fields, while ext, params, userAgent and source arrive later
 * through setters. ActionBeanResult's copy constructor reads this object back through its getters.
 */
package com.xiaomi.librasdk.libraSDK.bean;

import java.util.Map;

public class ActionBean<T> extends BaseEntity {
    private String action;
    private long timestamp;
    private String eventId;
    private int sendNum;
    private String sessionId;
    private String userAgent;
    private String localIp;
    private String source;
    private String network;
    private Integer eventSerialId;
    private PersonasExtBean ext;
    /**
     * T is erased at runtime, so the parcel writer handles params by the value's own class through
     * writeValue.
     */
    private T params;
    private Map<String,Object> extend;

    /**
     * userAgent, source, ext, params and extend are not parameters here and start null until
     * something sets them.
     */
    public ActionBean(String action, long timestamp, String eventId, int sendNum, String sessionId, String localIp, String network, Integer eventSerialId) {
        this.action = action;
        this.timestamp = timestamp;
        this.eventId = eventId;
        this.sendNum = sendNum;
        this.sessionId = sessionId;
        this.localIp = localIp;
        this.network = network;
        this.eventSerialId = eventSerialId;
    }

    public String getAction() {
        return action;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getEventId() {
        return eventId;
    }

    public int getSendNum() {
        return sendNum;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getLocalIp() {
        return localIp;
    }

    public PersonasExtBean getExt() {
        return ext;
    }

    public void setExt(PersonasExtBean ext) {
        this.ext = ext;
    }

    public String getNetwork() {
        return network;
    }

    public T getParams() {
        return params;
    }

    public void setParams(T params) {
        this.params = params;
    }

    public Integer getEventSerialId() {
        return eventSerialId;
    }

    /**
     * Of the constructor's fields, only eventSerialId and sendNum can change later; action, ids,
     * timestamp, localIp and network have no setters.
     */
    public void setEventSerialId(Integer eventSerialId) {
        this.eventSerialId = eventSerialId;
    }

    public void setSendNum(int sendNum) {
        this.sendNum = sendNum;
    }

    public Map<String, Object> getExtend() {
        return extend;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
