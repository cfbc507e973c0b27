// Stand-in for the game-centre platform's purchase description passed to miUniPay.
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Bundle;

public class MiBuyInfo {
	private String purchaseName;
	private String cpOrderId;
	private String cpUserInfo;
	private int amount;
	private Bundle extraInfo;

	public void setPurchaseName(String purchaseName) {
		this.purchaseName = purchaseName;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public void setCpUserInfo(String cpUserInfo) {
		this.cpUserInfo = cpUserInfo;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setExtraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
	}

	@Override
	public String toString() {
		return "MiBuyInfo{purchaseName=" + purchaseName + ", cpOrderId=" + cpOrderId
				+ ", cpUserInfo=" + cpUserInfo + ", amount=" + amount + ", extraInfo=" + extraInfo + "}";
	}
}
