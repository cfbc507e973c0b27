/*
 * A channel adapter implements this contract so that CommonSdkManger can drive init, login,
 * charge, role data, views and release without knowing the platform behind it.
 */
package cn.dalvotor.commonsdk.api;

import android.app.Activity;

import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;

/**
 * A channel platform's adapter, driven by CommonSdkManger.
 */
public interface CommonInterface {

    /**
     * CommonSdkManger calls setDebug, then this method, once per initCommonSdk. It passes its
     * reporting wrapper as callBack and itself as implCallback.
     */
    void init(Activity context, CommonSdkInitInfo commonSdkInitInfo, CommonSdkCallBack callBack,
              ImplCallback implCallback);

    void login(Activity context, CommonSdkLoginInfo loginInfo);

    void reLogin(Activity context, CommonSdkLoginInfo loginInfo);

    void charge(Activity context, CommonSdkChargeInfo ChargeInfo);

    /**
     * The platform's own order id, or null when the SDK makes one.
     */
    ResultInfo getOderId(CommonSdkChargeInfo ChargeInfo, Activity context);

    boolean isNeedChargeSign();

    String getUserId();

    boolean getAdult(Activity context);

    boolean hasExitView();

    boolean showExitView(Activity context);

    boolean showPersonView(Activity context);

    void controlFlow(Activity context, boolean isShow);

    void DoRelease(Activity context);

    String getVersionName();

    String getChannelID();

    void setDebug(boolean debug);
}
