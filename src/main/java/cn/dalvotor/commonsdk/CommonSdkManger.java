/*
 * Routes the game's calls to one platform adapter and one advert tracker, and routes the adapter's
 * results back through a wrapper that logs and reports each one before the game's callback sees
 * it. initCommonSdk must run first: it stores the activity and the game callback, picks the advert
 * from manifest meta-data and creates the adapter, and the login, charge, role and view methods
 * all call that adapter field, which is null until then. The activity field is refreshed by login
 * and charge and read later by getUserAge, openImmersive and onLoginSuccess. Login and pay results
 * come back through the ImplCallback methods, which feed advert events and the report wrapper.
 */
package cn.dalvotor.commonsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import cn.dalvotor.commonsdk.advert.CombinedAdvert;
import cn.dalvotor.commonsdk.advert.NullAdvert;
import cn.dalvotor.commonsdk.advert.TalkingDataAdvert;
import cn.dalvotor.commonsdk.advert.ToutiaoAdvert;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.DalvotorAdvertInterface;
import cn.dalvotor.commonsdk.api.ImplCallback;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.CommonSdkInitInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.PhoneInfoUtil;
import cn.dalvotor.control.reporter.core.Md5Util;
import cn.dalvotor.control.reporter.core.ReportInfo;
import cn.dalvotor.control.reporter.core.ReportManager;

import com.dalvotor.commonsdk_platformsdk.present.platformApi;
import com.xiaomi.librasdk.libraSDK.LibraCycle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's one entry to the SDK: drives the platform adapter, the advert and the reporter, and
 * hands the adapter's answers back to the game's callback.
 */
public class CommonSdkManger implements ImplCallback {

    /**
     * Manifest meta-data key that getChanleId parses as an int; a missing or non-numeric value
     * gives 0.
     */
    public static final String META_CHANNEL_ID = "dalvotor_channel_id";
    /**
     * Manifest meta-data key naming the advert: "toutiao", "talkingdata" or "combined"; any other
     * value, or none, selects NullAdvert.
     */
    public static final String META_ADVERT = "dalvotor_advert";

    private static final CommonSdkManger instance = new CommonSdkManger();

    /**
     * The last activity passed to init, login or charge; later calls that take no activity use
     * this one.
     */
    private Activity mActivity;
    /**
     * The game's callback, set by initCommonSdk; reportCallBack forwards every answer to it.
     */
    private CommonSdkCallBack mBack;
    private platformApi platform;
    /**
     * Starts as NullAdvert, so advert calls made before initCommonSdk do not meet a null field.
     */
    private DalvotorAdvertInterface advert = new NullAdvert();

    private CommonSdkManger() {
    }

    public static CommonSdkManger getInstance() {
        return instance;
    }

    /**
     * The adapter answers through reportCallBack, so every answer the game gets is also reported.
     */
    public void initCommonSdk(Activity activity, CommonSdkInitInfo info, CommonSdkCallBack callBack) {
        mActivity = activity;
        mBack = callBack;
        Logger.setDebug(info.isDebug());

        // Reporting is switched on before the adapter is created, because the adapter's answers go
        // through reportCallBack, which reports them.
        ReportManager.enabled = true;
        ReportManager.init(activity);

        // createAdvert returns NullAdvert for an unknown or missing value, so the advert is never
        // null here.
        advert = createAdvert(PhoneInfoUtil.getMetaString(activity, META_ADVERT));
        advert.init(activity);

        platform = new platformApi();
        platform.setDebug(info.isDebug());
        // The adapter gets two ways back: reportCallBack for answers meant for the game, and this
        // manager as ImplCallback for login and pay events.
        platform.init(activity, info, reportCallBack, this);
        platform.initPluginInAppcation(activity.getApplication(), activity);
        platform.initGamesApi(activity.getApplication());
    }

    private static DalvotorAdvertInterface createAdvert(String name) {
        // The match is exact and case-sensitive; a null name matches nothing, because equals is
        // called on the literal.
        if ("toutiao".equals(name)) {
            return new ToutiaoAdvert();
        } else if ("talkingdata".equals(name)) {
            return new TalkingDataAdvert();
        } else if ("combined".equals(name)) {
            return new CombinedAdvert();
        }
        return new NullAdvert();
    }

    public int getChanleId(Context context) {
        // A meta value of "12 " is trimmed and gives 12; a missing value gives 0.
        return PhoneInfoUtil.getMetaInt(context, META_CHANNEL_ID);
    }

    public void showLoginView(Activity activity, CommonSdkLoginInfo loginInfo) {
        mActivity = activity;
        platform.login(activity, loginInfo);
    }

    public void openImmersive() {
        platform.showPersonView(mActivity);
    }

    /**
     * The charge takes the platform's order id when it gives one, else a new one.
     */
    public void showChargeView(Activity activity, CommonSdkChargeInfo chargeInfo) {
        mActivity = activity;
        ResultInfo result = platform.getOderId(chargeInfo, activity);
        // The order id is set before the advert and the adapter see the charge, so both get the
        // same id. Example: a result with code 0 and data "A1" gives "A1"; a null result or code 1
        // gives Md5Util.generateId().
        chargeInfo.setOrderId(result != null && result.code == 0 ? result.data : Md5Util.generateId());
        advert.setChargeInfo(chargeInfo);
        platform.charge(activity, chargeInfo);
    }

