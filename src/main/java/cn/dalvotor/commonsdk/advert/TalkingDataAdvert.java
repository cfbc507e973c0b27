/*
 * Reports register, login, payment and role creation to TalkingData AppCpa only. init reads the
 * app id and channel from manifest meta-data. The id stored at register or login becomes the
 * account for the payment report, and the charge passed to setChargeInfo is the one reported.
 */
package cn.dalvotor.commonsdk.advert;

import android.content.Context;

import cn.dalvotor.commonsdk.api.DalvotorAdvertInterface;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.util.Logger2;
import cn.dalvotor.commonsdk.util.PhoneInfoUtil;

import com.tendcloud.appcpa.TalkingDataAppCpa;

/**
 * TalkingData广告
 */
public class TalkingDataAdvert implements DalvotorAdvertInterface {

	public TalkingDataAdvert() {

	}

	@Override
	public void setSDKRegister(String uuid) {
		this.userId = uuid;
		TalkingDataAppCpa.onRegister(userId);
	}

	/**
	 * Filled by setSDKRegister or setSDKLogin; onPay receives null if neither ran.
	 */
	String userId;

	@Override
	public void setSDKLogin(String uuid) {
		this.userId = uuid;
		TalkingDataAppCpa.onLogin(userId);
		Logger2.log("TDLog", "TK广告登录");
	}

	CommonSdkChargeInfo chargeInfo;

	@Override
	public void setChargeInfo(CommonSdkChargeInfo chargeInfo) {
		this.chargeInfo = chargeInfo;
		Logger2.log("TDLog", "TK广告设置充值");
	}

	@Override
	public void onPayFinish() {
		// Needs setChargeInfo first, or this throws NullPointerException. The amount is sent
		// exactly as getAmount() returns it, in CNY.
		TalkingDataAppCpa.onPay(this.userId, chargeInfo.getOrderId(),
				chargeInfo.getAmount(), "CNY", "mi");
		Logger2.log("TDLog", "TK广告上报充值成功");
	}

	@Override
	public void onCreateRole(CommonSdkExtendData info) {
		TalkingDataAppCpa.onCreateRole(info.getRoleId());
		Logger2.log("TDLog", "TK广告上报创角");
	}

	/**
	 * Lifecycle, level and unique-id hooks are empty for this backend.
	 */
	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void setUpdateLevel(CommonSdkExtendData info) {
	
	}

	@Override
	public void init(Context context) {
		Logger2.log("TDLog", "TK广告初始化");
		TalkingDataAppCpa.init(context, PhoneInfoUtil.getMetaString(context, "TDAdvert_AppID"), PhoneInfoUtil.getMetaString(context, "TDAdvert_ChannelId"));
	}

	@Override
	public void setUserUniqueID(String id) {

	}

	@Override
	public void onEventV3() {
		
	}
}
