/*
 * Reports register, purchase, role creation, level-up and the unique user id to the Toutiao SDK.
 * init configures TeaAgent from manifest meta-data and saves the context that onResume/onPause
 * pass back to TeaAgent. setChargeInfo stores the charge that onPayFinish later reads, so it must
 * be called first.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 头条广告实现
 */
public class ToutiaoAdvert implements DalvotorAdvertInterface {

	/**
	 * Null until init, so onResume/onPause before init pass null to TeaAgent.
	 */
	private Context context;
	CommonSdkChargeInfo chargeInfo;

	@Override
	public void init(Context context) {
		this.context = context;
		String advertAppName = PhoneInfoUtil.getMetaString(context, "dalvotor_advert_toutiao_appname");
		String advertChannel = PhoneInfoUtil.getMetaString(context, "dalvotor_advert_toutiao_channel");
		int advertAppId = PhoneInfoUtil.getMetaInt(context, "dalvotor_advert_toutiao_appid");

		TeaAgent.init(TeaConfigBuilder.create(context).setAppName(advertAppName).setChannel(advertChannel)
				.setAid(advertAppId).createTeaConfig());
	}

	@Override
	public void setSDKRegister(String uuid) {
		// The uuid is ignored; registration is always reported as method "mobile" with success
		// true.
		EventUtils.setRegister("mobile", true);
	}

	/**
	 * Login reports nothing here; the user id reaches Toutiao only through setUserUniqueID.
	 */
	@Override
	public void setSDKLogin(String uuid) {

	}

	@Override
	public void setChargeInfo(CommonSdkChargeInfo chargeInfo) {
		this.chargeInfo = chargeInfo;
		Logger2.log("JRTTLog", "JRTT广告设置充值");
	}

	@Override
	public void onPayFinish() {
		// Throws NullPointerException without a prior setChargeInfo. The reported amount is
		// getAmount() divided by 100.
		EventUtils.setPurchase(null, chargeInfo.getProductName(), chargeInfo.getProductId(), chargeInfo.getChargeMount(), null, "CNY", true,
				chargeInfo.getAmount()/100);
		Logger2.log("JRTTLog", "JRTT广告充值成功上报");
	}

	@Override
	public void onCreateRole(CommonSdkExtendData info) {
		JSONObject props = new JSONObject();
		try {
			// A JSONException is only printed, and the event is still sent.
			props.put("gamerole_id", info.getRoleId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AppLogNewUtils.onEventV3("create_gamerole", props);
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
		// A null or non-numeric level throws NumberFormatException that nothing here catches.
		EventUtils.setUpdateLevel(Integer.parseInt(info.getRoleLevel()));
	}

	@Override
	public void setUserUniqueID(String id) {
		TeaAgent.setUserUniqueID(id);
	}

	@Override
	public void onEventV3() {

	}
}
