/*
 * Drives MainActivity under Robolectric, with MiCommplatform answering login, pay, exit and
 * entrance-page calls with results a test sets, and StandInServer receiving reports and analytics
 * events. Each test starts the activity, clicks a button by its view id and runs the main looper.
 * It then checks toasts, log lines and what the server received, using TestSupport.await for
 * reports sent from other threads. setUp clears the server, restores MiCommplatform's defaults and
 * gives the shared login info a new user id, which TestSupport.report uses to tell this test's
 * reports from ones still arriving from earlier tests.
 */
package com.dalvotor.commonsdk_platformsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSupport.await;
import static testsupport.TestSupport.logged;
import static testsupport.TestSupport.report;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.librasdk.libraSDK.LibraConstrains;
import com.xiaomi.librasdk.utils.network.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so a test can move the activity through its lifecycle, as the pause check does.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.clear();
        MiCommplatform.reset();
        CommonBackLoginInfo.getInstance().userId = "test-" + System.nanoTime();
    }

    private MainActivity start() {
        // setup runs create, start and resume; the idle afterwards runs the work those callbacks
        // posted to the main looper.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Click handlers may post to the main looper; idling runs that work before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * uid is a private field of CommonSdkChargeInfo, so it is read by reflection.
     */
    private static String uidOf(CommonSdkChargeInfo info) throws Exception {
        Field uid = CommonSdkChargeInfo.class.getDeclaredField("uid");
        uid.setAccessible(true);
        return (String) uid.get(info);
    }

    @Test
    public void startInitialisesFromTheManifestAndShowsEightButtons() {
        start();

        // The content view's first child is the activity's button layout.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(8, layout.getChildCount());
        // Ids 5 and 6 are absent; the other tests click buttons by these ids.
        int[] ids = {0, 1, 2, 3, 4, 7, 8, 9};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], layout.getChildAt(i).getId());
        }
        assertTrue(logged("commonsdk", "initOnFinish:初始化成功 code:0"));
        assertFalse(logged("commonsdk", "初始化失败"));
        // Init got the app id the activity read from the application's meta-data, which the next
        // test alters.
        assertEquals("demo_appid", MiCommplatform.getAppInfo().getAppId());
        assertEquals(LibraConstrains.NORMALURL, NetworkUtils.baseUrl);
        assertTrue(logged("sdkdemo", "channel: 1001"));
        // The report is sent on another thread, so it is awaited; its code field repeats the init
        // code 0.
        await("the init report", () -> report("initOnFinish 初始化成功") != null);
        assertEquals("0", report("initOnFinish 初始化成功").get("code"));
    }

    @Test
    public void startWithoutPlatformKeysAnswersInitFailure() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Bundle metaData = shadowOf(pm).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData;
        // Must happen before start(), since the key is read while the activity is created.
        metaData.remove("dalvotor_mi_appkey");

        start();

        assertTrue(logged("commonsdk", "initOnFinish:初始化失败 code:-1"));
        // getAppInfo is still null, as reset() left it, so the platform was never given app info.
        assertNull(MiCommplatform.getAppInfo());
    }

    @Test
    public void loginGivesTheGameTheUserAndChannel() throws Exception {
        start();
        // miLogin calls back at once with code 0 and this account, so one click and idle completes
        // the login.
        MiCommplatform.setLoginResult(0, new MiAccountInfo(4242L, "session-x", "nick"));

        click(0);

        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("4242", CommonBackLoginInfo.getInstance().userId);
        // The activity's charge info takes the same uid as the shared login info.
        assertEquals("4242", uidOf(activity.info));
        await("the login report", () -> report("loginOnFinish") != null);
        // The msg is "loginOnFinish " followed by a JSON object; stripping that prefix leaves the
        // JSON, whose channel 1001 matches the channel logged at start.
        JSONObject login = new JSONObject(report("loginOnFinish").get("msg").substring("loginOnFinish ".length()));
        assertEquals("4242", login.getString("userId"));
        assertEquals(1001, login.getInt("platformChanleId"));
    }

    @Test
    public void failedLoginIsReportedAndCode102RetriesAfterTwoSeconds() throws Exception {
        start();
        // With code -1 and no account, miLogin passes a null account; it only makes one up for
        // code 0.
        MiCommplatform.setLoginResult(-1, null);
        click(0);
        assertNull(ShadowToast.getTextOfLatestToast());
        await("the failed login report", () -> report("loginOnFinish 登录失败") != null);
        // Platform code -1 reaches the game as code -2, and a second report comes from the failure
        // path.
        assertEquals("-2", report("loginOnFinish 登录失败").get("code"));
        await("the adapter's failure report", () -> report("onLoginFail") != null);

        // Code -102 shows no toast at once; the activity is expected to try the login again two
        // seconds later.
        MiCommplatform.setLoginResult(-102, null);
        click(0);
        assertNull(ShadowToast.getTextOfLatestToast());
        // The answer changes before the clock moves, so the delayed retry gets success with uid 7.
        MiCommplatform.setLoginResult(0, new MiAccountInfo(7L, "s", "n"));
        // idleFor moves the main looper's clock on by 2 s and runs what was posted for that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("7", CommonBackLoginInfo.getInstance().userId);
    }

    @Test
    public void communityOpensTheEntrancePageOrSaysItIsUnavailable() {
        start();
        // The data SDK's permission request is the first activity started.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        // After reset canOpenEntrancePage answers false, so no page opens and a toast explains.
        click(1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("入口不可用"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        MiCommplatform.setCanOpenEntrancePage(true);
        click(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // With the entrance allowed, the click starts an activity with this action.
        assertEquals("com.xiaomi.sdk.window.SHOW_ACTIVITY", started.getAction());
    }

    @Test
    public void chargeIsUnpaidByDefaultAndPaidWhenThePlatformSaysSo() {
        start();
        click(2);
        // The logged MiBuyInfo shows the amount handed to miUniPay.
        assertTrue(logged("MiCommplatform", "amount=1"));
        await("the unpaid charge report", () -> report("chargeOnFinish") != null);
        // The default pay code -18004 maps to -2, and no purchase event is logged for it.
        assertEquals("-2", report("chargeOnFinish").get("code"));
        assertFalse(logged("EventUtils", "setPurchase"));

        MiCommplatform.setPayResult(0);
        click(2);
        // The earlier unpaid report keeps report() from returning null, so the wait only needs the
        // latest report to turn to code 0.
        await("the paid charge report", () -> "0".equals(report("chargeOnFinish").get("code")));
        assertEquals("chargeOnFinish 支付成功", report("chargeOnFinish").get("msg"));
        // In EventUtils' argument order: type null, name 元宝, id 1, count 10, channel null,
        // currency CNY, success true, amount 1.
        assertTrue(logged("EventUtils", "setPurchase null 元宝 1 10 null CNY true 1"));
        assertTrue(logged("TalkingDataAppCpa", "onPay"));
    }

    @Test
    public void payCodesMapToTheGamesChargeCodes() {
        start();
        // Pairs of platform pay code and the code the game gets: -18006 gives 0, while -18003 and
        // -18004 give -2.
        int[][] cases = {{-18006, 0}, {-18003, -2}, {-18004, -2}};
        for (int[] c : cases) {
            // report() matches on user_id, so a new user per case stops the previous case's report
            // from ending this case's wait.
            CommonBackLoginInfo.getInstance().userId = "pay" + c[0];
            MiCommplatform.setPayResult(c[0]);
            click(3);
            await("the charge report for " + c[0], () -> report("chargeOnFinish") != null);
            assertEquals(String.valueOf(c[1]), report("chargeOnFinish").get("code"));
        }
    }

    @Test
    public void ageButtonPrintsTheAge() {
        start();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The age goes to System.out, not the log, so the stream is captured; finally restores it
        // even if the click throws.
        System.setOut(new PrintStream(printed));
        try {
            click(4);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("age:0"));
    }

    @Test
    public void roleButtonsReachTheDataSdkTheAdvertAndTheReporter() throws Exception {
        start();
        // Button 7 sends a role-create event to the collector for demo_appid, ad calls and a
        // report.
        click(7);
        await("the roleCreate event", () -> roleEventParams() != null);
        assertEquals(33, roleEventParams().getInt("roleLevel"));
        assertTrue(logged("AppLogNewUtils", "create_gamerole"));
        assertTrue(logged("TalkingDataAppCpa", "onCreateRole 123"));
        await("the role create report", () -> report("sendExtendDataRoleCreate") != null);
        assertTrue(report("sendExtendDataRoleCreate").get("extend").contains("roleId=123"));

        click(8);
        // The prefix sendExtendData also matches sendExtendDataRoleCreate from button 7, so the
        // wait also needs the msg to be exactly sendExtendData.
        await("the role login report", () -> report("sendExtendData") != null
                && "sendExtendData".equals(report("sendExtendData").get("msg")));

        click(9);
        // Button 9 hands level 33 to EventUtils.
        assertTrue(logged("EventUtils", "setUpdateLevel 33"));
        await("the level report", () -> report("sendExtendDataRoleLevelUpdate") != null);
    }

    /**
     * The params of the event that carries the role id the button gave (the action itself travels
     * encrypted).
     */
    private static JSONObject roleEventParams() {
        for (JSONObject event : StandInServer.events("demo_appid")) {
            JSONObject params = event.optJSONObject("params");
            if (params != null && "123".equals(params.optString("accountId"))) {
                return params;
            }
        }
        // Null until the collector has stored the event, so await keeps polling.
        return null;
    }

    @Test
    public void backShowsTheExitViewWhichEndsTheAppOnlyOn10001() {
        start();
        MiCommplatform.setExitResult(0);
        // onKeyDown consumes back and asks the platform to exit; with exit code 0 the activity
        // keeps running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(logged("MiCommplatform", "miAppExit"));
        assertFalse(activity.isFinishing());

        // Only 10001 finishes the activity.
        MiCommplatform.setExitResult(10001);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheAdvertAndPermissionAnswerOpensTheDataSdk() {
        start();
        // setup already resumed the activity, so TeaAgent has logged onResume.
        assertTrue(logged("TeaAgent", "onResume"));
        controller.pause();
        assertTrue(logged("TeaAgent", "onPause"));

        // Even with the permission denied, the data SDK is expected to open; 1210 is passed as the
        // request code.
        activity.onRequestPermissionsResult(1210, new String[]{"android.permission.READ_PHONE_STATE"},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        await("the open event", () -> {
            for (JSONObject event : StandInServer.events("demo_appid")) {
                // The open event is told apart from action events by having a serial id and no
                // params.
                if (event.optInt("eventSerialId") > 0 && !event.has("params")) {
                    return true;
                }
            }
            return false;
        });
    }
}