    /**
     * The platform only tells whether the user is adult: 18 if so, else 0.
     */
    public int getUserAge() {
        // The 18 is not a real age; an adult user gives 18 and any other user gives 0.
        return platform.getAdult(mActivity) ? 18 : 0;
    }

    public String getCurrentUserId(Activity activity) {
        return platform.getUserId();
    }

    public void sendExtendData(Activity activity, CommonSdkExtendData extendData) {
        platform.submitExtendData(activity, extendData);
        // The report always uses code 0 and the data's toString as its extend text, whatever the
        // adapter did.
        report(0, "sendExtendData", extendData.toString());
    }

    public void sendExtendDataRoleCreate(Activity activity, CommonSdkExtendData extendData) {
        platform.roleCreate(activity, extendData);
        advert.onCreateRole(extendData);
        report(0, "sendExtendDataRoleCreate", extendData.toString());
    }

    public void sendExtendDataRoleLevelUpdate(Activity activity, CommonSdkExtendData extendData) {
        platform.roleLevelUpdate(activity, extendData);
        advert.setUpdateLevel(extendData);
        report(0, "sendExtendDataRoleLevelUpdate", extendData.toString());
    }

    public boolean hasExitView(Activity activity) {
        return platform.hasExitView();
    }

    public void ShowExitView(Activity activity) {
        platform.showExitView(activity);
    }

    public void controlFlowView(Activity activity, boolean show) {
        platform.controlFlow(activity, show);
        // Showing the float counts as a resume for the advert, and hiding it as a pause.
        if (show) {
            advert.onResume();
        } else {
            advert.onPause();
        }
    }

    public void DoRelease(Activity activity) {
        platform.DoRelease(activity);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go straight to LibraCycle; neither the adapter nor the advert sees
        // them.
        LibraCycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // Neither the adapter nor the advert takes these events.
    public void onNewIntent(Intent intent) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onLoginSuccess(String uid, String userName, JSONObject loginData, String token, String extra) {
        // Stored first, so anything that reads the shared login info during the steps below
        // already sees this uid.
        CommonBackLoginInfo.getInstance().userId = uid;
        advert.setSDKLogin(uid);
        // The game gets a JSON string such as {"userId":"u1","platformChanleId":12} with state 0;
        // the user name, login data, token and extra are not passed on. put throws only for a null
        // name or a non-finite number, and neither can occur here, so the catch is not expected to
        // run.
        JSONObject result = new JSONObject();
        try {
            result.put("userId", uid);
            result.put("platformChanleId", getChanleId(mActivity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportCallBack.loginOnFinish(result.toString(), 0);
    }

    /**
     * The adapter has already told the game; the failure is only reported.
     */
    @Override
    public void onLoginFail(int code) {
        report(code, "onLoginFail");
    }

    @Override
    public void onPayFinish(int code) {
        // Only code 0 counts as paid and tells the advert; any other code reaches the game
        // unchanged, with the failure text.
        if (code == 0) {
            advert.onPayFinish();
            reportCallBack.chargeOnFinish("支付成功", 0);
        } else {
            reportCallBack.chargeOnFinish("支付失败", code);
        }
    }

    private void report(int code, String msg) {
        report(code, msg, null);
    }

    private void report(int code, String msg, String extend) {
        // The log line appears only when Logger's debug is on, but the report is always handed to
        // ReportManager.
        Logger.d(msg + " code:" + code);
        ReportManager.getInstance().report(new ReportInfo(code, msg, null, extend));
    }

    /**
     * Reports each answer, then hands it to the game.
     */
    private final CommonSdkCallBack reportCallBack = new CommonSdkCallBack() {
        @Override
        public void initOnFinish(String message, int statuCode) {
            report(statuCode, "initOnFinish " + message);
            mBack.initOnFinish(message, statuCode);
        }

        @Override
        public void loginOnFinish(String msg, int state) {
            report(state, "loginOnFinish " + msg);
            mBack.loginOnFinish(msg, state);
        }

        @Override
        public void logoutOnFinish(String msg, int state) {
            report(state, "logoutOnFinish " + msg);
            mBack.logoutOnFinish(msg, state);
        }

        @Override
        public void ReloginOnFinish(String message, int statuCode) {
            report(statuCode, "ReloginOnFinish " + message);
            mBack.ReloginOnFinish(message, statuCode);
        }

        @Override
        public void chargeOnFinish(String message, int statuCode) {
            report(statuCode, "chargeOnFinish " + message);
            mBack.chargeOnFinish(message, statuCode);
        }

        @Override
        public void getAdultOnFinish(String isAdultable, int state) {
            report(state, "getAdultOnFinish " + isAdultable);
            mBack.getAdultOnFinish(isAdultable, state);
        }

        @Override
        public void realNameOnFinish(int age) {
            // realNameOnFinish carries no status, so it is reported with code 0.
            report(0, "realNameOnFinish " + age);
            mBack.realNameOnFinish(age);
        }

        @Override
        public void exitViewOnFinish(String message, int statuCode) {
            report(statuCode, "exitViewOnFinish " + message);
            mBack.exitViewOnFinish(message, statuCode);
        }
    };
}
