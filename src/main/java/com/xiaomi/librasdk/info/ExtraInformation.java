package com.xiaomi.librasdk.info;

import java.util.UUID;

/**
 * Event ids and the network latency reported with the next heartbeat.
 */
public final class ExtraInformation {
    private static volatile long pingLatency;

    private ExtraInformation() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public static long getPingLatency() {
        return pingLatency;
    }

    public static void setPingLatency(long latency) {
        pingLatency = latency;
    }
}
