package com.xiaomi.librasdk.utils.crypto;

import android.util.Base64;

import com.xiaomi.librasdk.utils.LibraLogger;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with a 128-bit key taken from the first 16 bytes of the SHA-256 of the
 * given key string. The result is Base64 without line breaks.
 */
public final class AesUtils {
    private static final String TAG = "AesUtils";

    private AesUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String encrypt(String text, String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            LibraLogger.error(TAG, "encrypt: ", e);
            return "";
        }
    }
}
