/*
 * Exercises the reporter against StandInServer and the local report database. A report is posted
 * at once; one that cannot be sent is kept as a row, and LocalQueryTask with LocalUploader resends
 * kept rows and deletes each once it is sent. Every test tags its reports with a per-instance code
 * and msg, so rows and posted reports from other runs are not taken for its own. setUp enables and
 * initialises ReportManager before any test reports, and tearDown deletes this code's rows and
 * restarts the server that one test stops.
 */
package cn.dalvotor.control.reporter.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.TestSupport.await;
import static testsupport.TestSupport.report;

import cn.dalvotor.control.reporter.db.ReportDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReporterTest {

    private final String msg = "reporter-test-" + System.nanoTime();
    /**
     * For a positive nanoTime the code lies in 100000..199999, e.g. one ending in 456789 gives
     * 56789 + 100000 = 156789, well away from codes such as 0 and -2 that the app's own reports
     * carry.
     */
    private final int code = (int) (System.nanoTime() % 100000) + 100000;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.clear();
        ReportManager.enabled = true;
        ReportManager.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        StandInServer.start();
        // Deletes by id every base_data row with this instance's code, whatever its msg, so no
        // kept row can be resent into a later test.
        for (ReportInfo r : rows(code, null)) {
            ReportDatabase.getInstance().deleteRecord("base_data", r.getId());
        }
    }

    /** The kept rows with this code and msg (null: any msg). */
    private static List<ReportInfo> rows(int code, String msg) {
        List<ReportInfo> found = new ArrayList<>();
        List<ReportInfo> all = ReportDatabase.getInstance().queryReports();
        // A null result from queryReports is read as no rows.
        for (ReportInfo r : all == null ? new ArrayList<ReportInfo>() : all) {
            if (r.getCode() == code && (msg == null || Objects.equals(msg, r.getMsg()))) {
                found.add(r);
            }
        }
        return found;
    }

    @Test
    public void reportIsPostedAndAFailedOneIsKeptUntilTheLocalScanSendsIt() throws Exception {
        ReportManager.getInstance().report(new ReportInfo(code, msg));
        // report() matches by msg prefix and current user, so the nanoTime-based msg picks out
        // this very report.
        await("the report", () -> report(msg) != null);
        assertEquals(String.valueOf(code), report(msg).get("code"));

        // With the server down the send fails, and the report must end up as exactly one kept row.
        StandInServer.stop();
        String kept = msg + "-kept";
        ReportManager.getInstance().report(new ReportInfo(code, kept));
        await("the kept row", () -> rows(code, kept).size() == 1);

        StandInServer.start();
        // Run directly on the test thread instead of being scheduled, so the resend of kept rows
        // starts now.
        new LocalQueryTask(new LocalUploader(ReportManager.getInstance())).run();
        await("the re-sent report", () -> report(kept) != null);
        // The row is expected to go only after the resend succeeded, so both waits are needed.
        await("the row's deletion", () -> rows(code, kept).isEmpty());
    }

    @Test
    public void serverErrorKeepsTheReportAndAKeptRowThatFailsAgainStaysOnce() {
        // A null msg makes the server answer {"code":1,"error":"msg required"}, and the test
        // expects that answer to leave the report kept as a row.
        ReportManager.getInstance().report(new ReportInfo(code, null));
        await("the kept row", () -> rows(code, null).size() == 1);
        ReportInfo row = rows(code, null).get(0);
        // A kept row has a non-zero database id, which the check at the end compares.
        assertNotEquals(0, row.getId());

        // The first run fails again on the msg-required answer, the second on the stopped server;
        // neither may add a row or replace this one.
        new UploadTask(row, ReportManager.getInstance().callback).run();
        StandInServer.stop();
        new UploadTask(row, ReportManager.getInstance().callback).run();

        assertEquals(1, rows(code, null).size());
        assertEquals(row.getId(), rows(code, null).get(0).getId());
    }

    @Test
    public void md5GivesTheKnownDigestAndIdsAre32HexChars() {
        // The MD5 of "abc" is a published test vector.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
        // Ids must be lowercase hex of MD5 length.
        assertTrue(Md5Util.generateId().matches("[0-9a-f]{32}"));
    }
}
