package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * Waits for work that other threads finish, and reads what the log and the stand-in kept.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Runs the main looper until the condition holds, for at most 15 s.
     */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The last report the stand-in kept for the current user whose msg starts with the prefix, or
     * null. Reports still in flight from an earlier test carry another user.
     */
    public static Map<String, String> report(String msgPrefix) {
        String userId = CommonBackLoginInfo.getInstance().userId;
        Map<String, String> found = null;
        for (Map<String, String> report : StandInServer.reports()) {
            String msg = report.get("msg");
            if (msg != null && msg.startsWith(msgPrefix)
                    && report.get("user_id").equals(userId == null ? "" : userId)) {
                found = report;
            }
        }
        return found;
    }
}
