package com.dornebex.sdk.callback;

/**
 * Tells whether the order was placed and payment starts.
 */
public interface PayInitCallback {

	void onPayInitCallback(boolean success, String msg);
}
