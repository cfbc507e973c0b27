/*
 * Drives LibraSDK against StandInServer and checks both what arrives there and the per-event files
 * kept under the app's files dir. Events are stored in the statistic folder, posted, and their
 * files removed after a successful answer; a failed post leaves the file and adds a record to the
 * error folder until a heartbeat resends both. Several tests change static settings (switchMap
 * entries, heartbeatPeriod, onlineTime) and restore them in finally blocks or tearDown, since
 * later tests share them.
 */
package com.xiaomi.librasdk.libraSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.TestSupport.await;
import static testsupport.TestSupport.logged;

import android.app.Application;
import android.util.Base64;

import com.xiaomi.librasdk.info.ExtraInformation;
import com.xiaomi.librasdk.utils.network.NetworkUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LibraSdkTest {

    private static final String APP_ID = "libra_test_app";
    private static final String STATISTIC = LibraConstrains.STATISTIC_DIR;
    private static final String ERRORS = LibraConstrains.ERRORINFO_DIR;
    private static final String PERSONAS = LibraConstrains.INTERFACE_LIBRA_PERSONAS;

    private Application app;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.clear();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        StandInServer.start();
        // Only a changed period triggers the extra init, so ordinary tests keep the timer from
        // their own init.
        if (LibraSDKImpl.heartbeatPeriod != 60) {
            LibraSDKImpl.heartbeatPeriod = 60;
            LibraSDK.initLibraSDK(APP_ID, "test", app); // restarts the timer at the usual period
        }
    }

    private void init(String appId) {
        LibraSDK.initLibraSDK(appId, "test", app);
    }

    /** A role create whose positions 2-11 carry "p2".."p11" and the level 5. */
    private static void roleCreate(String accountId) {
        // The account id is the first position, so roleCreate("p1") makes every field in the test
        // below read "p" plus its position.
        LibraSDK.onRoleCreate(accountId, "p2", "p3", "p4", 5, "p6", "p7", "p8", "p9", "p10", "p11");
    }

    /** The event the stand-in kept whose params carry this account id, or null. */
    private static JSONObject event(String accountId) {
        // Returns the first match; optString gives "" for a missing accountId, so events without
        // one are skipped rather than failing.
        for (JSONObject event : StandInServer.events(APP_ID)) {
            JSONObject params = event.optJSONObject("params");
            if (params != null && accountId.equals(params.optString("accountId"))) {
                return event;
            }
        }
        return null;
    }

    private File[] files(String dir) {
        File[] files = new File(app.getFilesDir(), dir).listFiles();
        // listFiles gives null for a folder that does not exist, so a never-created folder counts
        // as empty.
        return files == null ? new File[0] : files;
    }

    /** The records stored in the folder; one being rewritten at the moment is left out. */
    private List<JSONObject> stored(String dir) {
        List<JSONObject> records = new ArrayList<>();
        for (File file : files(dir)) {
            try {
                records.add(new JSONObject(Files.readString(file.toPath())));
            } catch (Exception e) {
                // deleted or renamed meanwhile
            }
        }
        return records;
    }

    @Test
    public void roleCreateIsPostedWithEachPositionInItsFieldAndItsFileRemovedAfterThe200() throws Exception {
        init(APP_ID);
        roleCreate("p1");

        await("the posted role create", () -> event("p1") != null);
        JSONObject params = event("p1").getJSONObject("params");
        String[] fields = {"accountId", "tpAccountId", "roleId", "roleType", "roleLevel", "roleName",
                "serverId", "serverName", "serverVersion", "zoneId", "zoneName"};
        for (int i = 0; i < fields.length; i++) {
            // Worked cases: i = 0 expects accountId "p1", i = 4 expects roleLevel "5", i = 10
            // expects zoneName "p11".
            assertEquals(fields[i], i == 4 ? "5" : "p" + (i + 1), params.getString(fields[i]));
        }
        // Awaited separately, since the file goes only after the 200 answer, which can come after
        // the event is seen.
        await("the statistic files removed", () -> files(STATISTIC).length == 0);
    }

    @Test
    public void failedSendIsKeptWithAnErrorRecordUntilTheHeartbeatFlushesBoth() throws Exception {
        // Turned off only for this test; the finally below puts it back because switchMap is
        // shared.
        LibraConfig.switchMap.put(PERSONAS, false);
        // A one-second heartbeat lets the resend happen well inside the 15 s await.
        LibraSDKImpl.heartbeatPeriod = 1;
        try {
            StandInServer.stop();
            init(APP_ID);
            roleCreate("kept");
            await("the kept event", () -> stored(STATISTIC).stream().anyMatch(
                    e -> "roleCreate".equals(e.optString("action")) && e.optInt("sendNum") == 2));
            await("the error record", () -> !stored(ERRORS).isEmpty());
            // "-1" is the response code recorded when no server answered.
            assertEquals("-1", stored(ERRORS).get(0).getJSONObject("params").getString("responseCode"));

            StandInServer.start();
            await("the flushed event", () -> event("kept") != null);
            assertEquals(2, event("kept").getInt("sendNum"));
            await("both folders flushed", () -> files(STATISTIC).length == 0 && files(ERRORS).length == 0);
        } finally {
            LibraConfig.switchMap.put(PERSONAS, true);
        }
    }

    @Test
    public void heartbeatCarriesTheRoundTripThatThePostBeforeItMeasured() throws Exception {
        init(APP_ID);
        // Starting from -1 makes the check below prove that the role create's post recorded a
        // fresh round trip.
        ExtraInformation.setPingLatency(-1);
        roleCreate("timed");
        await("the role create posted", () -> event("timed") != null && files(STATISTIC).length == 0);
        long measured = ExtraInformation.getPingLatency();
        assertTrue("no round trip recorded", measured >= 0);

        // The events are read right after this call with no await, so the test relies on the
        // heartbeat being sent before it returns.
        LibraDataSender.getInstance().prepareAndSendActionInfos(LibraDataSender.OperationType.LIBRA_POST_HEARTBEAT,
                false, LibraConstrains.INTERFACE_LIBRA_HEARTBEAT);
        JSONObject heartbeat = null;
        for (JSONObject e : StandInServer.events(APP_ID)) {
            // Keeps the last event that has networkDelay, so the newest heartbeat wins; a measured
            // 12 would be expected as "12ms".
            if (e.has("networkDelay")) {
                heartbeat = e;
            }
        }
        assertEquals(measured + "ms", heartbeat.getString("networkDelay"));
    }

    @Test
    public void rejectedAppIdDropsTheEventWithoutAnErrorRecord() {
        // The empty app id is rejected with a 400, which logs "appId error" and keeps no file in
        // either folder.
        init("");
        roleCreate("dropped");

        await("the 400", () -> logged("LibraSDK", "appId error"));
        assertEquals(0, files(STATISTIC).length);
        assertEquals(0, files(ERRORS).length);
    }

    @Test
    public void switchedOffEventIsNeitherWrittenNorSent() {
        init(APP_ID);
        LibraConfig.switchMap.put(LibraConstrains.INTERFACE_LIBRA_ROLE_CREATE, false);
        try {
            roleCreate("off");
        } finally {
            // Restored in finally so an exception from the role create cannot leave the switch off
            // for later tests.
            LibraConfig.switchMap.put(LibraConstrains.INTERFACE_LIBRA_ROLE_CREATE, true);
        }
        // A later event's send takes every stored file, so a written "off" would travel with it.
        LibraSDK.onRoleLogin("on", "p2", "p3", "p4", 5, "p6", "p7", "p8", "p9", "p10", "p11");

        await("the role login", () -> event("on") != null);
        assertNull(event("off"));
    }

    @Test
    public void levelUpCarriesTheLevelOfTheLastRoleLoginOrLevelUp() throws Exception {
        init(APP_ID);
        LibraSDK.onRoleLogin("login", "p2", "p3", "p4", 7, "p6", "p7", "p8", "p9", "p10", "p11");
        LibraSDK.onRoleLevelUp("up8", "p2", "p3", "p4", 8, "p6", "p7", "p8", "p9", "p10", "p11");
        LibraSDK.onRoleLevelUp("up9", "p2", "p3", "p4", 9, "p6", "p7", "p8", "p9", "p10", "p11");

        await("both level-ups", () -> event("up8") != null && event("up9") != null);
        // The login sets level 7, so up8 reports 7 as its previous level and up9 then reports 8.
        assertEquals(7, event("up8").getJSONObject("params").getInt("preRoleLevel"));
        assertEquals(8, event("up9").getJSONObject("params").getInt("preRoleLevel"));
    }

    @Test
    public void personasEventCarriesTheActiveOnlineAndBattleDurations() throws Exception {
        // Saved to restore in finally, since the test overwrites it.
        long onlineTime = LibraConfig.onlineTime;
        LibraSDKImpl.heartbeatPeriod = 1;
        try {
            // Posted events leave ext out, so the stand-in stays stopped and the stored file is read.
            StandInServer.stop();
            init(APP_ID);
            LibraConfig.onlineTime = 3000;
            // Moving the active start back 5000 ms makes activeDuration at least 5 seconds.
            LibraConfig.activeTime -= 5000;
            LibraSDK.onBattleBegin();
            // Moving the battle start back 4000 ms between begin and finish gives a battleDuration
            // of exactly 4.
            LibraConfig.battleTime -= 4000;
            LibraSDK.onBattleFinish();

            // A one-element array lets the lambda hand its result back.
            JSONObject[] ext = new JSONObject[1];
            await("the stored personas event", () -> {
                for (JSONObject e : stored(STATISTIC)) {
                    if (PERSONAS.equals(e.optString("action"))) {
                        ext[0] = e.optJSONObject("ext");
                        return true;
                    }
                }
                return false;
            });
            assertEquals(4, ext[0].getInt("battleDuration"));
            assertTrue(ext[0].getInt("activeDuration") >= 5);
            // With onlineTime set to 3000, onlineDuration is expected to be activeDuration plus 3.
            assertEquals(ext[0].getInt("activeDuration") + 3, ext[0].getInt("onlineDuration"));
        } finally {
            LibraConfig.onlineTime = onlineTime;
        }
    }

    @Test
    public void metaInfoIsTheMetaJsonAndChannelInfoSetsTheDecodedChannel() throws Exception {
        init(APP_ID);
        assertEquals(app.getPackageName(), new JSONObject(LibraSDK.getMetaInfo()).getString("packageName"));

        // NO_WRAP keeps the encoded JSON on a single line without a trailing newline.
        LibraSDK.setChannelInfo(Base64.encodeToString("{\"cid\":\"abc\"}".getBytes(), Base64.NO_WRAP));
        assertEquals("abc", LibraDataSender.getInstance().getMetaEncryptBean().getChannel());
    }

    @Test
    public void sandboxSwitchesTheBaseUrl() {
        try {
            LibraSDK.setSandboxEnabled(true);
            assertEquals(LibraConstrains.SANDBOXURL, NetworkUtils.baseUrl);
        } finally {
            LibraSDK.setSandboxEnabled(false);
        }
        // Checked after the finally, so turning the sandbox off is shown to restore the normal
        // URL.
        assertEquals(LibraConstrains.NORMALURL, NetworkUtils.baseUrl);
    }
}
