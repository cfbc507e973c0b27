/*
 * Handles the server reply to an order request before paying. On code 0 it stores the tp flag,
 * copies the order number and extra data into the params map, and then calls owner.doPay even if
 * parsing fails; onError reports failure to the owner's init callback.
 */
package com.dornebex.order;

import android.app.Activity;

import com.dornebex.common.SdkUtil;
import com.dornebex.sdk.callback.PayCallback;
import com.dornebex.util.PayConfig;
import com.dornebex.util.RequestCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderInitCallback extends RequestCallback {
	/**
	 * 传过来的参数
	 */
	private HashMap params;

	private PayCallback payCallback;

	private Activity activity;
	PayOrder owner;

	@Override
	public final void onSuccess(int code, String msg) {
		SdkUtil.i("code=" + code + ",msg=" + msg);
		SdkUtil.dismiss();
		switch (code) {
		case 0:
			try {
				JSONObject object = new JSONObject(msg);
				String data = object.optString("data");

				// Writes a global flag; a missing key sets it to false.
				PayConfig.tpEnabled = object.optBoolean("tp");

				if (!data.equals("[]")) {
					JSONObject dataObject = new JSONObject(data);
					// The defaults -1 and empty string keep both keys present when data omits
					// them.
					String orderNum = dataObject.optString("o_num", "-1");
					String ext = dataObject.optString("3rdext", "");

					params.put("order_num", orderNum);
					params.put("3rdext", ext);

				}

			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// Runs after parse errors too: a reply without a data key yields "", which fails
				// to parse, and doPay still gets params without order_num.
				owner.doPay(params, payCallback, activity);
			}

			break;

		// Non-zero codes stop after the log and dismiss; neither doPay nor a failure callback is
		// called.
		default:
			break;
		}
	}

	@Override
	public final void onError(int code, String msg) {
		owner.initCallback.onPayInitCallback(false, msg);
	}

	OrderInitCallback(Activity activity, String source, HashMap params,
			PayCallback payCallback, Activity payActivity) {
		super(activity, source);
		this.params = params;
		this.payCallback = payCallback;
		this.activity = payActivity;
	}

}
