/*
 * Checks PayOrder.order end to end: the order request goes to StandInServer, the init listener
 * passed to PayOrder hears whether it got an answer, and PayChannel then receives the pay params
 * and answers the PayCallback. Each test reads three records: the init flags, the pay codes and
 * PayChannel.lastParams(). Static state (PayChannel's paid flag, PayConfig.tpEnabled, the running
 * server) is shared across tests, so setUp and tearDown put it back.
 */
package com.dornebex.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.TestSupport.await;

import android.app.Activity;

import com.dornebex.sdk.callback.PayCallback;
import com.dornebex.util.PayConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import billing.PayChannel;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {

    private final List<Boolean> inits = new ArrayList<>();
    private final List<Integer> payCodes = new ArrayList<>();
    /**
     * JUnit builds a new test instance per test, so both lists start empty and the await on
     * payCodes ends at the first pay answer.
     */
    private final PayCallback payCallback = (code, msg) -> payCodes.add(code);
    private final PayOrder payOrder = new PayOrder((success, msg) -> inits.add(success));
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Start comes before clear so the order list is empty even when a previous test left the
        // server running.
        StandInServer.clear();
        PayChannel.setPaid(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Restarted because noOrderServerTellsTheInitCallbackFalse stops the server, and tpEnabled
        // is reset because two tests leave it true.
        StandInServer.start();
        PayChannel.setPaid(false);
        PayConfig.tpEnabled = false;
    }

    /**
     * Takes alternating keys and values; an odd count throws ArrayIndexOutOfBoundsException when
     * it reads the value after the last key.
     */
    private static HashMap<String, Object> params(String... keyValues) {
        HashMap<String, Object> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    @Test
    public void orderWithAmountPaysWithTheServersOrderNumberAndTp() {
        PayChannel.setPaid(true);
        payOrder.order(activity, params("amount", "6", "3rdext", "ext-1", "tp", "1"), payCallback);
        await("the pay answer", () -> !payCodes.isEmpty());

        assertEquals(Arrays.asList(true), inits);
        assertEquals(Arrays.asList(0), payCodes);
        assertEquals("6", StandInServer.orders().get(0).get("amount"));
        HashMap paid = PayChannel.lastParams();
        // The server's order number replaces nothing the caller sent, so a match such as "SO123"
        // proves it came from the order answer.
        assertTrue(String.valueOf(paid.get("order_num")).matches("SO\\d+"));
        assertEquals("ext-1", paid.get("3rdext"));
        assertEquals(Boolean.TRUE, paid.get("tp"));
        assertTrue(PayConfig.tpEnabled);
    }

    @Test
    public void orderWithoutAmountPaysWithItsParamsUnchanged() {
        PayConfig.tpEnabled = true;
        payOrder.order(activity, params("name", "gems"), payCallback);
        await("the pay answer", () -> !payCodes.isEmpty());

        assertEquals(Arrays.asList(true), inits);
        assertEquals(Arrays.asList(-1), payCodes);
        HashMap<String, Object> expected = params("name", "gems");
        // Even without an amount, a Boolean tp false is added to the caller's params.
        expected.put("tp", false);
        assertEquals(expected, PayChannel.lastParams());
    }

    @Test
    public void answerThatIsNotJsonStillStartsThePayment() {
        OrderInitCallback callback = new OrderInitCallback(activity, "order", params("amount", "6"), payCallback, activity);
        // Setting owner lets this callback reach payOrder's init listener, which the assertion on
        // inits shows is told true.
        callback.owner = payOrder;

        // Called directly on this thread, so the assertions need no await.
        callback.onSuccess(0, "not json");

        assertEquals(Arrays.asList(true), inits);
        assertEquals(Arrays.asList(-1), payCodes);
        assertEquals("6", PayChannel.lastParams().get("amount"));
    }

    @Test
    public void noOrderServerTellsTheInitCallbackFalse() {
        StandInServer.stop();
        payOrder.order(activity, params("amount", "6"), payCallback);
        // Only the init answer is awaited, because no pay answer follows a failed order request.
        await("the init answer", () -> !inits.isEmpty());

        assertEquals(Arrays.asList(false), inits);
        assertTrue(payCodes.isEmpty());
    }
}
