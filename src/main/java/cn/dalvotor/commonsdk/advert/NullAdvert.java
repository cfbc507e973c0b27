/*
 * Implements every advert callback as a no-op, so callers can always hold an advert object even
 * when no attribution SDK is configured.
 */
package cn.dalvotor.commonsdk.advert;

import android.content.Context;

import cn.dalvotor.commonsdk.api.DalvotorAdvertInterface;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;

/**
 *  空广告实现，不做任何处理
 *
 */
public class NullAdvert implements DalvotorAdvertInterface {
	
	public NullAdvert() {
		
	}

	/**
	 * sdk注册时填充用户信息
	 */
	@Override
	public void setSDKRegister(String uuid) {
		
	}

	/**
	 * sdk登录时填充用户信息
	 */
	@Override
	public void setSDKLogin(String uuid) {

	}

	/**
	 * 用于填充订单信息
	 */
	@Override
	public void setChargeInfo(CommonSdkChargeInfo chargeInfo) {

	}

	/**
	 * 充值结束
	 */
	@Override
	public void onPayFinish() {

	}

	/**
	 * 创角成功后调用
	 */
	@Override
	public void onCreateRole(CommonSdkExtendData info) {

	}

	/**
	 * Lifecycle hooks, init and onEventV3 do nothing here either.
	 */
	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	/**
	 * 等级更新时调用,头条需要
	 */
	@Override
	public void setUpdateLevel(CommonSdkExtendData info) {
	
	}

	@Override
	public void init(Context context) {

	}

	/**
	 * 服务器唯一标识，头条需要
	 */
	@Override
	public void setUserUniqueID(String id) {

	}

	@Override
	public void onEventV3() {

	}
}
