/*
 * Callbacks reporting a failed send's response code and a successful heartbeat.
 */
package com.xiaomi.librasdk.libraSDK;

public interface EventListener {
    public void eventSendFailure(int responseCode);

    public void heartbeatSuccess();
}
