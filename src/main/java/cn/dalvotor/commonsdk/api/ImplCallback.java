package cn.dalvotor.commonsdk.api;

import org.json.JSONObject;

/**
 * What a platform adapter tells the SDK manager.
 */
public interface ImplCallback {

    void onLoginSuccess(String uid, String userName, JSONObject loginData, String token, String extra);

    void onLoginFail(int code);

    void onPayFinish(int code);
}
