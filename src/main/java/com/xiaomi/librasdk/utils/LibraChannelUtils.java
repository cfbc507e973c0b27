package com.xiaomi.librasdk.utils;

import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;

public class LibraChannelUtils {

    private LibraChannelUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Decodes a Base64 value in the standard or the URL-safe alphabet. Returns the input unchanged
     * when it does not round-trip as Base64, and null when it is empty.
     */
    private static String convertBase64ToString(String src) {
        String result = src;
        if (!TextUtils.isEmpty(src)) {
            // A '.' is read as the '=' padding character, and '-' and '_' as '+' and '/', before
            // decoding.
            String string64 = src.replaceAll("\\.", "=").replaceAll("-", "+").replaceAll("_", "/");
            try {
                String temp = new String(Base64.decode(string64, Base64.NO_WRAP), "UTF-8");
                // The decoded text is kept only if re-encoding it gives back the same string, so
                // plain values that merely happen to decode stay as they are.
                if (string64.equals(new String(Base64.encode(temp.getBytes(), Base64.NO_WRAP), "UTF-8"))) {
                    result = temp;
                }
            } catch (Exception ignore) { }
        } else {
            result = null;
        }
        return result;
    }

    /**
     * For example, the Base64 of {"cid":"abc"} yields "abc", and an empty input yields null.
     */
    public static String convertChannelInfo(String orig) {
        String rawData = convertBase64ToString(orig);
        return convertJsonToChannel(rawData);
    }

    private static String convertJsonToChannel(String orig) {
        String result = orig;
        try {
            // Input that is not JSON, or that has no "cid", is returned unchanged.
            JSONObject json = new JSONObject(orig);
            result = json.getString("cid");
        } catch (Exception ignore) { }

        return result;
    }
}
