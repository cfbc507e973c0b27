// Stand-in for the game-centre platform's app id / app key holder.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
	private String appId;
	private String appKey;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAppKey() {
		return appKey;
	}
}
