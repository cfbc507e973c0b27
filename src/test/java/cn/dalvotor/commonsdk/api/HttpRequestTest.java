/*
 * Checks HttpRequest.getNewDex against StandInServer. setUp writes a random 5000-byte jar where
 * the server's GET handler reads files. Each test calls getNewDex through a helper that turns its
 * callback into a return value. Version 4.1.9 is expected to download that jar into the save
 * folder, while another version or a stopped server must answer onNotUpdate. The server is static
 * and shared by all tests, so tearDown restarts it after a test has stopped it.
 */
package cn.dalvotor.commonsdk.api;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    private static final String NAME = "dalvotor_commonsdk_dex_new.jar";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Filled with new random bytes in setUp, so matching bytes can only have come from the served
     * file.
     */
    private final byte[] jar = new byte[5000];
    private String savePath;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // clear only empties the reports, events and orders the server kept; the served jar lives
        // on disk and is rewritten below.
        StandInServer.clear();
        new Random().nextBytes(jar);
        // The server answers a GET for /T12306/ plus NAME from this file, under the folder named
        // by the standin.files system property.
        Path served = Paths.get(System.getProperty("standin.files"), "T12306", NAME);
        Files.createDirectories(served.getParent());
        Files.write(served, jar);
        // Ends with a slash; the second half of the first test drops it.
        savePath = tmp.getRoot() + "/dex/";
    }

    @After
    public void tearDown() throws Exception {
        // A test may have stopped the static server; start does nothing if it is still running,
        // and later tests need it up.
        StandInServer.start();
    }

    /** The dex path getNewDex answers, or "none" for onNotUpdate. */
    private String getNewDex(String version) throws InterruptedException {
        // The callback may run on another thread, so a latch and a one-slot array carry the answer
        // back; the anonymous class can only capture effectively final locals, hence the array.
        CountDownLatch done = new CountDownLatch(1);
        String[] answer = new String[1];
        HttpRequest.getNewDex(version, savePath, new HttpRequest.Callback() {
            @Override
            public void onNewUpdate(String dexPath) {
                answer[0] = dexPath;
                done.countDown();
            }

            @Override
            public void onNotUpdate() {
                answer[0] = "none";
                done.countDown();
            }
        });
        assertTrue("no answer from getNewDex", done.await(15, SECONDS));
        return answer[0];
    }

    @Test
    public void version419DownloadsTheServedJarIntoTheSaveFolder() throws Exception {
        assertEquals(savePath + NAME, getNewDex("4.1.9"));
        assertArrayEquals(jar, Files.readAllBytes(Paths.get(savePath, NAME)));

        // Without the trailing slash the test reads whatever path getNewDex returns, so it checks
        // only that the bytes arrive, not how folder and name are joined.
        savePath = tmp.getRoot() + "/plain";
        assertArrayEquals(jar, Files.readAllBytes(Paths.get(getNewDex("4.1.9"))));
    }

    @Test
    public void otherVersionOrNoServerMeansNoUpdate() throws Exception {
        assertEquals("none", getNewDex("4.2.0"));
        // With the server down, even the version that gets an update must answer onNotUpdate
        // within the latch's 15 seconds.
        StandInServer.stop();
        assertEquals("none", getNewDex("4.1.9"));
    }
}
