/*
 * The game implements these methods; CommonSdkManger's wrapper reports each call before forwarding
 * it, and realNameOnFinish is the only one that carries no status code.
 */
package cn.dalvotor.commonsdk.api;

/**
 * The game's answers from the SDK; state 0 is success.
 */
public interface CommonSdkCallBack {

    void initOnFinish(String message, int statuCode);

    void loginOnFinish(String msg, int state);

    void logoutOnFinish(String msg, int state);

    void ReloginOnFinish(String message, int statuCode);

    void chargeOnFinish(String message, int statuCode);

    void getAdultOnFinish(String isAdultable, int state);

    void realNameOnFinish(int age);

    void exitViewOnFinish(String message, int statuCode);
}
