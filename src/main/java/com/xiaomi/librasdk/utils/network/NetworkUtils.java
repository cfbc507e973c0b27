package com.xiaomi.librasdk.utils.network;

import com.xiaomi.librasdk.info.ExtraInformation;
import com.xiaomi.librasdk.libraSDK.LibraConstrains;
import com.xiaomi.librasdk.utils.LibraLogger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class NetworkUtils {
    private static final String TAG = "NetworkUtils";
    private static final int TIMEOUT_MS = 10000;

    /**
     * Production or sandbox base URL, chosen by setSandboxEnabled. Also used as the encryption key.
     */
    public static String baseUrl = LibraConstrains.NORMALURL;

    private NetworkUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Posts the JSON body and returns the HTTP status, or -1 when the request fails. An answered
     * request's round trip in milliseconds is kept as the ping latency for the next heartbeat.
     */
    public static int postForStatus(String url, String json) {
        HttpURLConnection connection = null;
        long start = System.nanoTime();
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
                out.flush();
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            ExtraInformation.setPingLatency((System.nanoTime() - start) / 1000000);
            LibraLogger.debug(TAG, "postForStatus: " + url + " -> " + code);
            return code;
        } catch (IOException e) {
            LibraLogger.error(TAG, "postForStatus: " + url, e);
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
