// Stand-in for the ad SDK's app-log config: holds the builder's values for the log.
package com.ss.android.common.applog;

public class TeaConfig {
	private final String appName;
	private final String channel;
	private final int aid;

	TeaConfig(String appName, String channel, int aid) {
		this.appName = appName;
		this.channel = channel;
		this.aid = aid;
	}

	@Override
	public String toString() {
		return "TeaConfig{appName=" + appName + ", channel=" + channel + ", aid=" + aid + "}";
	}
}
