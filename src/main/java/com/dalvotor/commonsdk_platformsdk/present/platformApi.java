/*
 * Adapts the common SDK interfaces to the MiCommplatform game SDK and the LibraSDK data SDK.
 * initGamesApi reads the app id and key and initializes both SDKs, while init stores the game
 * callback and the internal ImplCallback. Login, charge, exit and the personal page delegate to
 * MiCommplatform. The login and payment listeners turn platform codes into message values posted
 * to one Handler, whose handleMessage reports the outcome to ImplCallback or the game callback.
 * mActivity is shared state: most entry points overwrite it with their context, and the handler
 * and exit listener use whichever activity was stored last.
 */
package com.dalvotor.commonsdk_platformsdk.present;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IApplication;
import cn.dalvotor.commonsdk.api.IRoleDataAnaly;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.PhoneInfoUtil;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;
import com.xiaomi.librasdk.libraSDK.LibraCycle;
import com.xiaomi.librasdk.libraSDK.LibraSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class platformApi implements CommonInterface, IApplication, IRoleDataAnaly {

    /**
     * Last activity passed in; used by the handler's login retry, by showExitView and by
     * LibraCycle in initGamesApi.
     */
    private Activity mActivity;
    /**
     * Built by initGamesApi; reLogin and the login success message read its app id, so
     * initGamesApi must run first.
     */
    private MiAppInfo appInfo;
    private Dialog mDialog;

    /**
     * Account from the last successful login callback, read when message 10000 is handled.
     */
    private MiAccountInfo mUser;
    private CommonSdkCallBack mBack;
    /**
     * Internal callback stored by init; the handler reports login and payment results to it.
     */
    protected ImplCallback implCallback;

    /**
     * 点击时间
     */
    private long clickTime = 0;

    /**
     * 退出界面调用时间
     */
    private long exitTime = 0;

    @Override
    public void init(Activity context, CommonSdkInitInfo commonSdkInitInfo,
                     CommonSdkCallBack callBack, ImplCallback implCallback) {
        // Only stores its arguments and reports success at once with status 0; the platform SDKs
        // themselves are set up in initGamesApi.
        mActivity = context;
        mBack = callBack;
        this.implCallback = implCallback;
        Logger.d(Build.BRAND);
        callBack.initOnFinish("初始化成功", 0);
    }

    /**
     * 登录回调
     */
    private OnLoginProcessListener loginCallback = new OnLoginProcessListener() {

        @Override
        public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
            // Code 0 stores the account and posts 10000; -102 posts 20000, which fails and retries
            // login after two seconds; any other code fails at once without going through the
            // handler.
            switch (code) {
                case 0:
                    mUser = accountInfo;
                    handler.sendEmptyMessage(10000);
                    break;
                case -102:
                    handler.sendEmptyMessage(20000);
                    break;

                default:
                    showLoginFail();
                    break;
            }
        }
    };

    @Override
    public void login(Activity context, final CommonSdkLoginInfo loginInfo) {
        mActivity = context;
        Logger.d("登陆");
        // The result comes back to loginCallback; loginInfo is not read here, so the retry path
        // can pass null.
        MiCommplatform.getInstance().miLogin(context, loginCallback);
    }

    /**
     * Copies role details from the charge request into the string extras sent with the purchase.
     */
    protected Bundle getPayBundle(CommonSdkChargeInfo chargeInfo) {
        Bundle mBundle = new Bundle();
        mBundle.putString("balance", chargeInfo.getLastMoney());
        mBundle.putString("vip", chargeInfo.getVipLevel());
        mBundle.putString("lv", chargeInfo.getRoleLevel());
        mBundle.putString("partyName", chargeInfo.getSociaty());
        mBundle.putString("roleName", chargeInfo.getRoleName());
        mBundle.putString("roleId", chargeInfo.getRoleId());
        mBundle.putString("serverName", chargeInfo.getServerName());
        return mBundle;
    }

    @Override
    public void charge(Activity context, final CommonSdkChargeInfo ChargeInfo) {
        mActivity = context;
        MiBuyInfoOnline miBuyInfo = new MiBuyInfoOnline();
        miBuyInfo.setCpOrderId(ChargeInfo.getOrderId());
        if (TextUtils.isEmpty(ChargeInfo.getCallBackInfo())) {
            miBuyInfo.setCpUserInfo("cpUserInfo");
        } else {
            miBuyInfo.setCpUserInfo(ChargeInfo.getCallBackInfo());
        }
        miBuyInfo.setMiBi(ChargeInfo.getAmount() / 100);

        MiBuyInfo mintBuyInfo = new MiBuyInfo();
        mintBuyInfo.setPurchaseName(PhoneInfoUtil.getGameName(context));
        mintBuyInfo.setCpOrderId(ChargeInfo.getOrderId());
        mintBuyInfo.setCpUserInfo(ChargeInfo.getCallBackInfo());
        // The amount is divided by 100 before it is sent, so a request amount of 100 becomes 1.
        mintBuyInfo.setAmount(ChargeInfo.getAmount() / 100);
        mintBuyInfo.setExtraInfo(getPayBundle(ChargeInfo));
        // An exception while starting the payment is only printed and no pay result is reported;
        // otherwise results arrive through onPayCallback.
        try {
            MiCommplatform.getInstance().miUniPay(mActivity, mintBuyInfo,
                    onPayCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付回调
     */
    private OnPayProcessListener onPayCallback = new OnPayProcessListener() {
        @Override
        public void finishPayProcess(int code) {
            // -18006 and 0 end as onPayFinish(0), and -18003 and -18004 end as onPayFinish(-2),
            // via messages 90000, 60000, 80000 and 70000; other codes report nothing.
            switch (code) {
                case -18006:
                    handler.sendEmptyMessage(90000);
                    break;

                case -18003:
                    handler.sendEmptyMessage(80000);
                    break;

                case -18004:
                    handler.sendEmptyMessage(70000);
                    break;
                case 0:
                    handler.sendEmptyMessage(60000);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public ResultInfo getOderId(CommonSdkChargeInfo ChargeInfo, Activity context) {
        return null;
    }

    @Override
    public String getUserId() {
        // Reads the user id held by the CommonBackLoginInfo singleton, not mUser.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public boolean showExitView(Activity context) {
        Logger.d("调出小米退出方法");
        // Uses mActivity rather than the context argument, and returns true right away; the
        // outcome arrives later through onExit.
        MiCommplatform.getInstance().miAppExit(mActivity,
                new OnExitListner() {
                    @Override
                    public void onExit(int code) {
                        // Only code 10001 ends the process; any other code leaves the game open.
                        if (code == 10001) {
                            android.os.Process
                                    .killProcess(android.os.Process.myPid());
                            mActivity.finish();
                        }
                    }
                });
        return true;
    }

    /**
     * Logs a warning when called twice within 500 ms, for example calls at 1000 and 1300 differ by
     * 300; it only logs and records the time, and synchronized keeps the read and write of
     * exitTime together across threads.
     */
    public synchronized void platformSDKExitView() {
        long now = System.currentTimeMillis();
        if (now - exitTime < 500) {
            Logger.d("请在keycode进行监听，目前触发了两次退出方法");
        }
        exitTime = now;
    }

    @Override
    public boolean hasExitView() {
        // Always true, so callers take the platform exit path instead of their own.
        return true;
    }

    @Override
    public boolean getAdult(Activity context) {
        mActivity = context;
        return false;
    }

    @Override
    public String getVersionName() {
        return "4.6.11";
    }

    @Override
    public String getChannelID() {
        return "mi";
    }

    @Override
    public void setDebug(boolean debug) {

    }

    @Override
    public void reLogin(Activity context, CommonSdkLoginInfo loginInfo) {
        mActivity = context;
        // Re-initializes MiCommplatform with the appInfo built in initGamesApi before logging in
        // again.
        MiCommplatform.Init(context, appInfo);
        this.login(context, loginInfo);

    }

    @Override
    public boolean isNeedChargeSign() {
        return false;
    }

    @Override
    public void initGamesApi(Application application) {
        appInfo = new MiAppInfo();
        // A null key array reports init failure with -1 through mBack and skips all SDK setup;
        // otherwise index 0 is the app id and index 1 the app key. mBack and mActivity are read
        // here, so init must have stored them.
        String[] key = PhoneInfoUtil.getKeyIdMi(application);
        if (key == null) {
            mBack.initOnFinish("初始化失败", -1);
        } else {
            appInfo.setAppId(key[0]);
            appInfo.setAppKey(key[1]);
            Logger.d("AppId: " + appInfo.getAppId());
            MiCommplatform.Init(application, appInfo);
            // 关闭小米沙盒测试模式，数据发往正式环境
            LibraSDK.setSandboxEnabled(false);
            LibraSDK.setLogEnabled(true);
            LibraSDK.initLibraSDK(appInfo.getAppId(), appInfo.getAppKey(), application);
            LibraCycle.onCreate(mActivity);
        }
    }

    @Override
    public boolean showPersonView(Activity context) {
        mActivity = context;

        // Opens the entrance page by intent action only when the platform says it can, otherwise
        // shows a toast; returns true in both cases.
        boolean canOpen = MiCommplatform.getInstance()
                .canOpenEntrancePage();
        if (canOpen) {
            Intent intent = new Intent();
            intent.setAction("com.xiaomi.sdk.window.SHOW_ACTIVITY");
            context.startActivity(intent);
        } else {
            Toast.makeText(
                    context,
                    "入口不可用,请升级小米游戏安全插件到最新版本",
                    Toast.LENGTH_SHORT).show();
        }

        return true;
    }

    @Override
    public void controlFlow(Activity context, boolean isShow) {

    }

    @Override
    public void initPluginInAppcation(Application application, Context context) {

    }

    @Override
    public void DoRelease(Activity context) {

    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates this object; the listeners post to it and the results are handled on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Login retry posted 2000 ms after a -102 login code, using the last stored
                    // activity and no login info.
                    login(mActivity, null);
                    break;
                case 10000:
                    // Builds the session JSON from appid, session and uid, then passes the uid as
                    // a string and the nickname, which becomes an empty string when null or empty.
                    if (mUser != null) {
                        JSONObject ob = new JSONObject();

                        try {
                            ob.put("appid", appInfo.getAppId());
                            ob.put("session", mUser.getSessionId());
                            ob.put("uid", mUser.getUid());

                            String userName = mUser.getNikename();
                            if (TextUtils.isEmpty(userName))
                                userName = "";
                            implCallback.onLoginSuccess("" + mUser.getUid(), userName,
                                    ob, null, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Message 10000 with no stored account counts as a login failure.
                        showLoginFail();
                    }
                    break;
                case 20000:
                    showLoginFail();
                    // 2秒后重新登录
                    handler.sendEmptyMessageDelayed(1, 2000);
                    break;
                case 30000:
                    mBack.logoutOnFinish("注销成功", 0);
                    break;
                case 40000:
                    mBack.logoutOnFinish("注销失败", -1);
                    break;
                case 60000:
                    // 0 and -2 are the only statuses this handler sends to onPayFinish.
                    implCallback.onPayFinish(0);
                    break;
                case 70000:
                    implCallback.onPayFinish(-2);
                    break;
                case 80000:
                    implCallback.onPayFinish(-2);
                    break;
                case 90000:
                    implCallback.onPayFinish(0);
                    break;
            }
        }
    };

    @Override
    public void submitExtendData(Activity context, CommonSdkExtendData extendData) {
    }

    /**
     * Reports the failure twice: -2 with a message to the game callback and -1 to the internal
     * callback.
     */
    void showLoginFail() {
        Logger.d("小米取消登录");
        mBack.loginOnFinish("登录失败", -2);
        implCallback.onLoginFail(-1);
    }

    @Override
    public void roleCreate(Activity context,
                           CommonSdkExtendData extendData) {
        // Only the role id and level come from extendData. The level string must parse as an
        // integer, for example "33" gives 33, and a non-numeric level throws
        // NumberFormatException; the other arguments are fixed strings.
        LibraSDK.onRoleCreate(extendData.getRoleId(),
                "⽤户从第三⽅登录的帐号",
                "⻆⾊Id",
                "⻆⾊类型",
                Integer.parseInt(extendData.getRoleLevel()),
                "⻆⾊名",
                "服务器Id",
                "服务器名称",
                "服务器版本",
                "区Id",
                "区名称");
    }

    @Override
    public void roleLevelUpdate(Activity context, CommonSdkExtendData extendData) {

    }
}
