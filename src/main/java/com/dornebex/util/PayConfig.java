package com.dornebex.util;

public class PayConfig {

	/**
	 * Set from the order answer's "tp" and passed to the pay channel.
	 */
	public static boolean tpEnabled;
}
