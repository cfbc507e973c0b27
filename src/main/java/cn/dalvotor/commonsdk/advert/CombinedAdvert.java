/*
 * Forwards game-account and payment events to both the Toutiao SDK (TeaAgent, EventUtils,
 * AppLogNewUtils) and TalkingData AppCpa, logging each step. init reads each SDK's app id and
 * channel from manifest meta-data and has to run first, since the other calls use those SDKs and
 * the saved context. Register and login store the user id, which onPayFinish later sends to
 * TalkingData. setChargeInfo must come before onPayFinish, which reads the stored charge.
 */
package cn.dalvotor.commonsdk.advert;

import android.content.Context;

import cn.dalvotor.commonsdk.api.DalvotorAdvertInterface;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.util.Logger2;
import cn.dalvotor.commonsdk.util.PhoneInfoUtil;

import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.lib.EventUtils;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  广告统一
 *
 */
public class CombinedAdvert implements DalvotorAdvertInterface {

	/**
	 * Saved by init for the TeaAgent onResume/onPause calls; it stays null until init runs.
	 */
	private Context context;
	CommonSdkChargeInfo chargeInfo;
	String userId;

	@Override
	public void init(Context context) {
		this.context = context;
		String advertAppName = PhoneInfoUtil.getMetaString(context, "dalvotor_advert_toutiao_appname");
		String advertChannel = PhoneInfoUtil.getMetaString(context, "dalvotor_advert_toutiao_channel");
		int advertAppId = PhoneInfoUtil.getMetaInt(context, "dalvotor_advert_toutiao_appid");

		TeaAgent.init(TeaConfigBuilder.create(context).setAppName(advertAppName).setChannel(advertChannel)
				.setAid(advertAppId).createTeaConfig());
		Logger2.log("CommonAdvertLog","头条广告初始化");

		TalkingDataAppCpa.init(context, PhoneInfoUtil.getMetaString(context, "TDAdvert_AppID"), PhoneInfoUtil.getMetaString(context, "TDAdvert_ChannelId"));
		Logger2.log("CommonAdvertLog","TK广告初始化");
	}

	@Override
	public void setSDKRegister(String uuid) {
		this.userId = uuid;
		EventUtils.setRegister("mobile", true);
		Logger2.log("CommonAdvertLog","头条");

		TalkingDataAppCpa.onRegister(userId);
		Logger2.log("CommonAdvertLog","TD");
	}

	@Override
	public void setSDKLogin(String uuid) {
		this.userId = uuid;
		// Login also sets the Toutiao unique user id, so both SDKs receive the same id.
		setUserUniqueID(uuid);
		TalkingDataAppCpa.onLogin(userId);
		Logger2.log("CommonAdvertLog","TK广告登录");

	}

	@Override
	public void setChargeInfo(CommonSdkChargeInfo chargeInfo) {
		this.chargeInfo = chargeInfo;
		Logger2.log("CommonAdvertLog","Common广告设置充值");
	}

	@Override
	public void onPayFinish() {
		// Throws NullPointerException if setChargeInfo was not called first. Toutiao gets
		// getAmount() divided by 100, while TalkingData below gets the undivided value.
		EventUtils.setPurchase(null, chargeInfo.getProductName(), chargeInfo.getProductId(), chargeInfo.getChargeMount(), null, "CNY", true,
				chargeInfo.getAmount()/100);
		Logger2.log("CommonAdvertLog","头条广告充值成功上报");

		TalkingDataAppCpa.onPay(this.userId, chargeInfo.getOrderId(),
				chargeInfo.getAmount(), "CNY", "mi");
		Logger2.log("CommonAdvertLog","TK广告上报充值成功");
	}

	@Override
	public void onCreateRole(CommonSdkExtendData info) {
		JSONObject props = new JSONObject();
		try {
			// A JSONException here is only printed, and the event is still sent with whatever
			// props holds.
			props.put("gamerole_id", info.getRoleId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AppLogNewUtils.onEventV3("create_gamerole", props);
		Logger2.log("CommonAdvertLog","头条广告上报创角");

		TalkingDataAppCpa.onCreateRole(info.getRoleId());
		Logger2.log("CommonAdvertLog","TK广告上报创角");
	}

	@Override
	public void onResume() {
		TeaAgent.onResume(context);
	}

	@Override
	public void onPause() {
		TeaAgent.onPause(context);
	}

	@Override
	public void setUpdateLevel(CommonSdkExtendData info) {
		// parseInt throws NumberFormatException for a null or non-numeric level such as "12a", and
		// nothing here catches it.
		EventUtils.setUpdateLevel(Integer.parseInt(info.getRoleLevel()));
		Logger2.log("CommonAdvertLog","头条广告上报升级");
	}

	@Override
	public void setUserUniqueID(String id) {
		TeaAgent.setUserUniqueID(id);
		Logger2.log("CommonAdvertLog","头条广告设置uid");
	}

	@Override
	public void onEventV3() {

	}
}
