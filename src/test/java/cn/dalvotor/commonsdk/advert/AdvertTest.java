package cn.dalvotor.commonsdk.advert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSupport.logged;

import android.os.Bundle;
import android.os.Looper;

import com.dalvotor.commonsdk_platformsdk.MainActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * The manifest's dalvotor_advert chooses the advert; the manager drives it on init, login, role
 * create and level change.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        MiCommplatform.reset();
    }

    /**
     * Runs the app with the given advert and tells which ad SDK calls were made.
     */
    private static String adCalls(String advert) {
        Bundle metaData = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData;
        if (advert == null) {
            metaData.remove("dalvotor_advert");
        } else {
            metaData.putString("dalvotor_advert", advert);
        }
        ShadowLog.clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int id : new int[]{0, 7, 9}) {
            activity.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (logged("TeaAgent", "init") ? "tea-init " : "")
                + (logged("TeaAgent", "setUserUniqueID") ? "tea-uid " : "")
                + (logged("AppLogNewUtils", "create_gamerole") ? "tea-role " : "")
                + (logged("EventUtils", "setUpdateLevel 33") ? "tea-level " : "")
                + (logged("TalkingDataAppCpa", "init") ? "td-init " : "")
                + (logged("TalkingDataAppCpa", "onLogin") ? "td-login " : "")
                + (logged("TalkingDataAppCpa", "onCreateRole 123") ? "td-role " : "");
    }

    @Test
    public void eachAdvertReportsToItsOwnSdks() {
        assertEquals("tea-init tea-role tea-level ", adCalls("toutiao"));
        assertEquals("td-init td-login td-role ", adCalls("talkingdata"));
        assertEquals("tea-init tea-uid tea-role tea-level td-init td-login td-role ", adCalls("combined"));
        assertEquals("", adCalls(null));
    }
}
