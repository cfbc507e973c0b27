package com.xiaomi.librasdk.utils;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ZipUtils {
    private static final String TAG = "ZipUtils";

    private ZipUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * gzip compress
     *
     * @param str text to compress
     * @param encoding charset
     *
     * @return compressed data, or null for null or empty input and on an error
     */
    public static byte[] gzipCompress(String str, String encoding) {
        byte[] ret = null;
        if (str != null && str.length() != 0) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip;
            try {
                gzip = new GZIPOutputStream(out);
                gzip.write(str.getBytes(encoding));
                // close() writes the gzip trailer, so the bytes are complete only after it. On an
                // IOException null is returned, not the bytes written so far.
                gzip.close();
            } catch (IOException e) {
                Log.e(TAG, "gzip compress error.");
                return null;
            }
            ret = out.toByteArray();
        }
        return ret;
    }

    /**
     * gzip uncompress
     *
     * @param data compressed data
     *
     * @return uncompressed data, or null for null or empty input and on an error
     */
    public static byte[] gzipUncompress(byte[] data) {
        byte[] ret = null;
        if (data != null && data.length != 0) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ByteArrayInputStream in = new ByteArrayInputStream(data);
            try (GZIPInputStream gzip = new GZIPInputStream(in)) {
                byte[] buf = new byte[256];
                int num;
                // read returns -1 at the end of the stream, and a read of 0 bytes writes nothing.
                while ((num = gzip.read(buf)) >= 0) {
                    out.write(buf, 0, num);
                }
            } catch (IOException e) {
                // Corrupt or truncated input returns null, not what was decoded before the error.
                Log.e(TAG, "gzip uncompress error.");
                return null;
            }
            ret = out.toByteArray();
        }
        return ret;
    }
}
