/*
 * Unit-checks the SDK's helpers: gzip, numbered file names that never overwrite, toasts posted to
 * the main looper, the session id, bean JSON and parceling, and channel-info decoding. Each test
 * reads the Application from Robolectric and passes it to AppUtils before any helper runs.
 */
package com.xiaomi.librasdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Parcel;
import android.util.Base64;

import com.xiaomi.librasdk.libraSDK.bean.BaseEntity;
import com.xiaomi.librasdk.libraSDK.bean.ParamsBean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LibraUtilsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppUtils.init(app);
    }

    @Test
    public void gzipRoundTripsTextAndGivesNullForEmptyInput() {
        // Accented and CJK text repeated 50 times checks that multibyte characters survive
        // compression.
        String text = "événement 事件 ".repeat(50);
        byte[] zipped = ZipUtils.gzipCompress(text, "UTF-8");

        assertEquals(text, new String(ZipUtils.gzipUncompress(zipped), StandardCharsets.UTF_8));
        // Empty input gives null in both directions rather than an empty array.
        assertNull(ZipUtils.gzipCompress("", "UTF-8"));
        assertNull(ZipUtils.gzipUncompress(new byte[0]));
    }

    @Test
    public void availableFileNameSkipsTakenNamesAndWriteFileNeverOverwrites() throws Exception {
        File dir = new File(app.getFilesDir(), "libra_names");
        dir.mkdirs();
        Files.writeString(new File(dir, "3.txt").toPath(), "three");
        Files.writeString(new File(dir, "4.txt").toPath(), "four");

        // Numbering starts at 3; 3.txt and 4.txt are taken, so the first free name is 5.txt.
        assertEquals("5.txt", LibraFileUtils.getAvailableFileName("libra_names", 3));
        LibraFileUtils.writeFile("libra_names", "3.txt", "other");
        // The earlier content remains, so writeFile left the existing file untouched.
        assertEquals("three", Files.readString(new File(dir, "3.txt").toPath()));
    }

    @Test
    public void toastShowsTheTextOnTheMainLooperAndNothingForEmptyText() {
        ToastHelper.show("");
        ToastHelper.show("saved");
        // Nothing shows before the looper runs, because show only posts the toast to the main
        // thread.
        assertEquals(0, shadowOf(app).getShownToasts().size());

        shadowOf(Looper.getMainLooper()).idle();
        // One toast after idling proves the empty text was dropped.
        assertEquals(1, shadowOf(app).getShownToasts().size());
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sessionStoreKeepsTheSessionId() {
        assertEquals("", SessionStore.getSessionId());
        SessionStore.setSessionId("session-1");
        assertEquals("session-1", SessionStore.getSessionId());
    }

    @Test
    public void beanToStringIsItsJsonAndParamsBeanSurvivesAParcel() throws Exception {
        ParamsBean bean = new ParamsBean("acc", "tp", "srv", "srvName", "1.0", "z", "zName",
                "role", "type", 3, "name", "order", "12.5", "CNY");
        JSONObject json = new JSONObject(bean.toString());
        assertEquals("acc", json.getString("accountId"));
        assertEquals(3, json.getInt("roleLevel"));
        // Money is the price times 100 as text: "12.5" gives "1250" and "2.10" gives "210".
        assertEquals("1250", json.getString("money"));
        assertEquals("210", new JSONObject(new ParamsBean("acc", "tp", "srv", "srvName", "1.0", "z", "zName",
                "role", "type", 3, "name", "order", "2.10", "CNY").toString()).getString("money"));

        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // Rewinds the parcel so the creator reads from the first byte written.
        parcel.setDataPosition(0);
        // Read through BaseEntity's creator, and compared by JSON text, which must match the
        // original ParamsBean.
        BaseEntity copy = BaseEntity.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(bean.toString(), String.valueOf(copy));
    }

    @Test
    public void channelInfoDecodesBase64JsonKeepsPlainTextAndGivesNullForEmpty() {
        String encoded = Base64.encodeToString("{\"cid\":\"abc\"}".getBytes(), Base64.NO_WRAP);

        assertEquals("abc", LibraChannelUtils.convertChannelInfo(encoded));
        // Text that is not Base64 JSON comes back unchanged, and empty text gives null.
        assertEquals("1001", LibraChannelUtils.convertChannelInfo("1001"));
        assertNull(LibraChannelUtils.convertChannelInfo(""));
    }
}
