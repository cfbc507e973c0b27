package com.dornebex.sdk.callback;

/**
 * The pay answer; code 0 is paid.
 */
public interface PayCallback {

	void onPayResult(int code, String msg);
}
