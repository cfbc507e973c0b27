/*
 * Runs a purchase in two stages. order posts the params to the order server on a background thread
 * while a progress dialog shows, then hands the outcome to an OrderInitCallback on the main
 * thread; that callback receives this instance as its owner. doPay then tells the init callback
 * that payment starts and passes the params, plus the tp flag from PayConfig, to the pay channel.
 */
package com.dornebex.order;

import android.app.Activity;

import com.dornebex.common.SdkUtil;
import com.dornebex.sdk.callback.PayCallback;
import com.dornebex.sdk.callback.PayInitCallback;
import com.dornebex.util.PayConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import billing.PayChannel;

/**
 * Places an order with the order server, then hands the params to the pay channel.
 */
public class PayOrder {

	PayInitCallback initCallback;

	public PayOrder(PayInitCallback initCallback) {
		this.initCallback = initCallback;
	}

	/**
	 * Call on the main thread. The answer goes to an OrderInitCallback on the main thread.
	 */
	public void order(final Activity activity, final HashMap params, PayCallback payCallback) {
		SdkUtil.show(activity, "Loading...");
		final OrderInitCallback callback = new OrderInitCallback(activity, "order", params, payCallback, activity);
		callback.owner = this;
		// The order server URL comes from the system property "dornebex.orderUrl", with a local
		// address as the default.
		final String url = System.getProperty("dornebex.orderUrl", "http://127.0.0.1/order");
		// The network call runs off the main thread; RequestCallback's deliver methods bring both
		// outcomes back to it.
		new Thread(() -> {
			try {
				String body = post(url, params);
				// A body without an integer "code" throws JSONException, which takes the error
				// path with code -1.
				int code = new JSONObject(body).getInt("code");
				callback.deliverSuccess(code, body);
			} catch (Exception e) {
				// OrderInitCallback.onError does not close the dialog.
				activity.runOnUiThread(SdkUtil::dismiss);
				callback.deliverError(-1, e.toString());
			}
		}).start();
	}

	void doPay(HashMap params, final PayCallback payCallback, Activity activity) {
		// The init callback is told of success before the pay channel starts.
		initCallback.onPayInitCallback(true, "");
		// A copy, so adding "tp" leaves the caller's map unchanged.
		HashMap payParams = new HashMap(params);
		payParams.put("tp", PayConfig.tpEnabled);
		// The channel's code and message go to payCallback unchanged.
		PayChannel.pay(activity, payParams, (code, msg) -> payCallback.onPayResult(code, msg));
	}

	/**
	 * Posts params as a UTF-8 form; a null value is sent as empty. A non-2xx status throws.
	 */
	private static String post(String url, HashMap params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Object o : params.entrySet()) {
			Map.Entry e = (Map.Entry) o;
			if (sb.length() > 0) {
				sb.append('&');
			}
			Object v = e.getValue();
			sb.append(URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8")).append('=')
					.append(URLEncoder.encode(v == null ? "" : String.valueOf(v), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(sb.toString().getBytes("UTF-8"));
			out.close();
			// getInputStream throws for an error status, so order's catch handles that case as an
			// error.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			in.close();
			return bos.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
